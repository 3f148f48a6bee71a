/*
 * Robolectric tests of the Orders list and of the order rules behind it, plus helpers that the
 * other order-screen tests import. The helpers open Orders from the Dashboard by the visible text
 * of a drawer row or tile, filter it through its search field, and open a row's pop-up menu to
 * list or pick its entries. call sends a request through the app's HttpRequest and waits for the
 * handler's reply. The tests cover paging, search, voice search, menus by role and status, the
 * approval chain, the status sheet, and the status moves that requests are refused.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.Fragments.DialogChangeOrderStatus;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The log-in pairs for the two roles. open(String, ...) uses the drawer for BRAND and the tile
     * layout for any other user.
     */
    static final String BRAND = "brand.admin", BRAND_PASS = "brand123";
    static final String DIST = "distributor.admin", DIST_PASS = "distributor123";

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    // ---- helpers, also used by the other order screens' tests

    static void settle() {
        // Runs main-looper work due within the next 100 ms of virtual time, so posted UI updates
        // and short delays finish before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View withText(View view, String text) {
        // Depth-first search, parents before children, for the first TextView whose whole text
        // equals the string. It returns null when none matches, and a label that differs in case
        // or spacing is not found.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the Dashboard entry (a drawer row under nav_view, or a tile under layMenus) and opens the Orders it starts. */
    static Orders open(Dashboard dashboard, int rootId, String entry) {
        View view = withText(dashboard.findViewById(rootId), entry);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Orders is built from the intent the Dashboard started, so it gets the extras that decide
        // which list it loads.
        Orders orders = Robolectric.buildActivity(Orders.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        settle();
        // Returns only once the first load has filled dataList, so callers can read rows straight
        // away.
        Backend.await(() -> !orders.dataList.isEmpty());
        return orders;
    }

    static Orders open(String user, String pass, String entry) {
        Dashboard dashboard = Backend.logInAndOpen(user, pass, Dashboard.class);
        return open(dashboard, user.equals(BRAND) ? R.id.nav_view : R.id.layMenus, entry);
    }

    static List<String> numbers(Orders orders) {
        List<String> out = new ArrayList<>();
        // Reads dataListFilter, so it follows the search text and the page; status below scans
        // dataList instead and returns null for a number it does not hold.
        for (OrdersModel m : orders.dataListFilter) out.add(m.orderNumber);
        return out;
    }

    static String status(Orders orders, String number) {
        for (OrdersModel m : orders.dataList) if (m.orderNumber.equals(number)) return m.status;
        return null;
    }

    static void search(Orders orders, String text) {
        ((EditText) orders.findViewById(R.id.etFilter)).setText(text);
        settle();
    }

    /** Searches the order by its number, taps its row's menu button and returns the pop-up's list. */
    static ListView popup(Orders orders, String number) {
        search(orders, number);
        RecyclerView list = orders.findViewById(R.id.reclycalView);
        // The row position is the order's index in the filtered list that the search just
        // narrowed.
        View row = list.findViewHolderForAdapterPosition(numbers(orders).indexOf(number)).itemView;
        row.findViewById(R.id.menuBt).performClick();
        settle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The pop-up menu opens in its own window, taken to be the last root that
        // WindowManagerGlobal lists; its ListView is found by a depth-first walk.
        return find(windows.getRootView(names[names.length - 1]));
    }

    private static ListView find(View view) {
        // Returns the first ListView met depth-first, or null when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static List<String> menu(Orders orders, String number) {
        ListView list = popup(orders, number);
        List<String> titles = new ArrayList<>();
        // Each adapter item is a MenuItem, so the titles come out in the menu's display order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    static void choose(Orders orders, String number, String title) {
        ListView list = popup(orders, number);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // A click with a null view still runs the list's item listener for position i, the
                // same path a tap takes.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // Naming the missing title and the order number makes a role or status mismatch readable
        // in the report.
        throw new AssertionError(title + " is not in the menu of " + number);
    }

    /** The app's HttpRequest with the stored session: the reply, or null when the server refused. */
    static JSONObject call(String method, String path, String body) throws Exception {
        // One-element arrays let the anonymous handler store results that this method reads after
        // waiting.
        final String[] reply = {null};
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The reply body arrives as the message's "message" string; a null body becomes a
                // null return, which the tests treat as a refused request.
                reply[0] = msg.getData().getString("message");
                done[0] = true;
            }
        };
        HttpRequest request = new HttpRequest(path, new JSONObject(body), handler, RuntimeEnvironment.getApplication());
        // GET calls getAPI(false); any method other than GET or PUT goes through postAPI.
        if (method.equals("GET")) request.getAPI(false);
        else if (method.equals("PUT")) request.putAPI();
        else request.postAPI();
        Backend.await(() -> done[0]);
        return reply[0] == null ? null : new JSONObject(reply[0]);
    }

    static List<String> history(JSONObject order, String key) throws Exception {
        JSONArray history = order.getJSONArray("orderHistory");
        List<String> out = new ArrayList<>();
        // Collects one string field from each orderHistory entry in array order; org.json's
        // getString throws if an entry lacks the key.
        for (int i = 0; i < history.length(); i++) out.add(history.getJSONObject(i).getString(key));
        return out;
    }

    /** Runs an approval from the row menu through the app's dialog; date null leaves the date unpicked. */
    static void approve(Orders orders, String number, String action, String comment, int[] date) {
        // Picks the action, fills the dialog's comment, optionally picks a date, then presses
        // update. Each step acts on the latest dialog, so the order of steps matters.
        choose(orders, number, action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText(comment);
        // With a null date the picker is never opened; the dated steps use this to get the
        // missing-date toast.
        if (date != null) {
            dialog.findViewById(R.id.tvDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so the caller's 4 for April becomes 3.
            picker.updateDate(date[0], date[1] - 1, date[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // The update button is pressed even when no date was picked.
        dialog.findViewById(R.id.btUpdateStatus).performClick();
    }

    @Test
    public void brandReceivedOrdersPageSearchAndVoice() {
        // Registering a resolver for the speech-recognition intent lets the voice button find a
        // recogniser. The distributor test registers none and gets the not-available toast
        // instead.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new android.content.pm.ActivityInfo();
        recogniser.activityInfo.packageName = "speech";
        recogniser.activityInfo.name = "speech.Recogniser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);

        Orders orders = open(BRAND, BRAND_PASS, "Received Orders");
        TextView pages = orders.findViewById(R.id.headPages);
        assertEquals("Received Orders", ((TextView) orders.findViewById(R.id.titleLabel)).getText().toString());
        // The brand receives the distributors' and retailers' orders to it, newest first; never
        // the retailer's order to another distributor (ORD-9).
        assertEquals(Arrays.asList("ORD-5", "ORD-4", "ORD-3", "ORD-11", "ORD-2", "ORD-10", "ORD-1", "ORD-12", "ORD-6", "ORD-13"), numbers(orders));
        // All ten received orders fit on the first page at the starting page size.
        assertEquals("0 - 10 of 10", pages.getText().toString());

        // (setSelection(int) would also call the listener at once under Robolectric.)
        ((Spinner) orders.findViewById(R.id.spNoOfPage)).setSelection(3, false);
        // Spinner entry 3 gives pages of nine. The header becomes 0 - 9 of 10, and Next shows the
        // tenth order alone as 9 - 10.
        settle();
        Backend.await(() -> pages.getText().toString().equals("0 - 9 of 10"));
        orders.findViewById(R.id.btNext).performClick();
        Backend.await(() -> pages.getText().toString().equals("9 - 10 of 10"));
        assertEquals(Arrays.asList("ORD-13"), numbers(orders));
        orders.findViewById(R.id.btPrev).performClick();
        Backend.await(() -> pages.getText().toString().equals("0 - 9 of 10"));
        assertEquals("ORD-5", numbers(orders).get(0));

        // Search ignores case and matches the order number, the date text and the status, as
        // "ord-11", "05/03/2024" and "verified" show.
        search(orders, "ord-11");
        assertEquals(Arrays.asList("ORD-11"), numbers(orders));
        search(orders, "05/03/2024");
        assertEquals(Arrays.asList("ORD-11"), numbers(orders));
        search(orders, "verified");
        assertEquals(Arrays.asList("ORD-2"), numbers(orders));
        orders.findViewById(R.id.ivClear).performClick();
        // Clearing restores the unfiltered rows of the current page, nine at this page size.
        assertEquals(9, numbers(orders).size());

        orders.findViewById(R.id.btVoiceSearch).performClick();
        // The recogniser is started for a result. Sending back a result list holding
        // billing_approved filters the list to ORD-5, matching on status as typed search text
        // does.
        Intent voice = shadowOf(orders).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("billing_approved"));
        shadowOf(orders).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals(Arrays.asList("ORD-5"), numbers(orders));
    }

    @Test
    public void distributorListsAndRowMenusFollowPrivilegesAndStatus() throws Exception {
        Dashboard dashboard = Backend.logInAndOpen(DIST, DIST_PASS, Dashboard.class);
        Orders mine = open(dashboard, R.id.layMenus, "My Orders");
        assertEquals(Arrays.asList("ORD-7", "ORD-5", "ORD-4", "ORD-2", "ORD-1", "ORD-6"), numbers(mine));
        ShadowToast.reset();
        mine.findViewById(R.id.btVoiceSearch).performClick();
        assertEquals("Voice Recogniser not available in your phone !!", ShadowToast.getTextOfLatestToast());

        // Placed: its orders to the brand (also the one the brand placed for it) and the one it placed for a retailer.
        Orders placed = open(dashboard, R.id.layMenus, "Placed Orders");
        assertEquals(Arrays.asList("ORD-7", "ORD-5", "ORD-4", "ORD-3", "ORD-2", "ORD-1", "ORD-6"), numbers(placed));
        // Placed orders get only the viewing actions. Received orders also get approval entries
        // that depend on status: VERIFY for ORD-7, DISPATCH for ORD-8.
        assertEquals(Arrays.asList("DETAIL", "INVOICE", "PAYMENT"), menu(placed, "ORD-1"));

        Orders received = open(dashboard, R.id.layMenus, "Received Orders");
        assertEquals(Arrays.asList("ORD-8", "ORD-7"), numbers(received));
        assertEquals(Arrays.asList("DETAIL", "INVOICE", "PAYMENT", "VERIFY", "UPDATE STATUS"), menu(received, "ORD-7"));
        assertEquals(Arrays.asList("DETAIL", "INVOICE", "PAYMENT", "DISPATCH", "UPDATE STATUS"), menu(received, "ORD-8"));

        // Going straight through HttpRequest, the distributor can fetch ORD-3, one of its placed
        // orders, but gets null for ORD-9.
        assertNotNull(call("GET", "order/3", "{}"));
        assertNull(call("GET", "order/9", "{}"));
    }

    @Test
    public void brandTakesAnOrderThroughEveryApprovalInTurn() throws Exception {
        Orders orders = open(BRAND, BRAND_PASS, "Received Orders");
        assertEquals(Arrays.asList("DETAIL", "INVOICE", "PAYMENT", "VERIFY", "UPDATE STATUS"), menu(orders, "ORD-1"));

        // Each pair is a menu title and the status it should produce. They run in approval order
        // because a step out of turn is refused, as the last test shows.
        String[][] steps = {{"VERIFY", "VERIFIED"}, {"FINANCE APPROVE", "FINANCE_APPROVED"},
                {"PRODUCTION APPROVE", "PRODUCTION_APPROVED"}, {"BILLING APPROVE", "BILLING_APPROVED"}, {"DISPATCH", "DISPATCHED"}};
        for (String[] step : steps) {
            // Production approval and dispatch need an expected delivery date. Each is first tried
            // without one to get the warning, then the dialog is dismissed and the step repeated
            // with 30 April 2024.
            boolean dated = step[1].equals("PRODUCTION_APPROVED") || step[1].equals("DISPATCHED");
            if (dated) {
                ShadowToast.reset();
                approve(orders, "ORD-1", step[0], "", null);
                assertEquals("Choose Expected Delivery Date", ShadowToast.getTextOfLatestToast());
                ShadowDialog.getLatestDialog().dismiss();
            }
            approve(orders, "ORD-1", step[0], step[0].equals("VERIFY") ? "Stock ok" : "", dated ? new int[]{2024, 4, 30} : null);
            Backend.await(() -> step[1].equals(status(orders, "ORD-1")));
            // The success toast is the status with underscores turned to spaces: FINANCE_APPROVED
            // gives "FINANCE APPROVED SUCCESSFULLY !!".
            assertEquals(step[1].replace("_", " ") + " SUCCESSFULLY !!", ShadowToast.getTextOfLatestToast());
        }
        // After dispatch no approval entry is left in the menu.
        assertEquals(Arrays.asList("DETAIL", "INVOICE", "PAYMENT", "UPDATE STATUS"), menu(orders, "ORD-1"));

        JSONObject order = call("GET", "order/1", "{}");
        assertEquals(Arrays.asList("PLACE_ORDER", "VERIFIED", "FINANCE_APPROVED", "PRODUCTION_APPROVED", "BILLING_APPROVED", "DISPATCHED"),
                history(order, "status"));
        assertEquals("Stock ok", history(order, "comments").get(1));
        // The empty dispatch comment is kept as an empty string in history, not dropped.
        assertEquals("", history(order, "comments").get(5));
        assertEquals("Brand Admin", order.getJSONArray("orderHistory").getJSONObject(5).getJSONObject("createdBy").getString("fullName"));
        assertEquals("2024-04-30T18:30:00.000Z", order.getString("expectedDeliveryDate"));
    }

    @Test
    public void statusSheetSetsTheChosenStatusWithItsComment() throws Exception {
        Orders orders = open(BRAND, BRAND_PASS, "Received Orders");
        TextView pages = orders.findViewById(R.id.headPages);
        ((Spinner) orders.findViewById(R.id.spNoOfPage)).setSelection(3, false);
        settle();
        Backend.await(() -> pages.getText().toString().equals("0 - 9 of 10"));
        // UPDATE STATUS adds a DialogChangeOrderStatus sheet, expected as the only fragment on the
        // Orders screen.
        choose(orders, "ORD-11", "UPDATE STATUS");
        DialogChangeOrderStatus sheet = (DialogChangeOrderStatus) orders.getSupportFragmentManager().getFragments().get(0);
        View view = sheet.getView();
        ((Spinner) view.findViewById(R.id.spOrderStatus)).setSelection(3);
        ((EditText) view.findViewById(R.id.etComment)).setText("Packed");
        // Spinner entry 3 is the status that the order ends up with, FULFILLED, together with the
        // comment Packed.
        view.findViewById(R.id.btUpdateStatus).performClick();
        Backend.await(() -> "FULFILLED".equals(status(orders, "ORD-11")));
        assertEquals("Order status updated successfully !!", ShadowToast.getTextOfLatestToast());
        // A successful update removes the sheet.
        assertTrue(orders.getSupportFragmentManager().getFragments().isEmpty());
        // the reload shows the first page's true range, and Next still reaches the last page
        assertEquals("0 - 9 of 10", pages.getText().toString());
        orders.findViewById(R.id.btNext).performClick();
        Backend.await(() -> pages.getText().toString().equals("9 - 10 of 10"));

        JSONObject order = call("GET", "order/11", "{}");
        assertEquals(Arrays.asList("PLACE_ORDER", "FULFILLED"), history(order, "status"));
        assertEquals("Packed", history(order, "comments").get(1));

        // a sheet still open when the screen is rebuilt (as on rotation) is closed, not a crash
        ActivityController<Orders> rebuilt = Robolectric.buildActivity(Orders.class, orders.getIntent()).setup();
        Backend.await(() -> !rebuilt.get().dataList.isEmpty());
        choose(rebuilt.get(), "ORD-1", "UPDATE STATUS");
        // Recreating destroys and rebuilds the activity while the sheet is still open; afterwards
        // no fragment may be restored.
        rebuilt.recreate();
        settle();
        assertTrue(rebuilt.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    // ---- the server's rules for lists and status moves

    @Test
    public void serverKeepsOrdersToTheirPartiesAndMovesOnlyWhatPrivilegesAndStatusAllow() throws Exception {
        // From here on every request goes straight through call, so the rules are tested apart
        // from what the menus offer.
        Backend.logIn(DIST, DIST_PASS);
        // The buyer may not verify its own order, nor dispatch one that is not verified yet.
        assertNull(call("PUT", "order/status", "{id: '1', status: 'VERIFIED', comments: ''}"));
        assertNull(call("PUT", "order/status", "{id: '7', status: 'DISPATCHED', comments: null, expectedDeliveryDate: '2024-05-01T18:30:00.000Z'}"));
        // ORD-8 is verified, so the distributor's dispatch succeeds and the reply is the updated
        // order.
        assertEquals("DISPATCHED", call("PUT", "order/status", "{id: '8', status: 'DISPATCHED', comments: null, expectedDeliveryDate: '2024-05-01T18:30:00.000Z'}").getString("status"));
        assertNull(call("PUT", "order/status", "{id: '9', status: 'ACCEPTED', comments: ''}"));
        // An order the distributor places to the brand (OrderApi) is its placed order and the brand's received one.
        String placed = call("POST", "order", "{orderItems: [{quantity: 2, amount: 250.0, product: {id: '101'}}], type: 'DISTRIBUTOR_TO_BRAND', payment: false}").getString("orderNumber");
        JSONObject sent = call("GET", "order?sentOrReceived=SENT&startPosition=0&maxResult=9&sortField=&sortDir=", "{}");
        // The new order brings the distributor's sent orders from seven to eight and sorts first,
        // newest first.
        assertEquals(8, sent.getInt("totalRecord"));
        assertEquals(placed, sent.getJSONArray("grid").getJSONObject(0).getString("orderNumber"));

        Backend.logIn(BRAND, BRAND_PASS);
        JSONObject received = call("GET", "order?sentOrReceived=RECEIVED&startPosition=9&maxResult=9&sortField=&sortDir=", "{}");
        // The brand's received orders grow from ten to eleven. A page starting at 9 with up to
        // nine rows therefore holds the last two.
        assertEquals(11, received.getInt("totalRecord"));
        assertEquals(2, received.getJSONArray("grid").length());
        // With maxResult 1, the first received order is the one just placed.
        assertEquals(placed, call("GET", "order?sentOrReceived=RECEIVED&startPosition=0&maxResult=1&sortField=&sortDir=", "{}")
                .getJSONArray("grid").getJSONObject(0).getString("orderNumber"));
        assertEquals(2, call("GET", "order/myorder?startPosition=0&maxResult=9&sortField=&sortDir=", "{}").getInt("totalRecord"));
        assertEquals(2, call("GET", "order?sentOrReceived=SENT&startPosition=0&maxResult=9&sortField=&sortDir=", "{}").getInt("totalRecord"));
        assertNull(call("GET", "order/9", "{}"));
        // Out of turn, without the delivery date, or an unknown status.
        assertNull(call("PUT", "order/status", "{id: '1', status: 'FINANCE_APPROVED', comments: ''}"));
        // ORD-3 stands at FINANCE_APPROVED, so PRODUCTION_APPROVED is the right next step but
        // fails without expectedDeliveryDate; SHIPPED is not a known status.
        assertNull(call("PUT", "order/status", "{id: '3', status: 'PRODUCTION_APPROVED', comments: null}"));
        assertNull(call("PUT", "order/status", "{id: '3', status: 'SHIPPED', comments: ''}"));
        JSONObject order = call("GET", "order/3", "{}");
        assertEquals("FINANCE_APPROVED", order.getString("status"));
        // Neither refused move added history: three entries remain.
        assertEquals(3, order.getJSONArray("orderHistory").length());
    }
}
