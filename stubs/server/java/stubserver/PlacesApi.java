// Stand-in for the app's backend, which cannot be had: states, regions, areas, cities, pincodes and localities, as the place screens call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The tables keep their links as ids (seed-places.json): regions {id, name, states:[stateId]},
 * areas {id, name, region, states:[stateId], cities:[cityId]}, cities {id, name, state},
 * pincodes {id, pincode, city}, localities {id, name, region, area, city, pincodes:[pincodeId]}.
 * Answers spell the links out as the app's Parser reads them. A save must keep the links true
 * (an area's states lie in its region, its cities in those states, a locality's area in its
 * region, its city in that area, its pincodes in that city), and a row that others link to
 * cannot be deleted.
 */
class PlacesApi {
    private final Store store;

    private PlacesApi(Store store) {
        this.store = store;
    }

    static void register(Server server) {
        PlacesApi api = new PlacesApi(server.store);
        server.route("GET", "states", req -> api.idNames(api.store.table("states").all()));

        server.route("GET", "region", req -> Store.page(api.all("regions", api::region), req));
        server.route("GET", "region/{id}", req -> api.region(api.find("regions", req.path("id"))));
        server.route("GET", "region/{id}/state", req ->
                api.idNames(api.rows("states", api.find("regions", req.path("id")), "states")));
        server.route("POST", "region", req -> api.saveRegion(req.bodyObject(), false));
        server.route("PUT", "region", req -> api.saveRegion(req.bodyObject(), true));
        server.route("DELETE", "region/{id}", req -> api.delete("regions", req.path("id"),
                api.linked("areas", "region", req.path("id")) || api.linked("localities", "region", req.path("id"))));

        server.route("GET", "area", req -> req.param("findBy").equalsIgnoreCase("region")
                ? api.idNames(api.where("areas", "region", req.param("id")))
                : Store.page(api.all("areas", api::area), req));
        server.route("GET", "area/{id}", req -> api.area(api.find("areas", req.path("id"))));
        server.route("GET", "area/{id}/city", req ->
                api.idNames(api.rows("cities", api.find("areas", req.path("id")), "cities")));
        server.route("POST", "area", req -> api.saveArea(req.bodyObject(), false));
        server.route("PUT", "area", req -> api.saveArea(req.bodyObject(), true));
        server.route("DELETE", "area/{id}", req -> api.delete("areas", req.path("id"),
                api.linked("localities", "area", req.path("id"))));

        server.route("GET", "city", req -> Store.page(api.all("cities", api::city), req));
        server.route("GET", "cities", req -> api.idNames(api.store.table("cities").all().stream()
                .filter(c -> req.params("states").contains(Store.text(c, "state"))).collect(Collectors.toList())));
        server.route("GET", "city/{id}", req -> api.city(api.find("cities", req.path("id"))));
        server.route("POST", "city", req -> api.addCities(req.bodyObject()));
        server.route("PUT", "city", req -> api.renameCity(req.bodyObject()));
        server.route("DELETE", "city/{id}", req -> api.deleteCity(req.path("id")));

        server.route("GET", "pincodes", req -> api.pincodes(api.where("pincodes", "city", req.param("id"))));
        server.route("POST", "pincode", req -> api.addPincodes(req.bodyObject()));
        server.route("PUT", "pincode", req -> api.addPincodes(req.bodyObject()));

        server.route("GET", "locality", req -> req.param("findBy").equalsIgnoreCase("city")
                ? api.idNames(api.where("localities", "city", req.param("id")))
                : Store.page(api.all("localities", api::locality), req));
        server.route("GET", "locality/{id}", req -> api.locality(api.find("localities", req.path("id"))));
        server.route("GET", "locality/{id}/pincode", req ->
                api.pincodes(api.rows("pincodes", api.find("localities", req.path("id")), "pincodes")));
        server.route("POST", "locality", req -> api.saveLocality(req.bodyObject(), false));
        server.route("PUT", "locality", req -> api.saveLocality(req.bodyObject(), true));
        server.route("DELETE", "locality/{id}", req -> api.delete("localities", req.path("id"), false));
    }

    // ---- saves

    private JsonObject saveRegion(JsonObject body, boolean update) throws Server.ApiError {
        String name = required(body, "Region name");
        List<String> states = refs(body.getAsJsonArray("regionStates"), "state");
        if (states.isEmpty()) {
            throw new Server.ApiError(400, "Select the region's states");
        }
        for (String state : states) {
            find("states", state);
        }
        JsonObject row = update ? find("regions", Store.text(body, "id")) : store.table("regions").insert(new JsonObject());
        row.addProperty("name", name);
        row.add("states", ids(states));
        return region(row);
    }

    private JsonObject saveArea(JsonObject body, boolean update) throws Server.ApiError {
        String name = required(body, "Area name");
        JsonObject region = find("regions", ref(body, "region"));
        List<String> states = refs(body.getAsJsonArray("areaStates"), "state");
        List<String> cities = refs(body.getAsJsonArray("areaCities"), "city");
        if (states.isEmpty()) {
            throw new Server.ApiError(400, "Select the area's states");
        }
        for (String state : states) {
            if (!strings(region, "states").contains(state)) {
                throw new Server.ApiError(400, "State " + state + " is not in region " + Store.text(region, "name"));
            }
        }
        for (String city : cities) {
            if (!states.contains(Store.text(find("cities", city), "state"))) {
                throw new Server.ApiError(400, "City " + city + " is not in the area's states");
            }
        }
        JsonObject row = update ? find("areas", Store.text(body, "id")) : store.table("areas").insert(new JsonObject());
        row.addProperty("name", name);
        row.addProperty("region", Store.text(region, "id"));
        row.add("states", ids(states));
        row.add("cities", ids(cities));
        return area(row);
    }

    /** POST city: "id" is the state's id, and each of "cities" becomes a city of that state. */
    private JsonObject addCities(JsonObject body) throws Server.ApiError {
        JsonObject state = find("states", Store.text(body, "id"));
        JsonArray names = body.getAsJsonArray("cities");
        if (names == null || names.size() == 0) {
            throw new Server.ApiError(400, "Enter at least one city");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : names) {
            required(e.getAsJsonObject(), "City name");
        }
        for (JsonElement e : names) {
            JsonObject row = new JsonObject();
            row.addProperty("name", Store.text(e.getAsJsonObject(), "name").trim());
            row.addProperty("state", Store.text(state, "id"));
            data.add(city(store.table("cities").insert(row)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", "Cities saved");
        out.add("data", data);
        return out;
    }

    /** PUT city: "id" is the city's id; the first of "cities" gives its new name (none: unchanged). */
    private JsonObject renameCity(JsonObject body) throws Server.ApiError {
        JsonObject row = find("cities", Store.text(body, "id"));
        JsonArray names = body.getAsJsonArray("cities");
        if (names != null && names.size() > 0) {
            row.addProperty("name", required(names.get(0).getAsJsonObject(), "City name"));
        }
        return city(row);
    }

    /** POST and PUT pincode: "id" is the city's id; the 6-digit "pinCodes" it lacks are added. */
    private JsonObject addPincodes(JsonObject body) throws Server.ApiError {
        JsonObject city = find("cities", Store.text(body, "id"));
        String cityId = Store.text(city, "id");
        List<String> codes = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("pinCodes")) {
            String code = Store.text(e.getAsJsonObject(), "pincode").trim();
            if (!code.matches("\\d{6}")) {
                throw new Server.ApiError(400, "A pincode has 6 digits: " + code);
            }
            codes.add(code);
        }
        for (String code : codes) {
            if (where("pincodes", "city", cityId).stream().noneMatch(p -> Store.text(p, "pincode").equals(code))) {
                JsonObject row = new JsonObject();
                row.addProperty("pincode", code);
                row.addProperty("city", cityId);
                store.table("pincodes").insert(row);
            }
        }
        return city(city);
    }

    private JsonObject saveLocality(JsonObject body, boolean update) throws Server.ApiError {
        String name = required(body, "Locality name");
        JsonObject region = find("regions", ref(body, "region"));
        JsonObject area = find("areas", ref(body, "area"));
        JsonObject city = find("cities", ref(body, "city"));
        List<String> pincodes = refs(body.getAsJsonArray("localityPinCodes"), "pincode");
        if (!Store.text(area, "region").equals(Store.text(region, "id"))) {
            throw new Server.ApiError(400, "Area " + Store.text(area, "name") + " is not in region " + Store.text(region, "name"));
        }
        if (!strings(area, "cities").contains(Store.text(city, "id"))) {
            throw new Server.ApiError(400, "City " + Store.text(city, "name") + " is not in area " + Store.text(area, "name"));
        }
        if (pincodes.isEmpty()) {
            throw new Server.ApiError(400, "Select the locality's pincodes");
        }
        for (String pincode : pincodes) {
            if (!Store.text(find("pincodes", pincode), "city").equals(Store.text(city, "id"))) {
                throw new Server.ApiError(400, "Pincode " + pincode + " is not in city " + Store.text(city, "name"));
            }
        }
        JsonObject row = update ? find("localities", Store.text(body, "id")) : store.table("localities").insert(new JsonObject());
        row.addProperty("name", name);
        row.addProperty("region", Store.text(region, "id"));
        row.addProperty("area", Store.text(area, "id"));
        row.addProperty("city", Store.text(city, "id"));
        row.add("pincodes", ids(pincodes));
        return locality(row);
    }

    // ---- deletes

    private JsonObject delete(String table, String id, boolean inUse) throws Server.ApiError {
        find(table, id);
        if (inUse) {
            throw new Server.ApiError(409, "It is still in use");
        }
        store.table(table).remove(id);
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", "Deleted");
        return out;
    }

    /** A city goes with its pincodes, unless an area or a locality still has it. */
    private JsonObject deleteCity(String id) throws Server.ApiError {
        boolean inUse = store.table("areas").all().stream().anyMatch(a -> strings(a, "cities").contains(id))
                || linked("localities", "city", id);
        JsonObject out = delete("cities", id, inUse);
        for (JsonObject pincode : where("pincodes", "city", id)) {
            store.table("pincodes").remove(Store.text(pincode, "id"));
        }
        return out;
    }

    // ---- answers in the app's shapes

    private JsonObject region(JsonObject row) {
        JsonObject out = idName(row);
        out.add("regionStates", wrap("state", idNames(rows("states", row, "states"))));
        return out;
    }

    private JsonObject area(JsonObject row) {
        JsonObject out = idName(row);
        out.add("region", idName(store.table("regions").get(Store.text(row, "region"))));
        out.add("areaStates", wrap("state", idNames(rows("states", row, "states"))));
        out.add("areaCities", wrap("city", idNames(rows("cities", row, "cities"))));
        return out;
    }

    private JsonObject city(JsonObject row) {
        JsonObject state = store.table("states").get(Store.text(row, "state"));
        JsonObject out = idName(row);
        out.addProperty("stateName", Store.text(state, "name"));
        out.add("state", idName(state));
        out.add("pinCodes", pincodes(where("pincodes", "city", Store.text(row, "id"))));
        return out;
    }

    private JsonObject locality(JsonObject row) {
        JsonObject out = idName(row);
        out.add("region", idName(store.table("regions").get(Store.text(row, "region"))));
        out.add("area", idName(store.table("areas").get(Store.text(row, "area"))));
        out.add("city", idName(store.table("cities").get(Store.text(row, "city"))));
        out.add("localityPinCodes", wrap("pincode", pincodes(rows("pincodes", row, "pincodes"))));
        return out;
    }

    private static JsonObject idName(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.addProperty("name", Store.text(row, "name"));
        return out;
    }

    private JsonArray idNames(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(idName(r)));
        return out;
    }

    private static JsonArray pincodes(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject p = new JsonObject();
            p.add("id", row.get("id"));
            p.addProperty("pincode", Store.text(row, "pincode"));
            out.add(p);
        }
        return out;
    }

    /** [{key: item}, ...], as in regionStates, areaCities and localityPinCodes. */
    private static JsonArray wrap(String key, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = new JsonObject();
            o.add(key, item);
            out.add(o);
        }
        return out;
    }

    private interface Render {
        JsonObject of(JsonObject row);
    }

    private List<JsonObject> all(String table, Render render) {
        return store.table(table).all().stream().map(render::of).collect(Collectors.toList());
    }

    // ---- lookups

    private JsonObject find(String table, String id) throws Server.ApiError {
        JsonObject row = store.table(table).get(id);
        if (row == null) {
            throw new Server.ApiError(404, "No such entry in " + table + ": " + id);
        }
        return row;
    }

    /** The rows of the table whose ids the row lists under key. */
    private List<JsonObject> rows(String table, JsonObject row, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(row, key)) {
            out.add(store.table(table).get(id));
        }
        return out;
    }

    /** The rows of the table whose key holds the id. */
    private List<JsonObject> where(String table, String key, String id) {
        return store.table(table).all().stream().filter(r -> Store.text(r, key).equals(id)).collect(Collectors.toList());
    }

    private boolean linked(String table, String key, String id) {
        return !where(table, key, id).isEmpty();
    }

    private static List<String> strings(JsonObject row, String key) {
        List<String> out = new ArrayList<>();
        row.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonArray ids(List<String> ids) {
        JsonArray out = new JsonArray();
        ids.forEach(out::add);
        return out;
    }

    /** The trimmed "name", or a 400 naming the field when it is blank. */
    private static String required(JsonObject body, String field) throws Server.ApiError {
        String name = Store.text(body, "name").trim();
        if (name.isEmpty()) {
            throw new Server.ApiError(400, field + " is required");
        }
        return name;
    }

    /** The id of the object under key, as in "region": {"id": "2"}; "" when it is missing. */
    private static String ref(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonObject() ? Store.text(body.getAsJsonObject(key), "id") : "";
    }

    /** The ids in [{key: {"id": ...}}, ...]; none when the list is missing. */
    private static List<String> refs(JsonArray list, String key) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            list.forEach(e -> out.add(ref(e.getAsJsonObject(), key)));
        }
        return out;
    }
}
