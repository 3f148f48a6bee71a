// Stand-in for the app's backend, which cannot be had: the order lists, an order's details, its status moves and payments, as the order screens call them.
package stubserver;

class OrderFlowApi {

    static void register(Server server) {
    }
}
