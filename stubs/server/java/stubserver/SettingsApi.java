// Stand-in for the app's backend, which cannot be had: the approval settings (GET/PUT approvalsetting), as ApprovalSettings calls them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per settingFor in the "approvalSettings" table (seed.json). PUT takes the app's array of
 * {id, settingFor, settingName} and updates the row of each settingFor (the app sends null ids);
 * only a user whose role holds EDIT on the APPROVAL_SETTING sub-group may save.
 */
class SettingsApi {

    /** The setting names each settingFor takes, as ApprovalSettings reads them. */
    private static final Map<String, List<String>> NAMES = new HashMap<>();

    static {
        NAMES.put("DISTRIBUTOR", Arrays.asList("NONE", "ONE_LEVEL_APPROVAL"));
        NAMES.put("RETAILER", Arrays.asList("NONE", "ONE_LEVEL_APPROVAL", "TWO_LEVEL_APPROVAL"));
    }

    static void register(Server server) {
        server.route("GET", "approvalsetting", req -> list(server));
        server.route("PUT", "approvalsetting", req -> save(server, req));
    }

    private static JsonArray list(Server server) {
        JsonArray out = new JsonArray();
        server.store.table("approvalSettings").all().forEach(out::add);
        return out;
    }

    private static JsonObject save(Server server, Server.Req req) throws Server.ApiError {
        if (!mayEdit(server, req.user())) {
            throw new Server.ApiError(403, "Not allowed to change the approval settings");
        }
        JsonArray body = req.bodyArray();
        for (JsonElement e : body) {
            JsonObject s = e.getAsJsonObject();
            List<String> names = NAMES.get(Store.text(s, "settingFor").toUpperCase());
            if (names == null || !names.contains(Store.text(s, "settingName"))) {
                throw new Server.ApiError(400, "Unknown approval setting " + s);
            }
        }
        Store.Table table = server.store.table("approvalSettings");
        for (JsonElement e : body) {
            JsonObject s = e.getAsJsonObject();
            String settingFor = Store.text(s, "settingFor").toUpperCase();
            // The seed holds one row for each settingFor.
            table.all().stream().filter(r -> Store.text(r, "settingFor").equals(settingFor))
                    .forEach(r -> r.add("settingName", s.get("settingName")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.add("data", list(server));
        return out;
    }

    /** Whether the menu tree of the user's role grants EDIT on APPROVAL_SETTING. */
    private static boolean mayEdit(Server server, JsonObject user) {
        String role = Store.text(user.getAsJsonObject("assignedRole").getAsJsonObject("role"), "name");
        JsonArray groups = server.store.config.getAsJsonObject("privileges").getAsJsonArray(role);
        for (JsonElement g : groups == null ? new JsonArray() : groups) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subGroups")) {
                JsonObject subGroup = s.getAsJsonObject();
                if (!Store.text(subGroup, "name").equals("APPROVAL_SETTING")) {
                    continue;
                }
                for (JsonElement p : subGroup.getAsJsonArray("privilege")) {
                    // A privilege is written as its name, or as {name, requiredStatus}.
                    if ((p.isJsonObject() ? Store.text(p.getAsJsonObject(), "name") : p.getAsString()).equals("EDIT")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
