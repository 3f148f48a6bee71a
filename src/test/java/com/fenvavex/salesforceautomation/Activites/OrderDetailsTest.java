/*
 * Tests of the OrderDetails screen opened from an Orders list. fromMenu picks an action from an
 * order row's pop-up menu, builds the started activity from its intent, and waits until the
 * history rows appear. Setup reuses OrdersTest.setUp. The tests then compare header, party, item,
 * total and history text for an order to the brand and for a retailer's order.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @Before
    public void setUp() throws Exception {
        new OrdersTest().setUp();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Chooses the action in the order's row menu and opens the screen it starts, once its history is shown. */
    static <T extends Activity> T fromMenu(Orders orders, String number, String action, Class<T> screen) {
        OrdersTest.choose(orders, number, action);
        // The intent the menu choice started is handed to Robolectric, so the new screen gets the
        // same extras; setup takes it through create, start and resume. The chosen action must
        // start an activity of the given class.
        T activity = Robolectric.buildActivity(screen, shadowOf(orders).getNextStartedActivity()).setup().get();
        // Returns only after the history placeholder has at least one child row; the tests read
        // every other field after that point.
        Backend.await(() -> ((ViewGroup) activity.findViewById(R.id.placeHolderHistory)).getChildCount() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a view inside one child of a list container, so the same id can be read row by row;
     * the overload above reads from the whole screen.
     */
    static String text(ViewGroup rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void distributorsOrderToTheBrandShowsBrandDistributorItemsHistoryAndTotals() {
        // The brand opens its received orders and shows ORD-4. The brand fills the party block
        // titled Brand, and the distributor fills the second block.
        Orders orders = OrdersTest.open(OrdersTest.BRAND, OrdersTest.BRAND_PASS, "Received Orders");
        OrderDetails details = fromMenu(orders, "ORD-4", "DETAIL", OrderDetails.class);

        assertEquals("ORDER NO : ORD-4", text(details, R.id.tvOrderNo));
        assertEquals("DATE : 08/03/2024", text(details, R.id.tvOrderDate));
        assertEquals("STATUS : PRODUCTION_APPROVED", text(details, R.id.tvOrderStatus));
        assertEquals("Brand", text(details, R.id.titleRetailer));
        assertEquals("Sample Brand Ltd", text(details, R.id.tvRetailerName));
        assertEquals("9000000010", text(details, R.id.tvRetailerPhone));
        assertEquals("12 Industrial Estate , Phase 2 , Andheri East", text(details, R.id.tvRetailerAdd1));
        assertEquals("Mumbai , 400093", text(details, R.id.tvRetailerAdd2));
        assertEquals("Shree Traders", text(details, R.id.tvDsrName));
        assertEquals("12 MG Road , Near Station , West", text(details, R.id.tvDsrAdd1));

        ViewGroup items = details.findViewById(R.id.placeHolder);
        // Two item rows, the first totalling 500.0; for this order the subtotal and the total both
        // show 920.0.
        assertEquals(2, items.getChildCount());
        assertEquals("Total Price : 500.0", text(items, 0, R.id.totalPrice));
        assertEquals("₹920.0", text(details, R.id.idSubtotal));
        assertEquals("₹920.0", text(details, R.id.tvTotal));
        ViewGroup history = details.findViewById(R.id.placeHolderHistory);
        // Four history entries, oldest first: the placing by Distributor Admin, then up to the
        // current status, PRODUCTION_APPROVED.
        assertEquals(4, history.getChildCount());
        assertEquals("Status : PLACE_ORDER", text(history, 0, R.id.status));
        assertEquals("User : Distributor Admin", text(history, 0, R.id.user));
        assertEquals("Status : PRODUCTION_APPROVED", text(history, 3, R.id.status));
    }

    @Test
    public void retailersOrderShowsTheRetailersContactAndAddress() {
        Orders orders = OrdersTest.open(OrdersTest.DIST, OrdersTest.DIST_PASS, "Received Orders");
        // The distributor's received order comes from a retailer, so the party block also shows
        // the retailer's e-mail, which the brand test does not check.
        OrderDetails details = fromMenu(orders, "ORD-8", "DETAIL", OrderDetails.class);

        assertEquals("Om Auto Parts", text(details, R.id.tvRetailerName));
        assertEquals("om.parts@example.com", text(details, R.id.tvRetailerMail));
        assertEquals("9200000001", text(details, R.id.tvRetailerPhone));
        assertEquals("Shop 4 , Main Bazaar , Pune Metro", text(details, R.id.tvRetailerAdd1));
        assertEquals("Pune , 411001", text(details, R.id.tvRetailerAdd2));
        assertEquals("Shree Traders", text(details, R.id.tvDsrName));
        assertEquals("₹600.0", text(details, R.id.tvTotal));
    }
}
