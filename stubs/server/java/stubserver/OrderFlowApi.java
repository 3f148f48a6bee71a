// Stand-in for the app's backend, which cannot be had: the order lists, an order's details, its status moves and payments, as the order screens call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Orders are stored whole in the "orders" table (/work/plan/NOTES-orders.md). Who may see an order
 * follows from its embedded parties: the user created it, is its buyer (the distributor of a
 * DISTRIBUTOR_TO_BRAND* order, the retailer of a RETAILER_TO_* order) or its seller (the brand for
 * *_TO_BRAND*, the distributor for RETAILER_TO_DISTRIBUTOR*). A status move needs the privilege of
 * OredrsAdepter's menu item in the sub-group of the user's own relation to the order (MY_ORDER for
 * the creator, RECEIVED_ORDER for the seller, PLACED_ORDER for the buyer or creator), and, when that
 * privilege has a requiredStatus, the order in one of those statuses.
 */
class OrderFlowApi {

    /** The statuses the order screen sets, by the privilege each needs; any other is the status sheet's. */
    private static final Map<String, String> PRIVILEGE_OF = Map.of("VERIFIED", "VERIFY",
            "FINANCE_APPROVED", "FINANCE_APPROVAL", "PRODUCTION_APPROVED", "PRODUCTION_APPROVAL",
            "BILLING_APPROVED", "BILLING_APPROVAL", "DISPATCHED", "DISPATCH_ORDER");
    /** The statuses of the change-status sheet (UPDATE_STATUS). */
    private static final List<String> SHEET_STATUSES = List.of("ACCEPTED", "PROCESS", "PARTIALLY_FULFILLED", "FULFILLED", "DELIVERED");
    private static final List<String> PAYMENT_MODES = List.of("CASH", "CHEQUE", "DEMAND_DRAFT");

    static void register(Server server) {
        server.route("GET", "order/myorder", req -> list(server, o -> created(req.user(), o), req));
        server.route("GET", "order", req -> {
            String which = req.param("sentOrReceived");
            return list(server, o -> "RECEIVED".equalsIgnoreCase(which) ? seller(req.user(), o)
                    : "SENT".equalsIgnoreCase(which) && (buyer(req.user(), o) || created(req.user(), o)), req);
        });
        server.route("GET", "order/{id}", req -> visibleOrder(server, req.user(), req.path("id")));
        server.route("PUT", "order/status", req -> changeStatus(server, req.user(), req.bodyObject()));
        server.route("POST", "order/payment", req -> pay(server, req.user(), req.bodyObject()));
    }

    /** The user's orders that pass the filter, newest first, one page of them. */
    private static JsonObject list(Server server, Predicate<JsonObject> filter, Server.Req req) {
        List<JsonObject> rows = server.store.table("orders").all().stream().filter(filter)
                .sorted(Comparator.comparingLong((JsonObject o) -> o.get("orderDate").getAsLong()).reversed())
                .collect(Collectors.toList());
        return Store.page(rows, req);
    }

    private static JsonObject visibleOrder(Server server, JsonObject user, String id) throws Server.ApiError {
        JsonObject order = server.store.table("orders").get(id);
        if (order == null || !(created(user, order) || buyer(user, order) || seller(user, order))) {
            throw new Server.ApiError(404, "No such order: " + id);
        }
        return order;
    }

    private static JsonObject changeStatus(Server server, JsonObject user, JsonObject body) throws Server.ApiError {
        JsonObject order = visibleOrder(server, user, Store.text(body, "id"));
        String status = Store.text(body, "status");
        if (!PRIVILEGE_OF.containsKey(status) && !SHEET_STATUSES.contains(status)) {
            throw new Server.ApiError(400, "Unknown order status: " + status);
        }
        allow(server, user, order, PRIVILEGE_OF.getOrDefault(status, "UPDATE_STATUS"));
        if (status.equals("PRODUCTION_APPROVED") || status.equals("DISPATCHED")) {
            String date = Store.text(body, "expectedDeliveryDate");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}T.*")) {
                throw new Server.ApiError(400, "An expected delivery date is needed for " + status);
            }
            order.addProperty("expectedDeliveryDate", date);
        }
        order.addProperty("status", status);
        JsonArray history = order.getAsJsonArray("orderHistory");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", history.size() + 1);
        entry.addProperty("status", status);
        entry.addProperty("comments", Store.text(body, "comments"));
        entry.addProperty("createdOn", System.currentTimeMillis());
        entry.add("createdBy", AuthApi.withoutPassword(user));
        history.add(entry);
        return order;
    }

    /**
     * CollectCash sends the amount received now under "dueAmount" (as text); it may not exceed what
     * is still due. The order's paidAmount grows, "payment" is the latest payment, "payments" all.
     */
    private static JsonObject pay(Server server, JsonObject user, JsonObject body) throws Server.ApiError {
        JsonObject order = visibleOrder(server, user, Store.text(body, "orderId"));
        allow(server, user, order, "PAYMENT");
        String mode = Store.text(body, "mode");
        if (!PAYMENT_MODES.contains(mode)) {
            throw new Server.ApiError(400, "Unknown payment mode: " + mode);
        }
        if (!mode.equals("CASH") && Store.text(body, "instrumentNumber").trim().isEmpty()) {
            throw new Server.ApiError(400, "A cheque or DD needs its number");
        }
        double received;
        try {
            received = Double.parseDouble(Store.text(body, "dueAmount"));
        } catch (NumberFormatException e) {
            throw new Server.ApiError(400, "The amount received is not a number");
        }
        double total = order.get("totalAmount").getAsDouble();
        double paid = order.get("paidAmount").getAsDouble();
        if (received <= 0 || received > total - paid) {
            throw new Server.ApiError(400, "The amount received must be more than 0 and at most the due " + (total - paid));
        }
        paid += received;
        order.addProperty("paidAmount", paid);
        if (!order.has("payments")) {
            order.add("payments", new JsonArray());
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", order.getAsJsonArray("payments").size() + 1);
        payment.addProperty("paymentDate", LocalDate.now().toString());
        payment.addProperty("mode", mode);
        payment.addProperty("instrumentNumber", Store.text(body, "instrumentNumber"));
        payment.addProperty("bankName", Store.text(body, "bankName"));
        payment.addProperty("totalAmount", total);
        payment.addProperty("paidAmount", paid);
        payment.addProperty("dueAmount", total - paid);
        payment.addProperty("comments", Store.text(body, "comments"));
        payment.addProperty("fileName", Store.text(body, "fileName"));
        payment.addProperty("filePath", Store.text(body, "filePath"));
        payment.add("orderId", order.get("id"));
        order.getAsJsonArray("payments").add(payment);
        order.add("payment", payment);
        return order;
    }

    /** Refuses unless a privilege of that name in one of the user's sub-groups for the order allows its status. */
    private static void allow(Server server, JsonObject user, JsonObject order, String privilegeName) throws Server.ApiError {
        List<String> subGroups = new ArrayList<>();
        if (created(user, order)) subGroups.add("MY_ORDER");
        if (seller(user, order)) subGroups.add("RECEIVED_ORDER");
        if (buyer(user, order) || created(user, order)) subGroups.add("PLACED_ORDER");
        String role = Store.text(user.getAsJsonObject("assignedRole").getAsJsonObject("role"), "name");
        String status = Store.text(order, "status");
        for (JsonElement group : server.store.config.getAsJsonObject("privileges").getAsJsonArray(role)) {
            for (JsonElement sub : group.getAsJsonObject().getAsJsonArray("subGroups")) {
                if (!subGroups.contains(Store.text(sub.getAsJsonObject(), "name"))) continue;
                for (JsonElement p : sub.getAsJsonObject().getAsJsonArray("privilege")) {
                    String name = p.isJsonObject() ? Store.text(p.getAsJsonObject(), "name") : p.getAsString();
                    String required = p.isJsonObject() ? Store.text(p.getAsJsonObject(), "requiredStatus") : "";
                    if (name.equals(privilegeName) && (required.isEmpty() || List.of(required.split(",")).contains(status))) {
                        return;
                    }
                }
            }
        }
        throw new Server.ApiError(403, privilegeName + " is not allowed to this user on an order in status " + status);
    }

    private static boolean created(JsonObject user, JsonObject order) {
        return isUser(user, object(order, "createdBy"));
    }

    private static boolean buyer(JsonObject user, JsonObject order) {
        return Store.text(order, "type").startsWith("DISTRIBUTOR") ? distributorUser(user, order) : retailerUser(user, order);
    }

    private static boolean seller(JsonObject user, JsonObject order) {
        return Store.text(order, "type").contains("_TO_BRAND") ? Store.text(user, "tenant").equals("BRAND") : distributorUser(user, order);
    }

    private static boolean distributorUser(JsonObject user, JsonObject order) {
        JsonObject distributor = object(order, "distributor");
        return distributor != null && (isUser(user, object(distributor, "distributorAdmin")) || isUser(user, object(distributor, "asm")));
    }

    private static boolean retailerUser(JsonObject user, JsonObject order) {
        JsonObject retailer = object(order, "retailer");
        return retailer != null && isUser(user, object(retailer, "retailerAdmin"));
    }

    /** The nested object, or null when it is absent or JSON null. */
    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static boolean isUser(JsonObject user, JsonObject ref) {
        return ref != null && Store.text(ref, "id").equals(Store.text(user, "id"));
    }
}
