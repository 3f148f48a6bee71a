// Stand-in for the app's backend, which cannot be had: the stub server's in-memory data, loaded
// from the seed files on the class path, with the list wrapper the app's paged screens read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every list in the seed becomes a {@link Table} under its key ("users", "roles", "states", ...);
 * the other seed entries (such as "privileges", the menu trees by role name) stay in {@link #config}.
 */
public class Store {
    private final Map<String, Table> tables = new HashMap<>();
    final JsonObject config = new JsonObject();

    /** Loads the seed files that are on the class path, in order; a missing one is skipped. */
    static Store load(String... resources) throws IOException {
        Store store = new Store();
        for (String resource : resources) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
            if (in == null) {
                continue;
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        store.tables.put(e.getKey(), new Table(e.getValue().getAsJsonArray()));
                    } else {
                        store.config.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return store;
    }

    /** The table of that name; an empty one is made on first use. */
    public Table table(String name) {
        return tables.computeIfAbsent(name, k -> new Table(new JsonArray()));
    }

    /**
     * The wrapper {"grid":[...], "totalRecord":n} of the list screens: the rows from offset
     * startPosition, at most maxResult of them (10 when it is missing or not a number), and the
     * count of all rows.
     */
    public static JsonObject page(List<JsonObject> rows, Server.Req req) {
        int start = Math.max(0, toInt(req.param("startPosition"), 0));
        int max = Math.max(0, toInt(req.param("maxResult"), 10));
        JsonArray grid = new JsonArray();
        rows.stream().skip(start).limit(max).forEach(grid::add);
        JsonObject page = new JsonObject();
        page.add("grid", grid);
        page.addProperty("totalRecord", rows.size());
        return page;
    }

    /** The value as a string; "" when it is missing or null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A list of JSON objects with numeric ids, compared as strings (the app sends "7" or 7). */
    public static class Table {
        private final List<JsonObject> rows = new ArrayList<>();
        private long nextId = 1;

        Table(JsonArray seed) {
            for (JsonElement e : seed) {
                insert(e.getAsJsonObject());
            }
        }

        public List<JsonObject> all() {
            return new ArrayList<>(rows);
        }

        public JsonObject get(String id) {
            for (JsonObject row : rows) {
                if (row.get("id").getAsString().equals(id)) {
                    return row;
                }
            }
            return null;
        }

        /** Adds the row, giving it the next id unless it has one. */
        public JsonObject insert(JsonObject row) {
            if (!row.has("id") || row.get("id").isJsonNull() || row.get("id").getAsString().isEmpty()) {
                row.addProperty("id", nextId);
            }
            nextId = Math.max(nextId, row.get("id").getAsLong() + 1);
            rows.add(row);
            return row;
        }

        public boolean remove(String id) {
            return rows.removeIf(row -> row.get("id").getAsString().equals(id));
        }
    }
}
