// Stand-in for the app's backend, which cannot be had: placing an order and recording its online payment, as CartActivity calls them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * POST order stores the whole order, as GET order/{id} returns it, in the table "orders" (the
 * shape is written down in /work/plan/NOTES-orders.md); POST payment records the gateway's answer.
 */
class OrderApi {

    static final String INITIAL_STATUS = "PLACE_ORDER";

    static void register(Server server) {
        server.route("POST", "order", req -> placeOrder(server.store, req.user(), req.bodyObject()));
        server.route("POST", "payment", req -> recordPayment(server.store, req.bodyObject()));
    }

    /**
     * The app names only the counterpart; the party of the logged-in user and the brand are filled
     * in here, by the order's type.
     */
    private static JsonObject placeOrder(Store store, JsonObject user, JsonObject body) throws Server.ApiError {
        String type = Store.text(body, "type");
        JsonObject order = new JsonObject();
        switch (type) {
            case "DISTRIBUTOR_TO_BRAND_BY_BRAND":
                order.add("distributor", named(store, "distributors", body, "distributor"));
                order.add("brand", own(store, "brands", user, "brandAdmin"));
                if (!brandOf(order.getAsJsonObject("distributor")).equals(Store.text(order.getAsJsonObject("brand"), "id"))) {
                    throw new Server.ApiError(400, "The distributor is not one of the brand's");
                }
                break;
            case "DISTRIBUTOR_TO_BRAND":
                order.add("distributor", own(store, "distributors", user, "distributorAdmin"));
                order.add("brand", store.table("brands").get(brandOf(order.getAsJsonObject("distributor"))).deepCopy());
                break;
            case "RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR":
                order.add("distributor", own(store, "distributors", user, "distributorAdmin"));
                order.add("retailer", named(store, "retailers", body, "retailer"));
                break;
            case "RETAILER_TO_BRAND":
                order.add("retailer", own(store, "retailers", user, "retailerAdmin"));
                order.add("brand", theBrand(store));
                break;
            case "RETAILER_TO_DISTRIBUTOR":
                order.add("retailer", own(store, "retailers", user, "retailerAdmin"));
                order.add("distributor", named(store, "distributors", body, "distributor"));
                break;
            default:
                throw new Server.ApiError(400, "Unknown order type: " + type);
        }
        if (order.has("retailer") && order.has("distributor") && !mapped(store, order)) {
            throw new Server.ApiError(400, "The retailer is not mapped to the distributor");
        }
        JsonArray sent = body.has("orderItems") && body.get("orderItems").isJsonArray()
                ? body.getAsJsonArray("orderItems") : new JsonArray();
        if (sent.size() == 0) {
            throw new Server.ApiError(400, "The order has no items");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : sent) {
            JsonObject line = e.getAsJsonObject();
            double quantity = number(line, "quantity");
            double amount = number(line, "amount");
            if (!(quantity > 0)) {
                throw new Server.ApiError(400, "Quantity must be greater than 0");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", items.size() + 1);
            item.addProperty("quantity", quantity);
            item.addProperty("amount", amount);
            item.add("product", named(store, "products", line, "product"));
            items.add(item);
            total += quantity * amount;
        }
        long now = System.currentTimeMillis();
        boolean online = body.has("payment") && body.get("payment").getAsBoolean();
        store.table("orders").insert(order);
        long id = order.get("id").getAsLong();
        order.addProperty("orderNumber", "ORD-" + id);
        order.addProperty("type", type);
        order.addProperty("status", INITIAL_STATUS);
        order.addProperty("comments", "");
        order.addProperty("orderDate", now);
        order.addProperty("createdOn", now);
        order.add("createdBy", AuthApi.withoutPassword(user));
        order.add("orderItems", items);
        order.addProperty("totalAmount", total);
        order.addProperty("paidAmount", 0);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", id);
        invoice.addProperty("invoiceNumber", "INV-" + id);
        invoice.addProperty("invoiceDate", now);
        invoice.addProperty("status", "GENERATED");
        order.add("invoice", invoice);
        JsonObject history = new JsonObject();
        history.addProperty("id", 1);
        history.addProperty("status", INITIAL_STATUS);
        history.addProperty("comments", "Order placed");
        history.addProperty("createdOn", now);
        history.add("createdBy", AuthApi.withoutPassword(user));
        JsonArray histories = new JsonArray();
        histories.add(history);
        order.add("orderHistory", histories);
        order.add("payments", new JsonArray());
        order.addProperty("onlinePayment", online);
        order.addProperty("paymentStatus", online ? "PENDING" : "");
        order.addProperty("transactionId", online ? "TXN-" + id : "");
        order.addProperty("transactionOrderId", online ? "order_" + id : "");
        return order;
    }

    /** Records the gateway's answer on an order placed for online payment. */
    private static JsonObject recordPayment(Store store, JsonObject body) throws Server.ApiError {
        JsonObject order = store.table("orders").get(Store.text(body, "orderId"));
        if (order == null) {
            throw new Server.ApiError(404, "No such order");
        }
        String status = Store.text(body, "paymentstatus");
        if (!status.equals("SUCCESSFUL") && !status.equals("FAILED")) {
            throw new Server.ApiError(400, "Unknown payment status: " + status);
        }
        if (!order.get("onlinePayment").getAsBoolean()) {
            throw new Server.ApiError(400, "The order was not placed for online payment");
        }
        boolean paid = status.equals("SUCCESSFUL");
        double total = order.get("totalAmount").getAsDouble();
        double paidBefore = order.get("paidAmount").getAsDouble();
        JsonArray payments = order.getAsJsonArray("payments");
        JsonObject payment = new JsonObject();
        payment.addProperty("id", payments.size() + 1);
        payment.addProperty("paymentDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        payment.addProperty("mode", "ONLINE");
        payment.add("instrumentNumber", order.get("transactionId"));
        payment.addProperty("bankName", "");
        payment.addProperty("totalAmount", total);
        payment.addProperty("paidAmount", paid ? total : paidBefore);
        payment.addProperty("dueAmount", paid ? 0 : total - paidBefore);
        payment.addProperty("comments", "");
        payment.addProperty("fileName", "");
        payment.addProperty("filePath", "");
        payment.add("orderId", order.get("id"));
        payment.addProperty("paymentstatus", status);
        payments.add(payment);
        order.addProperty("paymentStatus", status);
        if (paid) {
            order.addProperty("paidAmount", total);
            order.add("payment", payment);
        }
        return order;
    }

    /** A copy of the row of that table whose id the body gives under key.id. */
    private static JsonObject named(Store store, String table, JsonObject body, String key) throws Server.ApiError {
        String id = body.has(key) && body.get(key).isJsonObject() ? Store.text(body.getAsJsonObject(key), "id") : "";
        JsonObject row = store.table(table).get(id);
        if (row == null) {
            throw new Server.ApiError(400, "No such " + key + ": " + id);
        }
        return row.deepCopy();
    }

    /** A copy of the row of that table whose admin (under adminKey) is the user. */
    private static JsonObject own(Store store, String table, JsonObject user, String adminKey) throws Server.ApiError {
        for (JsonObject row : store.table(table).all()) {
            if (row.has(adminKey) && Store.text(row.getAsJsonObject(adminKey), "id").equals(Store.text(user, "id"))) {
                return row.deepCopy();
            }
        }
        throw new Server.ApiError(403, "The user belongs to none of the " + table);
    }

    private static String brandOf(JsonObject distributor) {
        return distributor.has("brand") ? Store.text(distributor.getAsJsonObject("brand"), "id") : "";
    }

    /** Whether the order's retailer has an approved mapping to its distributor. */
    private static boolean mapped(Store store, JsonObject order) {
        String retailer = Store.text(order.getAsJsonObject("retailer"), "id");
        String distributor = Store.text(order.getAsJsonObject("distributor"), "id");
        for (JsonObject mapping : store.table("retailerMappings").all()) {
            if (Store.text(mapping, "status").equals("APPROVED")
                    && Store.text(mapping.getAsJsonObject("retailer"), "id").equals(retailer)
                    && Store.text(mapping.getAsJsonObject("distributor"), "id").equals(distributor)) {
                return true;
            }
        }
        return false;
    }

    /** The brand that retailers order from: the one row of "brands". */
    private static JsonObject theBrand(Store store) {
        return store.table("brands").all().get(0).deepCopy();
    }

    private static double number(JsonObject o, String key) throws Server.ApiError {
        try {
            return Double.parseDouble(Store.text(o, key));
        } catch (NumberFormatException e) {
            throw new Server.ApiError(400, "Not a number: " + key);
        }
    }
}
