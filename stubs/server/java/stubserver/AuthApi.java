// Stand-in for the app's backend, which cannot be had: log-in, the user's profile and the change of
// password, as LogIn, Profile and ResetPassword call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class AuthApi {

    static void register(Server server) {
        server.publicRoute("POST", "login", req -> login(server, req.bodyObject()));
        server.route("GET", "user/profile", req -> withoutPassword(req.user()));
        server.route("POST", "user/changepassword", req -> changePassword(req.user(), req.bodyObject()));
    }

    private static JsonObject login(Server server, JsonObject body) throws Server.ApiError {
        String userName = Store.text(body, "userName");
        String password = Store.text(body, "password");
        for (JsonObject user : server.store.table("users").all()) {
            if (Store.text(user, "userName").equals(userName) && Store.text(user, "password").equals(password)) {
                JsonObject role = user.getAsJsonObject("assignedRole").getAsJsonObject("role");
                JsonArray roles = new JsonArray();
                roles.add(role);
                JsonObject out = new JsonObject();
                out.add("id", user.get("id"));
                out.addProperty("userName", userName);
                out.addProperty("name", Store.text(user, "fullName"));
                out.addProperty("tenant", Store.text(user, "tenant"));
                out.add("roles", roles);
                out.addProperty("authToken", server.newSession(user));
                out.addProperty("tokenType", Server.TOKEN_TYPE);
                out.addProperty("logo", Store.text(user, "logo"));
                out.add("privileges", menus(server.store.config.getAsJsonObject("privileges")
                        .getAsJsonArray(Store.text(role, "name"))));
                return out;
            }
        }
        throw new Server.ApiError(401, "Invalid user name or password");
    }

    private static JsonObject changePassword(JsonObject user, JsonObject body) throws Server.ApiError {
        if (!Store.text(user, "password").equals(Store.text(body, "oldPassword"))) {
            throw new Server.ApiError(400, "Old password is wrong");
        }
        user.addProperty("password", Store.text(body, "password"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", "Password changed");
        return out;
    }

    /**
     * The seed writes a role's menu tree compactly: groups {name, displayName, subGroups}, each
     * sub-group {name, displayName, privilege: ["NEW", "DETAIL", ...]}, where an entry may also be
     * {name, requiredStatus: "STATUS,STATUS"}. The app gets ids, icons and
     * privilege objects {id, name, displayName, requiredStatus: that or null}; null means "whatever the
     * row's status" to the adapters.
     */
    private static JsonArray menus(JsonArray groups) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement g : groups) {
            JsonObject group = item(id++, g.getAsJsonObject());
            group.addProperty("icon", "");
            JsonArray subGroups = new JsonArray();
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subGroups")) {
                JsonObject subGroup = item(id++, s.getAsJsonObject());
                JsonArray privileges = new JsonArray();
                for (JsonElement entry : s.getAsJsonObject().getAsJsonArray("privilege")) {
                    JsonElement name = entry.isJsonObject() ? entry.getAsJsonObject().get("name") : entry;
                    JsonObject privilege = new JsonObject();
                    privilege.addProperty("id", id++);
                    privilege.add("name", name);
                    privilege.add("displayName", name);
                    privilege.add("requiredStatus", entry.isJsonObject() ? entry.getAsJsonObject().get("requiredStatus") : JsonNull.INSTANCE);
                    privileges.add(privilege);
                }
                subGroup.add("privilege", privileges);
                subGroups.add(subGroup);
            }
            group.add("subGroups", subGroups);
            out.add(group);
        }
        return out;
    }

    private static JsonObject item(int id, JsonObject seed) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("name", seed.get("name"));
        o.add("displayName", seed.get("displayName"));
        return o;
    }

    static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
