/*
 * Tests the cart screen and order placing from the distributor's "Order To Brand" catalogue, plus
 * the backend's rules for the order and payment endpoints. Static helpers open the catalogue and
 * the cart, and read the cart's total and line totals after letting the main looper settle. Other
 * helpers send raw POSTs through the app's HttpRequest and build minimal order bodies for them.
 * The first test changes quantities by tapping and typing, deletes a line, opens the zoom dialog
 * and places the order. The second stands in for the payment gateway's answers. The third logs in
 * directly and posts orders the server should refuse or accept.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.lastOrder;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.lines;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.order;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.orders;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.placeOrder;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.settle;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.started;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.TouchImageView;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

/** The cart and placing the order, online payment; the backend's rules for POST order and POST payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CartActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the catalogue, orders and cart contents asserted below
        // start from the backend's seeded state.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Logs in as the distributor and opens the catalogue of the order to the brand from its tile. */
    static ItemsView orderToBrand() {
        // Logs in and starts Dashboard in one step; settle lets its menu tiles finish laying out
        // before the tile is tapped.
        Dashboard dashboard = Backend.logInAndOpen("distributor.admin", "distributor123", Dashboard.class);
        settle();
        tap(dashboard.findViewById(R.id.layMenus), "Order To Brand");
        ItemsView catalogue = started(dashboard, ItemsView.class);
        // The catalogue loads asynchronously; the header reaching "0 - 8 of 8" shows the first
        // page is in, so rows can be found by name.
        DashboardOrderTest.awaitText(catalogue, R.id.headPages, "0 - 8 of 8");
        return catalogue;
    }

    static CartActivity cart(ItemsView catalogue) {
        catalogue.findViewById(R.id.cartView).performClick();
        // Tapping the cart icon only records an intent; started builds and resumes the
        // CartActivity it names.
        return started(catalogue, CartActivity.class);
    }

    /** The cart's total (each line has a tvTotal of its own). */
    static String total(CartActivity cart) {
        // Totals are recomputed on the main looper after a change, so pending work is run before
        // the text is read.
        settle();
        return ((TextView) cart.findViewById(R.id.headerTotal).findViewById(R.id.tvTotal)).getText().toString();
    }

    static View line(CartActivity cart, int position) {
        settle();
        // The position is a child index of the RecyclerView, not an adapter position; the class's
        // very tall screen keeps every cart line laid out as a child.
        return ((ViewGroup) cart.findViewById(R.id.reclycalView)).getChildAt(position);
    }

    static String lineTotal(CartActivity cart, int position) {
        return ((TextView) line(cart, position).findViewById(R.id.tvTotal)).getText().toString();
    }

    static void typeQuantity(CartActivity cart, int position, String quantity) {
        ((EditText) line(cart, position).findViewById(R.id.etQuentity)).setText(quantity);
        // The quantity is validated and stored by the text watcher's posted work, so settling is
        // needed before the line or total is read.
        settle();
    }

    /** POSTs through the app's HttpRequest with the logged-in session; the reply, or null when refused. */
    static String call(String path, JSONObject body) {
        // One-element arrays let the anonymous handler write results that this method can read
        // after the wait.
        final String[] reply = {null};
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // HttpRequest reports through a Message whose data holds the reply under
                // "message"; when the request is refused that key is absent, so the reply stays
                // null.
                reply[0] = msg.getData().getString("message");
                done[0] = true;
            }
        };
        new HttpRequest(path, body, handler, RuntimeEnvironment.getApplication()).postAPI();
        // Blocks until the handler has run, that is until HttpRequest has posted its result to the
        // main looper.
        Backend.await(() -> done[0]);
        return reply[0];
    }

    /**
     * Builds one order line at amount 250.0 for the given product and quantity, with payment off;
     * with a null partyKey no retailer or distributor is attached.
     */
    static JSONObject orderBody(String type, String partyKey, String partyId, double quantity, String productId) throws Exception {
        JSONObject body = new JSONObject().put("type", type).put("payment", false)
                .put("orderItems", new JSONArray().put(new JSONObject().put("quantity", quantity).put("amount", 250.0)
                        .put("product", new JSONObject().put("id", productId))));
        return partyKey == null ? body : body.put(partyKey, new JSONObject().put("id", partyId));
    }

    @Test
    public void cartQuantitiesTypedOrTappedDeleteZoomAndTotalGoIntoThePlacedOrder() {
        ItemsView catalogue = orderToBrand();
        order(catalogue, R.id.reclycalView, "Brake Shoe", "2", R.id.btAddtocart);
        order(catalogue, R.id.reclycalView, "Oil Filter", "1", R.id.btAddtocart);
        assertEquals("Added Successfully !!", order(catalogue, R.id.reclycalView, "Head Lamp", "1", R.id.btAddtocart));
        CartActivity cart = cart(catalogue);
        // Brake Shoe x2, Oil Filter x1 and Head Lamp x1 come to 1540.0; the later steps give Brake
        // Shoe 250, Oil Filter 150, so Head Lamp is 890.
        assertEquals("1540.0", total(cart));

        line(cart, 0).findViewById(R.id.btAdd).performClick();
        assertEquals("1790.0", total(cart));
        assertEquals("₹750.0", lineTotal(cart, 0));
        line(cart, 1).findViewById(R.id.btremove).performClick();
        assertEquals("1790.0", total(cart));
        line(cart, 0).findViewById(R.id.btremove).performClick();
        assertEquals("1540.0", total(cart));

        // Zero in any of these forms, including a lone decimal point, is rejected with a toast and
        // the field reverts to the stored quantity 1.
        for (String zero : new String[]{"0", "0.0", "."}) {
            ShadowToast.reset();
            typeQuantity(cart, 1, zero);
            assertEquals("Quentity must be greater then 0", ShadowToast.getTextOfLatestToast());
            assertEquals("1", ((EditText) line(cart, 1).findViewById(R.id.etQuentity)).getText().toString());
        }
        // The rejected inputs did not reach the cart table either; the stored quantity is still 1.
        assertEquals(1.0, new DatabaseHandler(cart).getCartItemsList().get(1).quentity, 0);
        // Quantity 4 on Oil Filter gives 4 x 150 = 600, and the total becomes 500 + 600 + 890 =
        // 1990.
        typeQuantity(cart, 1, "4");
        assertEquals("₹600.0", lineTotal(cart, 1));
        assertEquals("1990.0", total(cart));
        assertEquals(4.0, new DatabaseHandler(cart).getCartItemsList().get(1).quentity, 0);

        // Deleting Head Lamp removes 890: 1990 - 890 = 1100.
        line(cart, 2).findViewById(R.id.ivDelete).performClick();
        assertEquals("Item Removed Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals("1100.0", total(cart));

        // Tapping a line's image opens a dialog with a zoomable image, and its close button
        // dismisses it.
        line(cart, 0).findViewById(R.id.itemImage).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertTrue(zoom.findViewById(R.id.iv) instanceof TouchImageView);
        zoom.findViewById(R.id.close).performClick();
        assertFalse(zoom.isShowing());

        // After placing, the app opens Orders with type 0 and isFromCart set, and the local cart
        // table is emptied.
        Intent next = placeOrder(cart);
        assertEquals("Order Placed Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertTrue(next.getBooleanExtra("isFromCart", false));
        JsonObject placed = lastOrder();
        assertEquals("DISTRIBUTOR_TO_BRAND", placed.get("type").getAsString());
        // Only the two remaining lines are sent, products 101 and 105 at the quantities set above,
        // for the 1100.0 total.
        assertEquals("101x2.0 105x4.0", lines(placed));
        assertEquals(1100.0, placed.get("totalAmount").getAsDouble(), 0);
        assertEquals(0, new DatabaseHandler(cart).getCount());

        // deleting the last line closes the cart
        order(catalogue, R.id.reclycalView, "Air Filter", "1", R.id.btAddtocart);
        // A fresh cart screen is built from the catalogue's next cart tap.
        CartActivity again = cart(catalogue);
        line(again, 0).findViewById(R.id.ivDelete).performClick();
        assertEquals("Cart is Empty Please Add some items !!", ShadowToast.getTextOfLatestToast());
        // Removing the only line both toasts that the cart is empty and finishes the screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void onlinePaymentPlacesTheOrderOpensCheckoutAndRecordsTheGatewaysAnswer() throws Exception {
        ItemsView catalogue = orderToBrand();
        // A fractional quantity is accepted: 1.25 x 150 = 187.5, the total checked below.
        order(catalogue, R.id.reclycalView, "Oil Filter", "1.25", R.id.btAddtocart);
        CartActivity cart = cart(catalogue);
        Spinner mode = cart.findViewById(R.id.spPaymentMode);
        assertEquals(View.VISIBLE, mode.getVisibility());
        assertEquals("Pay online", mode.getAdapter().getItem(1).toString());
        // Item 1 of the payment-mode spinner is online payment; choosing it makes the order button
        // place the order and start the gateway.
        mode.setSelection(1);
        int before = orders().size();

        // the payment service answers unpaid: the order stays placed and the failure is recorded
        ShadowDialog.reset();
        cart.findViewById(R.id.btOrder).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("Order Placed Successfully , But payment was failed you can make your payment in from MyOrders !!",
                ((TextView) told.findViewById(R.id.Labeltitle)).getText().toString());
        // The order is stored even though payment failed, exactly one new order, with the failure
        // recorded both on the order and as its first payment entry.
        assertEquals(before + 1, orders().size());
        JsonObject placed = lastOrder();
        assertTrue(placed.get("onlinePayment").getAsBoolean());
        assertEquals("FAILED", placed.get("paymentStatus").getAsString());
        assertEquals("FAILED", placed.getAsJsonArray("payments").get(0).getAsJsonObject().get("paymentstatus").getAsString());
        assertEquals(0, placed.get("paidAmount").getAsDouble(), 0);
        assertEquals(187.5, placed.get("totalAmount").getAsDouble(), 0);
        told.findViewById(R.id.btokk).performClick();
        // Pressing the dialog's OK button opens Orders with type 0, and the cart table is already
        // empty.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(0, new DatabaseHandler(cart).getCount());

        // a paid answer, given by the test in the gateway's place
        Constructor<PaymentData> data = PaymentData.class.getDeclaredConstructor(String.class, String.class);
        data.setAccessible(true);
        ShadowDialog.reset();
        // The second argument carries the placed order's transactionOrderId, which is what ties
        // this success to that order.
        cart.onPaymentSuccess("pay_1", data.newInstance("pay_1", placed.get("transactionOrderId").getAsString()));
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Payment was successful & Order Placed Successfully !!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Labeltitle)).getText().toString());
        // placed is not fetched again, so these checks rely on lastOrder having returned the
        // backend's own record of the order, which the success then updated.
        assertEquals("SUCCESSFUL", placed.get("paymentStatus").getAsString());
        assertEquals(187.5, placed.get("paidAmount").getAsDouble(), 0);
        // The successful payment is added beside the failed one, so the order now holds two
        // payment entries and no new order was created.
        assertEquals(2, placed.getAsJsonArray("payments").size());
        assertEquals(before + 1, orders().size());
    }

    @Test
    public void backendRefusesOrdersAndPaymentsThatBreakItsRules() throws Exception {
        // Logs in without any screen; the requests below reuse that session.
        assertNotNull(Backend.logIn("distributor.admin", "distributor123"));
        int before = orders().size();
        // Each body is refused for one reason: an unknown type, no lines, zero quantity, unknown
        // product 999, a retailer not mapped to this distributor, a pending mapping, an unknown
        // retailer, or a brand-side order type sent by a distributor.
        String[] refused = {
                call("order", orderBody("TO_NOWHERE", null, null, 1, "101")),
                call("order", orderBody("DISTRIBUTOR_TO_BRAND", null, null, 1, "101").put("orderItems", new JSONArray())),
                call("order", orderBody("DISTRIBUTOR_TO_BRAND", null, null, 0, "101")),
                call("order", orderBody("DISTRIBUTOR_TO_BRAND", null, null, 1, "999")),
                // retailer 3 is mapped to the other distributor, retailer 4's mapping is pending
                call("order", orderBody("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", "retailer", "3", 1, "101")),
                call("order", orderBody("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", "retailer", "4", 1, "101")),
                call("order", orderBody("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", "retailer", "77", 1, "101")),
                // only a brand's own user orders in its name
                call("order", orderBody("DISTRIBUTOR_TO_BRAND_BY_BRAND", "distributor", "1", 1, "101")),
        };
        for (String reply : refused) {
            assertNull(reply);
        }
        // None of the refused requests stored an order.
        assertEquals(before, orders().size());

        // Retailer 2 is accepted; 2 x 250.0 gives the 500.0 total, and a new order starts in
        // PLACE_ORDER status.
        JSONObject placed = new JSONObject(call("order", orderBody("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", "retailer", "2", 2, "101")));
        assertEquals("PLACE_ORDER", placed.getString("status"));
        // The order number is "ORD-" followed by the order's id, and the invoice carries the order
        // date.
        assertEquals("ORD-" + placed.getString("id"), placed.getString("orderNumber"));
        assertEquals("Sai Motors", placed.getJSONObject("retailer").getString("name"));
        assertEquals(500.0, placed.getDouble("totalAmount"), 0);
        assertEquals(placed.getLong("orderDate"), placed.getJSONObject("invoice").getLong("invoiceDate"));
        // no gateway answer for an order placed without online payment, an unknown order or status word
        assertNull(call("payment", new JSONObject().put("orderId", placed.getString("id")).put("paymentstatus", "FAILED")));
        assertNull(call("payment", new JSONObject().put("orderId", "999").put("paymentstatus", "FAILED")));
        // With payment true the order gets a gateway order id of "order_" plus its id, and its
        // payment status stays PENDING after the refused PAID call.
        JSONObject online = new JSONObject(call("order", orderBody("DISTRIBUTOR_TO_BRAND", null, null, 1, "101").put("payment", true)));
        assertEquals("order_" + online.getString("id"), online.getString("transactionOrderId"));
        assertNull(call("payment", new JSONObject().put("orderId", online.getString("id")).put("paymentstatus", "PAID")));
        assertEquals("PENDING", lastOrder().get("paymentStatus").getAsString());

        // Switching the session to the brand user allows the brand-side order type, naming
        // distributor 2 as the party.
        assertNotNull(Backend.logIn("brand.admin", "brand123"));
        JSONObject byBrand = new JSONObject(call("order", orderBody("DISTRIBUTOR_TO_BRAND_BY_BRAND", "distributor", "2", 1, "101")));
        assertEquals("Coastal Agencies", byBrand.getJSONObject("distributor").getString("name"));
        assertEquals("Brand Admin", byBrand.getJSONObject("createdBy").getString("fullName"));
        // The creator is returned with its full name but without its password field.
        assertFalse(byBrand.getJSONObject("createdBy").has("password"));
    }
}
