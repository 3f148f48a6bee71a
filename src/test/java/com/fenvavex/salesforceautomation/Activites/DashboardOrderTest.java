/*
 * Tests the Dashboard's order flow for a brand user and its tile menu for a distributor user, and
 * provides the static helpers that ItemsViewTest and CartActivityTest also use. The helpers walk
 * view trees for text and tap targets, drive dialogs and spinners, and wait on the asynchronous
 * backend through Backend.await. They read stored orders straight from the stub server's private
 * store. The brand test picks a distributor and adds, saves, filters and searches items. It places
 * the cart and then orders the saved row from Home's Saved Items tile. The distributor test checks
 * where each tile leads and places an order to the brand. The tall screen qualifier gives the
 * lists room to lay out their rows.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;
import stubserver.Store;

/** Dashboard in order mode and in tile mode; its static helpers serve ItemsViewTest and CartActivityTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DashboardOrderTest {

    /**
     * Restarts the backend before each test; lastOrder below relies on the orders made in this
     * test being the newest.
     */
    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    /**
     * Lets pending replies finish so that none lands after the test ends.
     */
    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    // ---- helpers

    static void settle() {
        // Advances the paused main looper 100 ms, running the posted UI work that falls due, such
        // as adapter updates and click follow-ups.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks the tree depth-first and joins the text of every TextView, each followed by a newline;
     * a layout of a label and a button gives "Label\nButton\n".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the nearest view that listens for taps around the text shown under root. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // The text's view must sit under some ancestor with a click listener; if none exists, the
        // climb leaves the view tree and fails with an exception.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /**
     * Depth-first, in child order; returns the first exact match, or null when no TextView in the
     * tree shows that text.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the screen that the last tap on the other one opened. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Takes the next queued start; if nothing was started, next is null and the call fails
        // with a NullPointerException rather than an assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return started;
    }

    /** Item names in the product list, one per line. */
    static String names(Activity screen, int list) {
        // Settles first so that rows bound by posted adapter updates are present; only the rows
        // that exist as child views are read.
        settle();
        StringBuilder out = new StringBuilder();
        ViewGroup rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(((TextView) rv.getChildAt(i).findViewById(R.id.itemName)).getText()).append('\n');
        }
        return out.toString();
    }

    /** The row of the product list that shows the item. */
    static View item(Activity screen, int list, String name) {
        // Matching on name plus a newline requires a line that ends with the name; the loop below
        // then finds the exact match.
        Backend.await(() -> names(screen, list).contains(name + "\n"));
        ViewGroup rv = screen.findViewById(list);
        // The loop has no bound because the wait above has already seen the name; if the list
        // changed in between, getChildAt returns null and the loop fails.
        for (int i = 0; ; i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.itemName)).getText().toString().equals(name)) {
                return rv.getChildAt(i);
            }
        }
    }

    /** Types the quantity into the item's row and taps one of its buttons; returns the toast. */
    static String order(Activity screen, int list, String name, String quantity, int button) {
        View row = item(screen, list, name);
        ((EditText) row.findViewById(R.id.etQuentity)).setText(quantity);
        // Resetting first makes the result null when the tap shows no toast, as when it opens the
        // distributor chooser instead.
        ShadowToast.reset();
        row.findViewById(button).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Settles after typing so that work the text watchers post, such as the list filter, has
        // run before the caller reads the screen.
        settle();
    }

    static void awaitText(Activity screen, int id, String expected) {
        Backend.await(() -> text(screen, id).equals(expected));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the entry of the latest single-choice dialog and taps OK. */
    static void choose(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (dialog.getListView().getItemAtPosition(i).toString().equals(entry)) {
                dialog.getListView().performItemClick(null, i, i);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Waits for the spinner to list the entry (and for late replies to land), then selects it. */
    static void select(Spinner spinner, String entry) {
        // Entries arrive from replies, so the wait ends once the entry exists; the real 300 ms
        // sleep and the settle let a later reply refill the adapter first.
        Backend.await(() -> index(spinner, entry) >= 0);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
        // The index is looked up again because a refill may have moved the entry.
        spinner.setSelection(index(spinner, entry));
        settle();
    }

    /**
     * Compares by String.valueOf, so it works for any item type whose toString gives the shown
     * name; returns -1 when the entry is absent.
     */
    static int index(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(entry)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the category sheet with the view and filters by the category and sub-category (or "Select SubCategory"). */
    static void filter(Activity screen, int opener, String category, String subCategory) {
        // The opener shows a dialog with the two spinners; the sub-category spinner is filled only
        // after a category is chosen, and select waits for that.
        screen.findViewById(opener).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        select(sheet.findViewById(R.id.spCategory), category);
        select(sheet.findViewById(R.id.spSubCategory), subCategory);
        sheet.findViewById(R.id.filterBt).performClick();
        settle();
    }

    /** Taps the order button of the cart and waits for the screen it opens. */
    static Intent placeOrder(CartActivity cart) {
        // Drains every start queued so far, so the wait below sees only the start caused by the
        // order tap.
        while (shadowOf(cart).getNextStartedActivity() != null) {
            // earlier starts (the voice recogniser) leave the queue
        }
        ShadowToast.reset();
        cart.findViewById(R.id.btOrder).performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(cart).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The orders the backend has stored, oldest first. */
    static List<JsonObject> orders() {
        try {
            Field store = Server.class.getDeclaredField("store");
            store.setAccessible(true);
            return ((Store) store.get(Server.start(Server.DEFAULT_PORT))).table("orders").all();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails with IndexOutOfBoundsException when no order is stored.
     */
    static JsonObject lastOrder() {
        List<JsonObject> all = orders();
        return all.get(all.size() - 1);
    }

    /** "product id x quantity" of each line of the order. */
    static String lines(JsonObject order) {
        StringBuilder out = new StringBuilder();
        order.getAsJsonArray("orderItems").forEach(e -> out.append(e.getAsJsonObject().getAsJsonObject("product").get("id").getAsString())
                .append('x').append(e.getAsJsonObject().get("quantity").getAsDouble()).append(' '));
        return out.toString().trim();
    }

    /**
     * The party object must be present and must have a name, or the call throws.
     */
    static String party(JsonObject order, String key) {
        return order.getAsJsonObject(key).get("name").getAsString();
    }

    // ---- tests

    @Test
    public void brandOrdersFromTheDashboardForTheChosenDistributor() {
        // Registers an activity that handles speech recognition; the voice search below asks for a
        // result from such an activity.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.recognizer";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        Dashboard dashboard = Backend.logInAndOpen("brand.admin", "brand123", Dashboard.class);
        settle();
        // In the brand's order mode, the tile menu is hidden and the product list with its cart is
        // shown.
        assertEquals(View.GONE, dashboard.findViewById(R.id.layMenues).getVisibility());
        awaitText(dashboard, R.id.headPages, "0 - 8 of 8");
        ShadowToast.reset();
        dashboard.findViewById(R.id.cartView).performClick();
        assertEquals("Cart is empty please add some item to cart !!", ShadowToast.getTextOfLatestToast());

        // OK on the distributor chooser with none picked, after a page size was picked, changes nothing
        dashboard.findViewById(R.id.spView).performClick();
        choose("9 Items");
        awaitText(dashboard, R.id.headPages, "0 - 8 of 8");
        // The first add-to-cart shows no toast; it opens the distributor chooser, and OK with
        // nothing picked leaves the cart at 0.
        assertEquals(null, order(dashboard, R.id.reclycalView, "Brake Shoe", "2", R.id.btAddtocart));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("0", text(dashboard, R.id.tvCart));

        // the first add-to-cart asks for the distributor; the second one in the list is chosen
        assertEquals(null, order(dashboard, R.id.reclycalView, "Brake Shoe", "2", R.id.btAddtocart));
        assertEquals("0", text(dashboard, R.id.tvCart));
        // Picking Coastal Agencies reloads the catalogue for that distributor: 7 items, without
        // Engine Oil 5L.
        choose("Coastal Agencies");
        awaitText(dashboard, R.id.headPages, "0 - 7 of 7");
        assertFalse(names(dashboard, R.id.reclycalView).contains("Engine Oil 5L"));
        assertEquals("Added Successfully !!", order(dashboard, R.id.reclycalView, "Brake Shoe", "2", R.id.btAddtocart));
        // Saved for later, not added: the cart count below stays at 2, from Brake Shoe and Oil
        // Filter.
        assertEquals("Saved Successfully !!", order(dashboard, R.id.reclycalView, "Head Lamp", "1.5", R.id.btSaveForLater));

        type(dashboard, R.id.etFilter, "filter");
        assertEquals("Air Filter\nOil Filter\n", names(dashboard, R.id.reclycalView));
        assertEquals("Added Successfully !!", order(dashboard, R.id.reclycalView, "Oil Filter", "3", R.id.btAddtocart));
        dashboard.findViewById(R.id.ivClear).performClick();
        // Clearing the filter brings back all 7 items of the chosen distributor.
        assertEquals(7, names(dashboard, R.id.reclycalView).split("\n").length);

        dashboard.findViewById(R.id.btVoiceSearch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        // Delivers the recogniser's result by hand; the first result, "lamp", becomes the filter
        // text.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("lamp"))));
        assertEquals("Head Lamp\n", names(dashboard, R.id.reclycalView));
        type(dashboard, R.id.etFilter, "");

        filter(dashboard, R.id.btFilter, "Two Wheeler", "Brakes");
        awaitText(dashboard, R.id.headPages, "0 - 2 of 2");
        assertEquals("Brake Shoe\nDisc Brake Pad\n", names(dashboard, R.id.reclycalView));

        // a new page size reloads from the first record, without the filter
        dashboard.findViewById(R.id.spView).performClick();
        choose("27 Items");
        // Only the total is pinned here, because the header's range after the reload is not
        // asserted.
        Backend.await(() -> text(dashboard, R.id.headPages).endsWith(" of 7"));
        assertEquals(7, names(dashboard, R.id.reclycalView).split("\n").length);

        assertEquals("2", text(dashboard, R.id.tvCart));
        dashboard.findViewById(R.id.cartView).performClick();
        CartActivity cart = started(dashboard, CartActivity.class);
        assertEquals("2", cart.getIntent().getStringExtra("fromid"));
        // Placing the brand's order opens Orders with type 1.
        Intent next = placeOrder(cart);
        assertEquals("Order Placed Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));

        JsonObject placed = lastOrder();
        assertEquals("DISTRIBUTOR_TO_BRAND_BY_BRAND", placed.get("type").getAsString());
        assertEquals("Coastal Agencies", party(placed, "distributor"));
        assertEquals(1, placed.getAsJsonObject("brand").get("id").getAsInt());
        // Only the cart's two lines are ordered; Head Lamp (106) was only saved for later and
        // comes back in the order below.
        assertEquals("101x2.0 105x3.0", lines(placed));
        assertEquals(950.0, placed.get("totalAmount").getAsDouble(), 0);
        assertEquals("PLACE_ORDER", placed.get("status").getAsString());

        // the row saved for later is on Saved Items (Home's tile), and placing it orders it for that distributor
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        tap(home.findViewById(R.id.layMenus), "Saved Items");
        SavedItems saved = started(home, SavedItems.class);
        assertEquals("Saved For : Coastal Agencies\nNo of Items : 1\nOrder Now\n", texts(saved.findViewById(R.id.reclycalView)));
        ((ViewGroup) saved.findViewById(R.id.reclycalView)).getChildAt(0).findViewById(R.id.orderNow).performClick();
        // Ordering the saved row creates a separate order of only that line, for the same
        // distributor.
        placeOrder(started(saved, CartActivity.class));
        placed = lastOrder();
        assertEquals("DISTRIBUTOR_TO_BRAND_BY_BRAND", placed.get("type").getAsString());
        assertEquals("Coastal Agencies", party(placed, "distributor"));
        assertEquals("106x1.5", lines(placed));
    }

    @Test
    public void distributorTilesOpenOrdersSavedItemsAndTheOrderToTheBrand() {
        Dashboard dashboard = Backend.logInAndOpen("distributor.admin", "distributor123", Dashboard.class);
        settle();
        // A distributor's Dashboard shows tiles and no cart.
        assertEquals(View.GONE, dashboard.findViewById(R.id.cartLayout).getVisibility());
        View tiles = dashboard.findViewById(R.id.layMenus);
        String[][] orderTiles = {{"My Orders", "0"}, {"Received Orders", "1"}, {"Placed Orders", "2"}};
        // Each of the three order tiles opens Orders, and the type extra selects the list: 0, 1
        // and 2 in tile order.
        for (String[] tile : orderTiles) {
            tap(tiles, tile[0]);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Orders.class.getName(), next.getComponent().getClassName());
            assertEquals(Integer.parseInt(tile[1]), next.getIntExtra("type", -1));
        }
        tap(tiles, "Saved Items");
        assertEquals(SavedItems.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        tap(tiles, "Order To Brand");
        // Order To Brand opens the product catalogue, where the distributor sees all 8 items.
        ItemsView catalogue = started(dashboard, ItemsView.class);
        awaitText(catalogue, R.id.headPages, "0 - 8 of 8");
        assertEquals("Added Successfully !!", order(catalogue, R.id.reclycalView, "Engine Oil 5L", "4", R.id.btAddtocart));
        catalogue.findViewById(R.id.cartView).performClick();
        Intent next = placeOrder(started(catalogue, CartActivity.class));
        // After a distributor's order to the brand, Orders opens with type 0, not the brand's 1.
        assertEquals(0, next.getIntExtra("type", -1));

        JsonObject placed = lastOrder();
        assertEquals("DISTRIBUTOR_TO_BRAND", placed.get("type").getAsString());
        assertEquals("Shree Traders", party(placed, "distributor"));
        assertEquals(1, placed.getAsJsonObject("brand").get("id").getAsInt());
        // The order records the logged-in distributor user as its creator.
        assertEquals("Distributor Admin", placed.getAsJsonObject("createdBy").get("fullName").getAsString());
        assertEquals("108x4.0", lines(placed));
    }
}
