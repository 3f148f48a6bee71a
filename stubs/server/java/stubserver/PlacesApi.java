// Stand-in for the app's backend, which cannot be had: states, regions, areas, cities, pincodes and localities, as the place screens call them.
package stubserver;

class PlacesApi {

    static void register(Server server) {
    }
}
