/*
 * Each test works on a fresh FragmentActivity with a DatabaseHandler built on it in setUp.
 * Fragments are added or shown through the helpers, their views are driven, and both screen text
 * and the cart table are checked. Cart checks always read the first cart row, the same part each
 * time, so within one test the asserted quantity is a running total: 3, then 5, then 6. The order
 * test uses the backend: it restarts and logs in, fetches orders through HttpRequest and Parser,
 * shows them in the sheets, then re-creates the activity.
 */
package com.fenvavex.salesforceautomation.Fragments;

import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.row;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.rows;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fragments that no screen of the app hosts, each hosted here by a plain FragmentActivity
 * as its own code expects: the parts catalogues and item lists adding to the SQLite cart, the order
 * details and invoice bottom sheets with an order from the server, SaleReturn and
 * FilterMyDistributor.
 */
@RunWith(RobolectricTestRunner.class)
public class UnhostedFragmentsTest {

    /**
     * The controller is kept so the order test can re-create the activity. The cart reads the
     * SQLite cart through the same host context the fragments use.
     */
    ActivityController<FragmentActivity> controller;
    FragmentActivity host;
    DatabaseHandler cart;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        cart = new DatabaseHandler(host);
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    View add(Fragment fragment) {
        // commitNow runs the transaction synchronously, so getView is already non-null when it is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** Types a quantity into the part's cart dialog (its add button shows only then) and adds it. */
    void addToCart(String quantity, String expectedTotal, double inCart) {
        // Takes the most recently shown dialog, which the preceding part click must have opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View add = dialog.findViewById(R.id.btAddtocart);
        // Both "0" and "00" keep the add button hidden, so a zero quantity cannot be added however
        // it is typed.
        for (String zero : new String[]{"0", "00"}) {
            ((EditText) dialog.findViewById(R.id.etQuentity)).setText(zero);
            assertEquals(View.GONE, add.getVisibility());
        }
        ((EditText) dialog.findViewById(R.id.etQuentity)).setText(quantity);
        // The subtotal is the quantity times the part price: "3" gives 108, or 36 each, which
        // matches 72 for 2 and 36 for 1 in the later calls.
        assertEquals(expectedTotal, text(dialog, R.id.tvTotal));
        add.performClick();
        assertEquals("Added Successfully !!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // get(0) is the same part after each add, and its quantity grows by the typed amount. That
        // is why inCart is the total so far, not the amount just typed.
        CartItemModel item = cart.getCartItemsList().get(0);
        assertEquals("98763534", item.id);
        assertEquals(inCart, item.quentity, 0);
    }

    /**
     * Clicks the placeHolder view inside the row at that position, not the row view itself.
     */
    static void click(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.placeHolder).performClick();
    }

    @Test
    public void partsCataloguesDrillDownAndAddThePartToTheCart() {
        View brands = add(Brands.newInstance());
        RecyclerView brandList = brands.findViewById(R.id.reclycalViewBrand);
        ((EditText) brands.findViewById(R.id.etFilterbrand)).setText("ho");
        assertEquals(1, rows(brandList));
        click(brandList, 0);
        RecyclerView assets = brands.findViewById(R.id.reclycalViewAsset);
        ((EditText) brands.findViewById(R.id.etFilterAsset)).setText("honda b");
        assertEquals(2, rows(assets));
        click(assets, 1);
        RecyclerView parts = brands.findViewById(R.id.reclycalViewParts);
        // The third part of the second asset is the one added with quantity 3.
        assertEquals("HONDA Brake Shoe Three", text(row(parts, 2), R.id.name));
        click(parts, 2);
        addToCart("3", "Sub Total : 108", 3);

        // Associated and Category reach the same part by other paths. Its cart line then grows by
        // 2 to 5, and by 1 to 6.
        View associated = add(Associated.newInstance());
        click(associated.findViewById(R.id.reclycalViewAsset), 2);
        click(associated.findViewById(R.id.reclycalViewParts), 0);
        addToCart("2", "Sub Total : 72", 5);

        View category = add(Category.newInstance());
        RecyclerView categoryAssets = category.findViewById(R.id.reclycalViewAsset);
        ((EditText) category.findViewById(R.id.etFilterAsset)).setText("b");
        assertEquals(4, rows(categoryAssets));
        click(categoryAssets, 1);
        RecyclerView categoryParts = category.findViewById(R.id.reclycalViewParts);
        // In Category the part's name cell shows its number on a first line, then the name.
        assertEquals("254355\nBEARINGS One", text(row(categoryParts, 0), R.id.name));
        click(categoryParts, 0);
        addToCart("1", "Sub Total : 36", 6);
    }

    @Test
    public void itemListsAddTheTypedQuantityOfTheRowToTheCart() {
        // MasterData and FocusedData share view ids, so one loop drives both. Each adds 2 of the
        // same item, giving 4 in the cart.
        Fragment[] lists = {MasterData.newInstance(), FocusedData.newInstance()};
        for (Fragment fragment : lists) {
            View list = add(fragment);
            RecyclerView items = list.findViewById(R.id.reclycalView);
            ((EditText) list.findViewById(R.id.etFilter)).setText("circ");
            assertEquals(4, rows(items));
            View item = row(items, 1);
            assertEquals("Item #: 78765434", text(item, R.id.itemName));
            ((EditText) item.findViewById(R.id.etQuentity)).setText("0");
            assertEquals(View.GONE, item.findViewById(R.id.btAddtocart).getVisibility());
            ((EditText) item.findViewById(R.id.etQuentity)).setText("2");
            // Two at 33.0 each gives a subtotal of 66. The 33.0 price is asserted below on the
            // item stored in the cart.
            assertEquals("Sub Total : 66", text(item, R.id.tvTotal));
            item.findViewById(R.id.btAddtocart).performClick();
            assertEquals("Added Successfully !!", ShadowToast.getTextOfLatestToast());
        }
        CartItemModel inCart = cart.getCartItemsList().get(0);
        assertEquals(4, inCart.quentity, 0);
        assertEquals(33.0, inCart.item.price, 0);
    }

    /** GET order/{id} through the app's request and parser, as OrderDetails loads an order. */
    OrdersModel orderFromServer(String id) throws Exception {
        // The reply arrives as a message whose "message" string is the JSON body. The handler
        // parses it into this one-element array, and Backend.await waits until the array is
        // filled.
        final OrdersModel[] order = {null};
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    order[0] = new Parser(host).parseOrder(new JSONObject(msg.getData().getString("message")));
                } catch (Exception e) {
                    // A parse failure is rethrown as an AssertionError rather than leaving the
                    // array empty.
                    throw new AssertionError(e);
                }
            }
        };
        new HttpRequest("order/" + id, new JSONObject(), handler, host).getAPI(true);
        Backend.await(() -> order[0] != null);
        return order[0];
    }

    View show(DialogFragment sheet) {
        sheet.show(host.getSupportFragmentManager(), "order");
        // show() commits asynchronously, so the main looper is idled to run it before the sheet's
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getView();
    }

    @Test
    public void orderSheetsShowAnOrderFromTheServer() throws Exception {
        // Fetching orders needs a distributor session, so the backend is restarted and logged in
        // first.
        Backend.restart();
        Backend.logIn("distributor.admin", "distributor123");

        // Seeded order 7 is a retailer's order to the distributor, order 3 one the brand placed for
        // the distributor.
        OrdersModel toDistributor = orderFromServer("7");
        assertEquals("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", toDistributor.type);
        View details = show(new DialogOrderDetails(host, toDistributor));
        assertEquals("ORDER NO : " + toDistributor.orderNumber, text(details, R.id.tvOrderNo));
        assertEquals("STATUS : " + toDistributor.status, text(details, R.id.tvOrderStatus));
        assertEquals(toDistributor.retailer.name, text(details, R.id.tvRetailerName));
        assertEquals(toDistributor.distributor.name, text(details, R.id.tvDsrName));
        // The sheet has one child view per order item and one per history entry.
        assertEquals(toDistributor.orderItems.size(), ((LinearLayout) details.findViewById(R.id.placeHolder)).getChildCount());
        assertEquals(toDistributor.orderHistory.size(), ((LinearLayout) details.findViewById(R.id.placeHolderHistory)).getChildCount());
        // totalAmount is cast to double so the expected text has the decimal form the sheet shows:
        // a total of 250 reads ₹250.0.
        assertEquals("₹" + (double) toDistributor.totalAmount, text(details, R.id.tvTotal));

        // An order to the brand shows the brand as its counterpart, and its invoice number.
        OrdersModel toBrand = orderFromServer("3");
        assertEquals("DISTRIBUTOR_TO_BRAND_BY_BRAND", toBrand.type);
        assertFalse(toBrand.brandModel.name.isEmpty());
        // For a brand order, the retailer title and name fields show "Brand" and the brand's name.
        View brandDetails = show(new DialogOrderDetails(host, toBrand));
        assertEquals("Brand", text(brandDetails, R.id.titleRetailer));
        assertEquals(toBrand.brandModel.name, text(brandDetails, R.id.tvRetailerName));
        // The same expected address is checked on both the details sheet and the invoice sheet of
        // order 3.
        String address = "12 Industrial Estate , Phase 2 , Andheri East";
        assertEquals(address, text(brandDetails, R.id.tvRetailerAdd1));
        assertEquals("₹" + (double) toBrand.totalAmount, text(brandDetails, R.id.tvTotal));

        View invoice = show(new DialogOrderInvoice(host, toBrand));
        assertEquals(toBrand.invoiceModel.invoiceNumber, text(invoice, R.id.tvInvoiceNo));
        assertEquals("Brand", text(invoice, R.id.titleRetailer));
        assertEquals(address, text(invoice, R.id.tvRetailerAdd1));
        // Only the shape of the date is checked: two digits, two digits, then four digits,
        // separated by slashes.
        assertTrue(text(invoice, R.id.tvInvoiceDate).matches("DATE : \\d\\d/\\d\\d/\\d{4}"));
        assertEquals(toBrand.orderItems.size(), ((LinearLayout) invoice.findViewById(R.id.placeHolder)).getChildCount());
        assertEquals("₹" + (double) toBrand.totalAmount, text(invoice, R.id.tvTotal));

        // A rotation re-creates each sheet with its order.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() is the new activity; host still refers to the destroyed one.
        List<Fragment> sheets = controller.get().getSupportFragmentManager().getFragments();
        assertEquals("ORDER NO : " + toDistributor.orderNumber, text(sheets.get(0).getView(), R.id.tvOrderNo));
        assertEquals(toBrand.invoiceModel.invoiceNumber, text(sheets.get(2).getView(), R.id.tvInvoiceNo));
    }

    @Test
    public void saleReturnShowsItsScreenAndTheDistributorFilterCloses() {
        View saleReturn = add(SaleReturn.newInstance());
        // SaleReturn's root is a ViewGroup whose first child is the title text.
        assertEquals("Sale Return", ((TextView) ((ViewGroup) saleReturn).getChildAt(0)).getText().toString());

        // A new filter instance is made and shown for each pass, once per button. Each pass checks
        // that its button dismisses it.
        for (int button : new int[]{R.id.btn_close, R.id.filterBt}) {
            FilterMyDistributor filter = FilterMyDistributor.newInstance();
            filter.show(host.getSupportFragmentManager(), "filter");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(filter.getDialog().isShowing());
            filter.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(filter.isAdded());
        }
    }
}
