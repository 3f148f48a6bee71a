/*
 * Robolectric tests of RecentOrders and ClosedVisits, driven as a distributor through their
 * Orders, Collection, Reports and history tabs. Each tab is found among the host's fragments by
 * its class, and its list is switched with the segmented buttons. Rows are then tapped to open
 * dialogs or start the next screens: ItemsView, CartActivity, OrderSummery and CollectCash. The
 * HomeRetailerTest helpers open screens, read the intents a click starts and count or read list
 * rows. Toasts are the main outcome checked. DatabaseHandler is read to check the local cart, and
 * the static CollectCash.updater to check that a collect tap set it.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.cell;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.clickStarts;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.open;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.row;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.rows;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Fragments.Collection;
import com.fenvavex.salesforceautomation.Fragments.CollectionHistory;
import com.fenvavex.salesforceautomation.Fragments.Orders;
import com.fenvavex.salesforceautomation.Fragments.OrdersHistory;
import com.fenvavex.salesforceautomation.Fragments.Report;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * RecentOrders: the Order, Collection and Reports tabs, create order, the order summary into
 * the cart, the refer, return and feedback dialogs, and collect cash; ClosedVisits. The host
 * starts them by intent after a distributor login, whose orders go to the brand.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentOrdersTest {

    /**
     * A fresh RecentOrders opened in setUp for each test; tab fragments are looked up on it.
     */
    RecentOrders recent;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        Backend.logIn("distributor.admin", "distributor123");
        // The login comes before the screen is opened, so the screen's first loads run under the
        // distributor session.
        recent = open(RecentOrders.class);
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** The view of the host's tab fragment of that class. */
    static View tab(FragmentActivity host, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment that is an instance of type, subclasses
        // included. Fragment.getView is null if that fragment has no view yet. It throws
        // AssertionError when no fragment matches.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Clicks the button at that position in the tab's segmented group. In the Orders tabs, 0 is
     * the Placed list and 1 the Shipped list (or back orders in history), as the tests below use
     * them.
     */
    static void segment(View tab, int position) {
        ((SegmentedButtonGroup) tab.findViewById(R.id.sagmentedGroup)).getButton(position).performClick();
    }

    /** Selects the first choice of the refer dialog the view opens. */
    static void refer(View changeRetailer) {
        changeRetailer.performClick();
        AlertDialog refer = ShadowAlertDialog.getLatestAlertDialog();
        // The refer dialog is expected to offer six choices.
        assertEquals(6, refer.getListView().getCount());
        refer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast comes from work posted to the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order referred successfully !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsListOrdersCollectionsAndReports() {
        TabLayout tabs = recent.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reports", tabs.getTabAt(2).getText().toString());

        View orders = tab(recent, Orders.class);
        RecyclerView orderList = orders.findViewById(R.id.reclycalView);
        // Thirteen orders are listed; the search "ref" leaves 4, and clearing it restores all 13.
        assertEquals(13, rows(orderList));
        ((EditText) orders.findViewById(R.id.etFilter)).setText("ref");
        assertEquals(4, rows(orderList));
        orders.findViewById(R.id.ivClear).performClick();
        assertEquals(13, rows(orderList));

        // The summary of a received collection lists the items it paid for.
        RecyclerView collections = tab(recent, Collection.class).findViewById(R.id.reclycalView);
        assertEquals(6, rows(collections));
        // Opening the first collection shows a summary dialog whose item layout holds 5 children,
        // one per paid item.
        cell(collections, 0, R.id.btViewOrCollect).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("Total Received Amount", text(summary, R.id.recpaidAmt));
        assertEquals(5, ((LinearLayout) summary.findViewById(R.id.layItemDetails)).getChildCount());

        View report = tab(recent, Report.class);
        segment(report, 1);
        // Segment 1 of the report shows a sales value of 38,059.5, while segment 0 shows 0.
        assertEquals("38,059.5", text(report, R.id.tvSalesValue));
        segment(report, 0);
        assertEquals("0", text(report, R.id.tvSalesValue));
    }

    @Test
    public void createOrderOpensTheCatalogueAndTheCartPlacesTheOrderToTheBrand() {
        // clickStarts returns the intent the tap started; the catalogue is told the order goes
        // from distributor to brand.
        Intent catalogue = clickStarts(recent, recent.findViewById(R.id.createOrder));
        assertEquals("DISTRIBUTOR_TO_BRAND", catalogue.getStringExtra("fromid"));
        ItemsView items = open(ItemsView.class, catalogue);
        RecyclerView products = items.findViewById(R.id.reclycalView);
        // Products load asynchronously, so the test waits for at least one row before editing the
        // first one.
        Backend.await(() -> rows(products) > 0);
        ((EditText) cell(products, 0, R.id.etQuentity)).setText("2");
        cell(products, 0, R.id.btAddtocart).performClick();

        CartActivity cart = open(CartActivity.class, clickStarts(items, items.findViewById(R.id.cartView)));
        // Toasts are reset so that the await below stops only on the toast from the order reply.
        ShadowToast.reset();
        cart.findViewById(R.id.btOrder).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Order Placed Successfully !!", ShadowToast.getTextOfLatestToast());
        // A placed order empties the local cart table.
        assertEquals(0, new DatabaseHandler(recent).getCount());
    }

    @Test
    public void orderSummaryReplacesTheCartWithItsItemsForTheCartToOrder() {
        DatabaseHandler cart = new DatabaseHandler(recent);
        // One item is put in the cart first. Afterwards the cart holds 3 items led by id 6756756,
        // so the summary's items replace it rather than being added to it.
        cart.addItem(new CartModel("101", "Brake Shoe", 5, 250));
        RecyclerView orderList = tab(recent, Orders.class).findViewById(R.id.reclycalView);
        OrderSummery summery = open(OrderSummery.class, clickStarts(recent, cell(orderList, 0, R.id.placeHolder)));
        RecyclerView lines = summery.findViewById(R.id.reclycalView);
        cell(lines, 0, R.id.btAdd).performClick();
        cell(lines, 1, R.id.btremove).performClick(); // a quantity never goes below 1
        assertEquals("Total : 90", text(row(lines, 1), R.id.tvTotal));

        // The order button shows a toast and starts the cart screen, again marked as distributor
        // to brand.
        Intent next = clickStarts(summery, summery.findViewById(R.id.btOrder));
        assertEquals("Items are added successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals("DISTRIBUTOR_TO_BRAND", next.getStringExtra("fromid"));
        ArrayList<CartItemModel> inCart = cart.getCartItemsList();
        assertEquals(3, inCart.size());
        assertEquals("6756756", inCart.get(0).id);
        // The first cart item holds quantity 4.
        assertEquals(4.0, inCart.get(0).quentity, 0);

        // The summary's items are fixed in the app and unknown to the catalogue: the server
        // refuses the order, and the cart is kept.
        CartActivity cartActivity = open(CartActivity.class, next);
        assertEquals(3, rows(cartActivity.findViewById(R.id.reclycalView)));
        // Toasts are reset so that only the reply to this order is awaited.
        ShadowToast.reset();
        cartActivity.findViewById(R.id.btOrder).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not Got Response From Server.", ShadowToast.getTextOfLatestToast());
        // The refused order leaves all 3 items in the cart.
        assertEquals(3, cart.getCount());
    }

    @Test
    public void orderRowsRateReturnCollectCashAndRefer() {
        View orders = tab(recent, Orders.class);
        RecyclerView list = orders.findViewById(R.id.reclycalView);
        // The list opens on Placed, where the first order can be referred.
        refer(cell(list, 0, R.id.changeRetailer));

        // Shipped: an open order can be rated, returned and paid; a closed one is not paid again.
        segment(orders, 1);
        // Row 2 of the Shipped list is closed, so it has no collect button.
        assertEquals(View.GONE, cell(list, 2, R.id.collectCase).getVisibility());
        cell(list, 0, R.id.feedBack).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // The rating title names the customer of the order.
        assertEquals("How would you rate your experience with Test User", text(feedback, R.id.titleRating));
        feedback.findViewById(R.id.btReturn).performClick();
        assertEquals("Feedback submitted Successfully !!", ShadowToast.getTextOfLatestToast());

        cell(list, 0, R.id.saleReturn).performClick();
        Dialog saleReturn = ShadowDialog.getLatestDialog();
        RecyclerView returned = saleReturn.findViewById(R.id.reclycalView);
        cell(returned, 0, R.id.btAdd).performClick();
        // A tap on add raises the first return line's quantity to 4.
        assertEquals("4", text(row(returned, 0), R.id.etQuentity));
        saleReturn.findViewById(R.id.btReturn).performClick();
        // Returning without a reason only shows a toast; the reason is then chosen from the
        // spinner and the return goes through.
        assertEquals("Please Select Reason !!", ShadowToast.getTextOfLatestToast());
        ((Spinner) saleReturn.findViewById(R.id.spReason)).setSelection(3);
        saleReturn.findViewById(R.id.btReturn).performClick();
        assertEquals("Return Successfully !!", ShadowToast.getTextOfLatestToast());
        // A successful return closes the dialog.
        assertFalse(saleReturn.isShowing());

        // updater is static; clearing it before the tap lets the next assertion prove that this
        // tap set it.
        CollectCash.updater = null;
        Intent collect = clickStarts(recent, cell(list, 0, R.id.collectCase));
        assertEquals("578654443", ((OrdersModel) collect.getSerializableExtra("info")).id);
        assertNotNull(CollectCash.updater);
        // The fixed row names no order the server knows, so CollectCash gets no totals.
        open(CollectCash.class, collect);
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));

        // Placed: an open order can be referred to another distributor, a referred one not again.
        segment(orders, 0);
        // Row 2 of Placed is already referred, so its refer button is hidden.
        assertEquals(View.GONE, cell(list, 2, R.id.changeRetailer).getVisibility());
        refer(cell(list, 0, R.id.changeRetailer));

        // A pending collection is collected against its order.
        View collections = tab(recent, Collection.class);
        segment(collections, 1);
        // Segment 1 of the Collection tab lists pending collections; row 1 starts collection of
        // order NBORDER254.
        Intent pending = clickStarts(recent, cell(collections.findViewById(R.id.reclycalView), 1, R.id.btViewOrCollect));
        assertEquals("NBORDER254", ((OrdersModel) pending.getSerializableExtra("info")).id);
    }

    /** ClosedVisits, the back orders, with the history twins of the Order and Collection tabs. */
    @Test
    public void closedVisitsHistoryTabsReferAndCollectCash() {
        // ClosedVisits is started the same way as RecentOrders, under the login from setUp.
        ClosedVisits closed = open(ClosedVisits.class);
        assertEquals("Collection", ((TabLayout) closed.findViewById(R.id.tablayout)).getTabAt(1).getText().toString());

        // Shipped history: a closed order is paid; an open one can still be paid.
        View orders = tab(closed, OrdersHistory.class);
        RecyclerView list = orders.findViewById(R.id.reclycalView);
        assertEquals(13, rows(list));
        ((EditText) orders.findViewById(R.id.etFilter)).setText("clo");
        // Of the 13 history orders, "clo" leaves 6, and the first of them is closed, so it has no
        // collect button.
        assertEquals(6, rows(list));
        assertEquals(View.GONE, cell(list, 0, R.id.collectCase).getVisibility());
        ((EditText) orders.findViewById(R.id.etFilter)).setText("6475");
        // updater is cleared again so the assertion below proves that the history tap set it.
        CollectCash.updater = null;
        Intent collect = clickStarts(closed, cell(list, 0, R.id.collectCase));
        assertEquals("64757686", ((OrdersModel) collect.getSerializableExtra("info")).id);
        assertNotNull(CollectCash.updater);

        // Back orders are not paid here but can be referred.
        segment(orders, 1);
        // Segment 1 of the history holds back orders, which show no collect button.
        assertEquals(View.GONE, cell(list, 0, R.id.collectCase).getVisibility());
        refer(cell(list, 0, R.id.changeRetailer));

        View collections = tab(closed, CollectionHistory.class);
        RecyclerView collectionList = collections.findViewById(R.id.reclycalView);
        segment(collections, 1);
        // In pending collection history, row 3 starts collection of order NBORDER984.
        Intent pending = clickStarts(closed, cell(collectionList, 3, R.id.btViewOrCollect));
        assertEquals("NBORDER984", ((OrdersModel) pending.getSerializableExtra("info")).id);
    }
}
