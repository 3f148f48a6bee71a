// Stand-in for the app's backend, which cannot be had: placing an order and recording its online payment, as CartActivity calls them.
package stubserver;

class OrderApi {

    static void register(Server server) {
    }
}
