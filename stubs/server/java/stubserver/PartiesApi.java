// Stand-in for the app's backend, which cannot be had: users, roles, warehouses, retailers, distributors and their mapping, as those screens call them.
package stubserver;

class PartiesApi {

    static void register(Server server) {
    }
}
