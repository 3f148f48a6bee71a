/*
 * Tests the retailer home screen under Robolectric after a backend restart and a brand-admin login
 * before each test. Its cards start their screens, its request dialog validates in order, and back
 * and log-out end the screen or the session. The stock, support and feedback screens are checked
 * for filtering, the map and rating. The public static helpers open activities and settle the main
 * looper, lay out RecyclerViews so rows can be read, and report which activity a click started;
 * other test classes call them too. Each check drives views by click or text, then reads the
 * toasts, dialogs or started intents that Robolectric's shadows record.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * HomeRetailer and the screens of its cards (StockAvailable, Support, FeedBack).
 * Nothing starts HomeRetailer: the host starts it by intent after a login. The static helpers
 * serve other tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRetailerTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        Backend.logIn("brand.admin", "brand123");
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        // Builds a plain intent targeting the class, for screens that need no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume; idling then runs tasks posted
        // during startup, so the screen is settled when it is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row at that position, after laying the list out tall enough to bind every row. */
    public static View row(RecyclerView list, int position) {
        // An exact height of 100000 pixels lets the RecyclerView bind all rows at once; otherwise
        // a row beyond the visible area has no view holder, the lookup returns null and itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of that id in the row at that position. */
    public static View cell(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    public static int rows(View list) {
        // Counts the adapter's items, not laid-out children, so it needs no layout and reflects
        // filtering at once.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        // Dialog views are looked up through the window's decor view.
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Clicks the view and returns the screen it started. */
    public static Intent clickStarts(Activity host, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void cardsOpenTheirScreensAndPlaceOrderOpensTheRetailersDistributors() {
        HomeRetailer home = open(HomeRetailer.class);
        int[] cards = {R.id.cardOrderHistory, R.id.cardBackOrders, R.id.cardStockAvailable, R.id.cardSupport};
        Class<?>[] screens = {RecentOrders.class, ClosedVisits.class, StockAvailable.class, Support.class};
        // Cards and screens pair up by index.
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), clickStarts(home, home.findViewById(cards[i])).getComponent().getClassName());
        }

        // Distributers reads its privileges at once; the retailer home hands it none: no add button.
        Distributers distributers = open(Distributers.class, clickStarts(home, home.findViewById(R.id.cardPlaceOrder)));
        assertEquals(View.GONE, distributers.findViewById(R.id.addDsr).getVisibility());
        // It lists the distributors mapped to the user's retailer; a brand user has none.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, rows(distributers.findViewById(R.id.reclycalView)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestNeedsADistributorThenAComment() {
        open(HomeRetailer.class).findViewById(R.id.cardRequest).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btReturn).performClick();
        assertEquals("Please select a distributor !!", ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.spDistributor)).setSelection(2);
        dialog.findViewById(R.id.btReturn).performClick();
        assertEquals("Please enter comment !!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Need brake shoes");
        dialog.findViewById(R.id.btReturn).performClick();
        assertEquals("Request Raised Successfully !!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndLogOutEndsTheSession() {
        HomeRetailer home = open(HomeRetailer.class);
        home.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Want to close the application !!", text(confirm, R.id.Labeltitle));
        // Back only asks: the activity keeps running until the OK button is pressed.
        assertFalse(home.isFinishing());
        confirm.findViewById(R.id.btokk).performClick();
        assertTrue(home.isFinishing());

        HomeRetailer again = open(HomeRetailer.class);
        // Log out starts LogIn and clears the stored token.
        assertEquals(LogIn.class.getName(), clickStarts(again, again.findViewById(R.id.logOut)).getComponent().getClassName());
        assertEquals("", new Comman(again).getToken());
    }

    @Test
    public void stockAvailableFiltersByPartNumberOrNamePrefix() {
        StockAvailable stock = open(StockAvailable.class);
        View list = stock.findViewById(R.id.reclycalView);
        // Sixteen items before filtering; the filter "fan" matches nothing, and clearing brings
        // back all sixteen.
        assertEquals(16, rows(list));
        EditText filter = stock.findViewById(R.id.etFilter);
        filter.setText("was");
        assertEquals(4, rows(list));
        filter.setText("fan");
        assertEquals(0, rows(list));
        stock.findViewById(R.id.ivClear).performClick();
        assertEquals(16, rows(list));
        // No speech recogniser is installed here.
        stock.findViewById(R.id.btVoiceSearch).performClick();
        assertEquals("Voice Recogniser not available in your phone !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportMarksTheOfficeAndCentresTheCameraOnIt() {
        Support support = open(Support.class);
        // Gathers every text in the map fragment's view; the assertions expect the camera position
        // and the office marker among them, at five decimals and zoom 11.
        String map = LogInTest.texts(support.getSupportFragmentManager().findFragmentById(R.id.map).getView());
        assertTrue(map, map.contains("Map at 18.52014, 73.93550, zoom 11.0"));
        assertTrue(map, map.contains("Example Software Office (18.52014, 73.93550)"));
    }

    @Test
    public void feedBackRatesARetailerOrADistributorAndCloses() {
        HomeRetailer home = open(HomeRetailer.class);
        FeedBack feedBack = open(FeedBack.class, clickStarts(home, home.findViewById(R.id.cardFeedBack)));
        // Opening feedback from the home keeps the login token.
        assertFalse("the session stays", new Comman(feedBack).getToken().isEmpty());
        RecyclerView list = feedBack.findViewById(R.id.reclycalView);
        // The list starts on retailers; segmented button 1 then switches it to distributors, where
        // the typed filter leaves three.
        assertEquals("Retailer One", text(row(list, 0), R.id.retName));
        ((SegmentedButtonGroup) feedBack.findViewById(R.id.sagmentedGroup)).getButton(1).performClick();
        ((EditText) feedBack.findViewById(R.id.etFilter)).setText("distributor t");
        assertEquals(3, rows(list));
        // Tapping a row opens a rating dialog titled with that party's name; submitting it shows a
        // toast and closes the screen.
        cell(list, 0, R.id.placeHolder).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals("How would you rate your experience with Distributor Two", text(rating, R.id.titleRating));
        rating.findViewById(R.id.btReturn).performClick();
        assertEquals("Feedback submitted Successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedBack.isFinishing());
    }
}
