// Stand-in for the app's backend, which cannot be had: categories, sub-categories, products and their images, as the catalogue screens call them.
package stubserver;

class CatalogueApi {

    static void register(Server server) {
    }
}
