// Stand-in for the app's backend, which cannot be had: users, roles, warehouses, retailers, distributors and their mapping, as those screens call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Users live in the "users" table of seed.json (the one AuthApi logs in against), with userName,
 * password and tenant beside what the app edits. Distributors and retailers are stored as the app
 * reads them: their users (without password) and places (seed-places.json) are copied in as
 * objects when saved. Warehouses keep wareHouseAdmin and centralWareHouse as {"id"}, and
 * retailerMappings keep retailer and distributor as {"id"}; answers spell them out.
 * <p>
 * Relations of the logged-in user: a brand user's brand is the "brands" row whose brandAdmin is
 * the user, a distributor user's distributors are those whose distributorAdmin is the user, a
 * retailer user's retailers those whose retailerAdmin is the user; retailers and distributors are
 * linked by APPROVED mappings. A distributor user sees only the retailers and mappings of its own
 * distributors, and a retailer it adds is mapped to its distributor.
 */
class PartiesApi {
    private static final List<String> TENANTS = Arrays.asList("BRAND", "DISTRIBUTOR", "RETAILER");
    private static final List<String> DISTRIBUTOR_STATUSES = Arrays.asList("CREATED", "VERIFIED", "APPROVED", "KYC_VERIFIED");
    private static final List<String> RETAILER_STATUSES = Arrays.asList("CREATED", "VERIFIED");
    /** The fields a distributor and a retailer take from the app's form as they are. */
    private static final List<String> PARTY_FIELDS = Arrays.asList("name", "code", "contactPerson", "email", "mobile",
            "alternateMobile", "gstNo", "addressLine1", "addressLine2");

    private final Store store;

    private PartiesApi(Store store) {
        this.store = store;
    }

    static void register(Server server) {
        PartiesApi api = new PartiesApi(server.store);
        server.route("GET", "user", req -> req.param("Find").equalsIgnoreCase("ByRole")
                ? array(api.withRole(req.param("roleName")).stream().map(AuthApi::withoutPassword).collect(Collectors.toList()))
                : Store.page(api.store.table("users").all().stream().map(AuthApi::withoutPassword).collect(Collectors.toList()), req));
        server.route("GET", "user/{id}", req -> AuthApi.withoutPassword(api.find("users", req.path("id"))));
        server.route("POST", "user", req -> api.saveUser(req.user(), req.bodyObject(), false));
        server.route("PUT", "user", req -> api.saveUser(req.user(), req.bodyObject(), true));
        server.route("DELETE", "user/{id}", req -> api.deleteUser(req.path("id")));
        server.route("GET", "role", req -> Store.page(api.store.table("roles").all(), req));

        server.route("GET", "warehouse", req -> req.param("Find").equalsIgnoreCase("ByType")
                ? array(api.where("warehouses", w -> Store.text(w, "type").equalsIgnoreCase(req.param("type")), api::warehouse))
                : Store.page(api.where("warehouses", w -> true, api::warehouse), req));
        server.route("GET", "warehouse/{id}", req -> api.warehouse(api.find("warehouses", req.path("id"))));
        server.route("POST", "warehouse", req -> api.saveWarehouse(req.bodyObject(), false));
        server.route("PUT", "warehouse", req -> api.saveWarehouse(req.bodyObject(), true));
        server.route("DELETE", "warehouse/{id}", req -> api.deleteWarehouse(req.path("id")));

        server.route("GET", "distributor", req -> req.param("FindDistributorBy").equalsIgnoreCase("loggedInBrand")
                ? array(api.distributorsOfBrand(req.user()))
                : Store.page(api.store.table("distributors").all(), req));
        server.route("GET", "distributor/{id}", req -> api.find("distributors", req.path("id")));
        server.route("POST", "distributor", req -> api.saveDistributor(req.user(), req.bodyObject(), false));
        server.route("PUT", "distributor", req -> api.saveDistributor(req.user(), req.bodyObject(), true));
        server.route("PUT", "distributor/status", req -> api.setStatus("distributors", DISTRIBUTOR_STATUSES, req.bodyObject()));
        server.route("DELETE", "distributor/{id}", req -> api.deleteParty("distributors", "distributor", req.path("id")));

        server.route("GET", "retailer", req -> {
            if (req.param("FindRetailerBy").equalsIgnoreCase("loggedInDistributor")) {
                return array(api.mapped("retailers", "retailer", "distributor", api.ids(api.distributorsOf(req.user()))));
            }
            if (req.param("FindDistributorBy").equalsIgnoreCase("loggedInRetailer")) {
                return array(api.mapped("distributors", "distributor", "retailer",
                        api.ids(api.owned("retailers", "retailerAdmin", req.user()))));
            }
            return Store.page(api.visibleRetailers(req.user()), req);
        });
        server.route("GET", "retailer/{id}", req -> api.find("retailers", req.path("id")));
        server.route("POST", "retailer", req -> api.saveRetailer(req.user(), req.bodyObject(), false));
        server.route("PUT", "retailer", req -> api.saveRetailer(req.user(), req.bodyObject(), true));
        server.route("PUT", "retailer/status", req -> api.setStatus("retailers", RETAILER_STATUSES, req.bodyObject()));
        server.route("DELETE", "retailer/{id}", req -> api.deleteParty("retailers", "retailer", req.path("id")));

        server.route("GET", "retailer-mapping", req -> Store.page(api.visibleMappings(req.user()).stream()
                .map(api::mapping).collect(Collectors.toList()), req));
    }

    // ---- users

    private JsonObject saveUser(JsonObject author, JsonObject body, boolean update) throws Server.ApiError {
        String firstName = required(body, "firstName", "First name");
        String lastName = required(body, "lastName", "Last name");
        JsonObject role = find("roles", ref(body.getAsJsonObject("assignedRole"), "role"));
        String dateOfBirth = Store.text(body, "dateOfBirth").split("T")[0];
        if (!dateOfBirth.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Server.ApiError(400, "Date of birth must be yyyy-MM-dd");
        }
        String id = Store.text(body, "id");
        String email = Store.text(body, "email");
        if (!email.isEmpty() && !where("users", u -> Store.text(u, "email").equalsIgnoreCase(email) && !Store.text(u, "id").equals(id)).isEmpty()) {
            throw new Server.ApiError(409, "Another user has the e-mail " + email);
        }
        JsonObject row;
        if (update) {
            row = find("users", id);
        } else {
            String userName = Store.text(body, "userName").isEmpty() ? email : Store.text(body, "userName");
            if (userName.isEmpty() || !where("users", u -> Store.text(u, "userName").equalsIgnoreCase(userName)).isEmpty()) {
                throw new Server.ApiError(409, "User name is empty or taken: " + userName);
            }
            row = new JsonObject();
            row.addProperty("userName", userName);
            if (body.has("password")) {
                row.addProperty("password", Store.text(body, "password"));
            }
            row.addProperty("logo", "");
        }
        String prefix = Store.text(role, "name").split("_")[0];
        row.addProperty("tenant", TENANTS.contains(prefix) ? prefix : Store.text(author, "tenant"));
        row.addProperty("firstName", firstName);
        row.addProperty("lastName", lastName);
        row.addProperty("fullName", firstName + " " + lastName);
        for (String field : Arrays.asList("email", "mobile", "alternateMobile", "gender")) {
            row.addProperty(field, Store.text(body, field));
        }
        row.addProperty("dateOfBirth", dateOfBirth);
        JsonObject assigned = new JsonObject();
        assigned.add("role", role.deepCopy());
        row.add("assignedRole", assigned);
        if (!update) {
            store.table("users").insert(row);
        }
        return AuthApi.withoutPassword(row);
    }

    /** A user that a distributor, retailer or warehouse names stays. */
    private JsonObject deleteUser(String id) throws Server.ApiError {
        find("users", id);
        boolean assigned = !where("distributors", d -> id.equals(ref(d, "distributorAdmin")) || id.equals(ref(d, "asm"))).isEmpty()
                || !where("retailers", r -> id.equals(ref(r, "retailerAdmin"))).isEmpty()
                || !where("warehouses", w -> id.equals(ref(w, "wareHouseAdmin"))).isEmpty();
        return remove("users", id, assigned);
    }

    private List<JsonObject> withRole(String roleName) {
        return where("users", u -> Store.text(u.getAsJsonObject("assignedRole").getAsJsonObject("role"), "name")
                .equalsIgnoreCase(roleName));
    }

    /** The user of that id when it holds the role the field asks for. */
    private JsonObject userWithRole(JsonObject body, String key, String roleName, String label) throws Server.ApiError {
        String id = ref(body, key);
        for (JsonObject user : withRole(roleName)) {
            if (Store.text(user, "id").equals(id)) {
                return AuthApi.withoutPassword(user);
            }
        }
        throw new Server.ApiError(400, "Select the " + label);
    }

    // ---- warehouses

    private JsonObject saveWarehouse(JsonObject body, boolean update) throws Server.ApiError {
        String id = Store.text(body, "id");
        JsonObject row = update ? find("warehouses", id) : new JsonObject();
        JsonObject changes = places(body);
        changes.addProperty("name", required(body, "name", "Warehouse name"));
        String type = Store.text(body, "type");
        changes.addProperty("type", type);
        changes.add("centralWareHouse", JsonNull.INSTANCE);
        if (type.equals("REGIONAL")) {
            JsonObject central = store.table("warehouses").get(ref(body, "centralWareHouse"));
            if (central == null || !Store.text(central, "type").equals("CENTRAL") || Store.text(central, "id").equals(id)) {
                throw new Server.ApiError(400, "Select the central warehouse");
            }
            if (update && !where("warehouses", w -> id.equals(ref(w, "centralWareHouse"))).isEmpty()) {
                throw new Server.ApiError(409, "Warehouses are supplied from it: it stays CENTRAL");
            }
            changes.add("centralWareHouse", idOf(central));
        } else if (!type.equals("CENTRAL")) {
            throw new Server.ApiError(400, "A warehouse is CENTRAL or REGIONAL");
        }
        changes.add("wareHouseAdmin", idOf(userWithRole(body, "wareHouseAdmin", "WAREHOUSE_ADMINISTRATOR", "warehouse administrator")));
        return warehouse(save("warehouses", row, changes, update));
    }

    private JsonObject deleteWarehouse(String id) throws Server.ApiError {
        find("warehouses", id);
        return remove("warehouses", id, !where("warehouses", w -> id.equals(ref(w, "centralWareHouse"))).isEmpty());
    }

    /** The row with its administrator as a user and its central warehouse spelled out. */
    private JsonObject warehouse(JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject admin = store.table("users").get(ref(row, "wareHouseAdmin"));
        if (admin != null) {
            out.add("wareHouseAdmin", AuthApi.withoutPassword(admin));
        }
        JsonObject central = store.table("warehouses").get(ref(row, "centralWareHouse"));
        out.add("centralWareHouse", central == null ? JsonNull.INSTANCE : warehouse(central));
        return out;
    }

    // ---- distributors and retailers

    private JsonObject saveDistributor(JsonObject author, JsonObject body, boolean update) throws Server.ApiError {
        JsonObject row = update ? find("distributors", Store.text(body, "id")) : new JsonObject();
        JsonObject changes = party(body, update);
        for (String field : Arrays.asList("cin", "cst")) {
            changes.addProperty(field, Store.text(body, field));
        }
        try {
            changes.addProperty("creditLimit", Integer.parseInt(Store.text(body, "creditLimit").trim()));
            changes.addProperty("maxCreditDays", Integer.parseInt(Store.text(body, "maxCreditDays").trim()));
        } catch (NumberFormatException e) {
            throw new Server.ApiError(400, "Credit limit and credit days are whole numbers");
        }
        changes.add("distributorAdmin", userWithRole(body, "distributorAdmin", "DISTRIBUTOR_ADMINISTRATOR", "distributor administrator"));
        changes.add("asm", userWithRole(body, "asm", "AREA_SALES_MANAGER", "area sales manager"));
        List<JsonObject> brands = owned("brands", "brandAdmin", author);
        if (!update && !brands.isEmpty()) {
            changes.add("brand", idOf(brands.get(0)));
        }
        return save("distributors", row, changes, update);
    }

    private JsonObject saveRetailer(JsonObject author, JsonObject body, boolean update) throws Server.ApiError {
        JsonObject row = update ? find("retailers", Store.text(body, "id")) : new JsonObject();
        JsonObject changes = party(body, update);
        for (String field : Arrays.asList("totalSaleParts", "shopSize", "tin")) {
            changes.addProperty(field, Store.text(body, field));
        }
        changes.add("retailerAdmin", userWithRole(body, "retailerAdmin", "RETAILER_ADMINISTRATOR", "retailer administrator"));
        save("retailers", row, changes, update);
        List<JsonObject> own = distributorsOf(author);
        if (!update && !own.isEmpty()) {
            JsonObject mapping = new JsonObject();
            mapping.addProperty("status", "APPROVED");
            mapping.addProperty("comments", "");
            mapping.add("retailer", idOf(row));
            mapping.add("distributor", idOf(own.get(0)));
            store.table("retailerMappings").insert(mapping);
        }
        return row;
    }

    /** The fields a distributor and a retailer share, from the app's form; a new one starts CREATED. */
    private JsonObject party(JsonObject body, boolean update) throws Server.ApiError {
        JsonObject changes = places(body);
        required(body, "name", "Name");
        if (!update) {
            changes.addProperty("status", "CREATED");
            changes.addProperty("gender", "");
        }
        for (String field : PARTY_FIELDS) {
            changes.addProperty(field, Store.text(body, field));
        }
        JsonArray docs = new JsonArray();
        if (body.has("kycDocuments")) {
            for (JsonElement e : body.getAsJsonArray("kycDocuments")) {
                JsonObject doc = new JsonObject();
                for (String field : Arrays.asList("name", "number", "fileUrl")) {
                    doc.addProperty(field, Store.text(e.getAsJsonObject(), field));
                }
                // The stored file name starts with the document's type, once: the app reads the
                // type back from it.
                String file = Store.text(e.getAsJsonObject(), "fileName").replaceFirst("^(AADHAR_CARD|PAN_CARD)(_|$)", "");
                doc.addProperty("fileName", Store.text(doc, "name") + (file.isEmpty() ? "" : "_" + file));
                docs.add(doc);
            }
        }
        changes.add("kycDocuments", docs);
        return changes;
    }

    /** Writes the checked changes into the row, and stores a new one. */
    private JsonObject save(String table, JsonObject row, JsonObject changes, boolean update) {
        changes.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        return update ? row : store.table(table).insert(row);
    }

    /** PUT x/status {id, status}: the status moves to one of the words the table knows. */
    private JsonObject setStatus(String table, List<String> statuses, JsonObject body) throws Server.ApiError {
        JsonObject row = find(table, Store.text(body, "id"));
        String status = Store.text(body, "status");
        if (!statuses.contains(status)) {
            throw new Server.ApiError(400, "Unknown status " + status);
        }
        row.addProperty("status", status);
        return row;
    }

    /** A distributor or retailer goes with its mappings. */
    private JsonObject deleteParty(String table, String key, String id) throws Server.ApiError {
        find(table, id);
        for (JsonObject mapping : where("retailerMappings", m -> id.equals(ref(m, key)))) {
            store.table("retailerMappings").remove(Store.text(mapping, "id"));
        }
        return remove(table, id, false);
    }

    private List<JsonObject> distributorsOfBrand(JsonObject user) {
        List<String> brands = ids(owned("brands", "brandAdmin", user));
        return where("distributors", d -> brands.contains(ref(d, "brand")));
    }

    private List<JsonObject> distributorsOf(JsonObject user) {
        return owned("distributors", "distributorAdmin", user);
    }

    /** All retailers; for a distributor user, those mapped to its distributors, whatever the status. */
    private List<JsonObject> visibleRetailers(JsonObject user) {
        List<String> mapped = visibleMappings(user).stream().map(m -> ref(m, "retailer")).collect(Collectors.toList());
        return where("retailers", r -> !isDistributor(user) || mapped.contains(Store.text(r, "id")));
    }

    private List<JsonObject> visibleMappings(JsonObject user) {
        List<String> own = ids(distributorsOf(user));
        return where("retailerMappings", m -> !isDistributor(user) || own.contains(ref(m, "distributor")));
    }

    private static boolean isDistributor(JsonObject user) {
        return Store.text(user, "tenant").equals("DISTRIBUTOR");
    }

    /** The rows of table (key in the mappings) with an APPROVED mapping to one of the other side's ids. */
    private List<JsonObject> mapped(String table, String key, String otherKey, List<String> otherIds) {
        List<String> linked = where("retailerMappings", m -> Store.text(m, "status").equals("APPROVED")
                && otherIds.contains(ref(m, otherKey))).stream().map(m -> ref(m, key)).collect(Collectors.toList());
        return where(table, r -> linked.contains(Store.text(r, "id")));
    }

    private JsonObject mapping(JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("retailer", store.table("retailers").get(ref(row, "retailer")));
        out.add("distributor", store.table("distributors").get(ref(row, "distributor")));
        return out;
    }

    /**
     * The body's region, area, city, locality and pincode as {id, name} ({id, pincode}); they must
     * be linked as the places are: area in region, city in area, locality in city, pincode in
     * locality.
     */
    private JsonObject places(JsonObject body) throws Server.ApiError {
        JsonObject region = place(body, "region", "regions");
        JsonObject area = place(body, "area", "areas");
        JsonObject city = place(body, "city", "cities");
        JsonObject locality = place(body, "locality", "localities");
        JsonObject pincode = place(body, "pincode", "pincodes");
        if (!Store.text(area, "region").equals(Store.text(region, "id"))
                || !area.getAsJsonArray("cities").contains(city.get("id"))
                || !Store.text(locality, "city").equals(Store.text(city, "id"))
                || !locality.getAsJsonArray("pincodes").contains(pincode.get("id"))) {
            throw new Server.ApiError(400, "The region, area, city, locality and pincode do not belong together");
        }
        JsonObject out = new JsonObject();
        out.add("region", copy(region, "name"));
        out.add("area", copy(area, "name"));
        out.add("city", copy(city, "name"));
        out.add("locality", copy(locality, "name"));
        out.add("pincode", copy(pincode, "pincode"));
        return out;
    }

    private JsonObject place(JsonObject body, String key, String table) throws Server.ApiError {
        JsonObject row = store.table(table).get(ref(body, key));
        if (row == null) {
            throw new Server.ApiError(400, "Select the " + key);
        }
        return row;
    }

    private static JsonObject copy(JsonObject row, String label) {
        JsonObject out = idOf(row);
        out.addProperty(label, Store.text(row, label));
        return out;
    }

    // ---- helpers

    private JsonObject find(String table, String id) throws Server.ApiError {
        JsonObject row = store.table(table).get(id);
        if (row == null) {
            throw new Server.ApiError(404, "No such entry in " + table + ": " + id);
        }
        return row;
    }

    private JsonObject remove(String table, String id, boolean inUse) throws Server.ApiError {
        if (inUse) {
            throw new Server.ApiError(409, "It is still in use");
        }
        store.table(table).remove(id);
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", "Deleted");
        return out;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return store.table(table).all().stream().filter(test).collect(Collectors.toList());
    }

    private interface Render {
        JsonObject of(JsonObject row);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test, Render render) {
        return where(table, test).stream().map(render::of).collect(Collectors.toList());
    }

    /** The rows of table whose key (a user) is the given user. */
    private List<JsonObject> owned(String table, String key, JsonObject user) {
        return where(table, r -> Store.text(user, "id").equals(ref(r, key)));
    }

    private List<String> ids(List<JsonObject> rows) {
        return rows.stream().map(r -> Store.text(r, "id")).collect(Collectors.toList());
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static JsonObject idOf(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        return out;
    }

    /** The id of the object under key, as in "region": {"id": "2"}; "" when it is missing. */
    private static String ref(JsonObject body, String key) {
        return body != null && body.has(key) && body.get(key).isJsonObject() ? Store.text(body.getAsJsonObject(key), "id") : "";
    }

    /** The trimmed value, or a 400 naming the field when it is blank. */
    private static String required(JsonObject body, String key, String field) throws Server.ApiError {
        String value = Store.text(body, key).trim();
        if (value.isEmpty()) {
            throw new Server.ApiError(400, field + " is required");
        }
        return value;
    }
}
