// Stand-in for the app's backend, which cannot be had: categories, sub-categories, products and their images, as the catalogue screens call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One table "categories" holds categories (no "parent") and sub-categories ("parent": {"id"});
 * "products" holds products, each under a sub-category (shapes in /work/plan/NOTES-catalogue.md).
 */
class CatalogueApi {

    static void register(Server server) {
        Store store = server.store;
        server.route("GET", "category", req -> listCategories(store, req));
        server.route("GET", "category/{id}", req -> category(store, found(store, "categories", req.path("id"))));
        server.route("POST", "category", req -> saveCategories(store, req.bodyArray(), false));
        server.route("PUT", "category", req -> saveCategories(store, req.bodyArray(), true));
        server.route("DELETE", "category/{id}", req -> deleteCategory(store, req.path("id")));

        server.route("GET", "product", req -> Store.page(products(store, req), req));
        server.route("GET", "product/{id}", req -> product(store, found(store, "products", req.path("id")).get("id").getAsString()));
        server.route("POST", "product", req -> saveProduct(store, req.bodyObject(), false));
        server.route("PUT", "product", req -> saveProduct(store, req.bodyObject(), true));
        server.route("DELETE", "product/{id}", req -> {
            store.table("products").remove(found(store, "products", req.path("id")).get("id").getAsString());
            return status("Deleted");
        });
        // Picasso sends no Authorization header.
        server.publicRoute("GET", "product/image/{id}", req -> image(found(store, "products", req.path("id"))));
    }

    /** Find=ByParentId gives all children of parentId; otherwise a page of the top level or of the sub-categories. */
    private static JsonObject listCategories(Store store, Server.Req req) {
        if (req.param("Find").equalsIgnoreCase("ByParentId")) {
            JsonObject all = new JsonObject();
            JsonArray grid = new JsonArray();
            children(store, req.param("parentId")).forEach(c -> grid.add(category(store, c)));
            all.add("grid", grid);
            all.addProperty("totalRecord", grid.size());
            return all;
        }
        boolean topOnly = !req.param("categoryOnly").equalsIgnoreCase("false");
        return Store.page(store.table("categories").all().stream().filter(c -> c.has("parent") != topOnly)
                .map(c -> category(store, c)).collect(Collectors.toList()), req);
    }

    private static List<JsonObject> children(Store store, String parentId) {
        return store.table("categories").all().stream()
                .filter(c -> c.has("parent") && parentOf(c).equals(parentId)).collect(Collectors.toList());
    }

    private static String parentOf(JsonObject category) {
        return category.getAsJsonObject("parent").get("id").getAsString();
    }

    /** The row as the app reads it: the parent with its name. */
    private static JsonObject category(Store store, JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add("name", row.get("name"));
        if (row.has("parent")) {
            JsonObject parent = store.table("categories").get(parentOf(row));
            JsonObject p = new JsonObject();
            p.add("id", parent.get("id"));
            p.add("name", parent.get("name"));
            out.add("parent", p);
        }
        return out;
    }

    /**
     * POST adds one row per element. PUT updates the row of the element's id (its parent only when
     * "parent" is sent); the edit screens send their extra rows with the same id, so every element
     * after the first with that id is added as a new row.
     */
    private static JsonObject saveCategories(Store store, JsonArray body, boolean update) throws Server.ApiError {
        List<JsonObject> rows = new ArrayList<>();
        List<String> updated = new ArrayList<>();
        for (JsonElement e : body) {
            JsonObject sent = e.getAsJsonObject();
            String name = Store.text(sent, "name").trim();
            if (name.isEmpty()) {
                throw new Server.ApiError(400, "Please Enter Category Name");
            }
            String id = Store.text(sent, "id");
            JsonObject row = null;
            if (update && !id.isEmpty() && !updated.contains(id)) {
                row = found(store, "categories", id);
                updated.add(id);
            }
            if (sent.has("parent")) {
                String parentId = Store.text(sent.getAsJsonObject("parent"), "id");
                JsonObject parent = store.table("categories").get(parentId);
                if (parent == null || parent.has("parent")) {
                    throw new Server.ApiError(400, "The parent must be a top-level category");
                }
            }
            rows.add(row == null ? new JsonObject() : row);
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject sent = body.get(i).getAsJsonObject(), row = rows.get(i);
            row.addProperty("name", Store.text(sent, "name").trim());
            if (sent.has("parent")) {
                JsonObject parent = new JsonObject();
                parent.add("id", store.table("categories").get(Store.text(sent.getAsJsonObject("parent"), "id")).get("id"));
                row.add("parent", parent);
            }
            if (!row.has("id")) {
                store.table("categories").insert(row);
            }
            data.add(category(store, row));
        }
        refreshProducts(store);
        JsonObject out = status("Saved");
        out.add("data", data);
        return out;
    }

    private static JsonObject deleteCategory(Store store, String id) throws Server.ApiError {
        JsonObject row = found(store, "categories", id);
        String key = row.get("id").getAsString();
        if (!children(store, key).isEmpty()) {
            throw new Server.ApiError(409, "The category has sub-categories");
        }
        for (JsonObject p : store.table("products").all()) {
            if (categoryId(p).equals(key)) {
                throw new Server.ApiError(409, "The category has products");
            }
        }
        store.table("categories").remove(key);
        return status("Deleted");
    }

    /** The products of the list endpoint's filters, in id order. */
    private static List<JsonObject> products(Store store, Server.Req req) {
        boolean available = req.param("find").equalsIgnoreCase("byAvailability");
        List<String[]> criteria = new ArrayList<>();
        for (int n = 0; n < 10; n++) {
            String field = req.param("searchFields[" + n + "][field]");
            String value = req.param("searchFields[" + n + "][data]");
            if (!field.isEmpty() && !value.isEmpty()) {
                criteria.add(new String[]{field, value});
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.table("products").all()) {
            if (available && !p.get("active").getAsBoolean()) {
                continue;
            }
            if (criteria.stream().allMatch(c -> matches(p, c[0], c[1]))) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject product, String field, String value) {
        JsonObject category = product.getAsJsonObject("category");
        if (field.equalsIgnoreCase("parentCategory")) {
            return category.has("parent") && Store.text(category.getAsJsonObject("parent"), "id").equals(value);
        }
        if (field.equalsIgnoreCase("category")) {
            return Store.text(category, "id").equals(value);
        }
        return Store.text(product, field).toLowerCase().contains(value.toLowerCase());
    }

    /** The product as every answer gives it (a copy of the stored row); null if there is none. */
    static JsonObject product(Store store, String id) {
        JsonObject row = store.table("products").get(id);
        return row == null ? null : row.deepCopy();
    }

    private static String categoryId(JsonObject product) {
        return product.getAsJsonObject("category").get("id").getAsString();
    }

    /** Keeps the category names stored in the product rows in step with the categories table. */
    private static void refreshProducts(Store store) {
        for (JsonObject row : store.table("products").all()) {
            row.add("category", category(store, store.table("categories").get(categoryId(row))));
        }
    }

    /**
     * Name, SKU and both prices are required, the prices as decimal numbers (the app sends them as
     * text); the category must be a sub-category of the sent parentCategory. On PUT an
     * encodedString of null keeps the stored image.
     */
    private static JsonObject saveProduct(Store store, JsonObject sent, boolean update) throws Server.ApiError {
        JsonObject row = update ? found(store, "products", Store.text(sent, "id")) : new JsonObject();
        for (String field : new String[]{"name", "modelNumber"}) {
            if (Store.text(sent, field).trim().isEmpty()) {
                throw new Server.ApiError(400, "Please Enter " + field);
            }
        }
        double price = decimal(sent, "price"), companyPrice = decimal(sent, "companyPrice");
        JsonObject category = sent.has("category") && sent.get("category").isJsonObject()
                ? store.table("categories").get(Store.text(sent.getAsJsonObject("category"), "id")) : null;
        if (category == null || !category.has("parent")) {
            throw new Server.ApiError(400, "Please Select Sub Category");
        }
        if (sent.has("parentCategory") && sent.get("parentCategory").isJsonObject()
                && !Store.text(sent.getAsJsonObject("parentCategory"), "id").equals(parentOf(category))) {
            throw new Server.ApiError(400, "The sub-category is not under that category");
        }
        String image = Store.text(sent, "encodedString");
        row.addProperty("name", Store.text(sent, "name").trim());
        row.addProperty("modelNumber", Store.text(sent, "modelNumber").trim());
        row.addProperty("description", Store.text(sent, "description"));
        row.addProperty("price", price);
        row.addProperty("companyPrice", companyPrice);
        if (!update) {
            row.addProperty("unit", "pcs");
            row.addProperty("active", true);
            row.addProperty("fileName", "");
            row.addProperty("encodedString", "");
        }
        if (!image.isEmpty()) {
            row.addProperty("fileName", Store.text(sent, "fileName"));
            row.addProperty("encodedString", image);
        }
        row.add("category", category(store, category));
        if (!update) {
            store.table("products").insert(row);
        }
        return row.deepCopy();
    }

    private static double decimal(JsonObject sent, String field) throws Server.ApiError {
        try {
            double value = Double.parseDouble(Store.text(sent, field).trim());
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Server.ApiError(400, "Please Enter a valid " + field);
    }

    /** The stored image decoded, typed by its first bytes; 404 when the product has none. */
    private static JsonElement image(JsonObject product) throws Server.ApiError {
        String encoded = Store.text(product, "encodedString");
        if (encoded.isEmpty()) {
            throw new Server.ApiError(404, "The product has no image");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(encoded);
        throw new Server.Bytes(bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
    }

    private static JsonObject found(Store store, String table, String id) throws Server.ApiError {
        JsonObject row = store.table(table).get(id);
        if (row == null) {
            throw new Server.ApiError(404, "No such record: " + id);
        }
        return row;
    }

    private static JsonObject status(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", message);
        return out;
    }
}
