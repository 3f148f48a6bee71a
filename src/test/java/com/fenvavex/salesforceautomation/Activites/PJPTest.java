/*
 * Drives PJP's route and visit tabs and the CreatePJP screen, mostly through helpers from
 * HomeRetailerTest and RecentOrdersTest. As used here, tab gives a fragment's view, rows counts
 * list rows, cell and row reach views in a row, and clickStarts clicks a view and gives the intent
 * started, or null. Before each test, setUp resets Backend, logs the distributor in and opens PJP
 * into the pjp field, which the tests and the filter-sheet helper share.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.cell;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.clickStarts;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.open;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.row;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.rows;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.text;
import static com.fenvavex.salesforceautomation.Activites.RecentOrdersTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.Fragments.FilterMyVisites;
import com.fenvavex.salesforceautomation.Fragments.MyVisits;
import com.fenvavex.salesforceautomation.Fragments.Route;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PJP (routes, visits, the filter sheet, navigate, call, the route map, order, CreatePJP) and
 * RouteDetails with its order action. Nothing starts PJP: the host starts it by intent after a
 * distributor login.
 */
@RunWith(RobolectricTestRunner.class)
public class PJPTest {

    /**
     * Set afresh by setUp for each test, so no test sees another's screen.
     */
    PJP pjp;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        Backend.logIn("distributor.admin", "distributor123");
        pjp = open(PJP.class);
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Opens the tab's filter sheet (FilterMyVisites) and closes it with its close button. */
    void filterSheetOpensAndCloses(View tab) {
        tab.findViewById(R.id.fab).performClick();
        // Idling the main looper lets the fragment transaction commit before the sheet is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its type, since other fragments can share the same manager.
        DialogFragment sheet = (DialogFragment) pjp.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterMyVisites).findFirst().get();
        assertTrue(sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A false isAdded shows the close button removed the fragment, not just hid its dialog.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void routesFilterNavigateCallAndOpenTheirDetailsToOrder() {
        View routes = tab(pjp, Route.class);
        RecyclerView list = routes.findViewById(R.id.reclycalView);
        assertEquals(12, rows(list));
        ((EditText) routes.findViewById(R.id.etFilter)).setText("in");
        // The filter "in" keeps ten of the twelve routes; clearing restores all twelve.
        assertEquals(10, rows(list));
        routes.findViewById(R.id.ivClear).performClick();
        assertEquals(12, rows(list));
        filterSheetOpensAndCloses(routes);

        // Navigate: start, destination, then every waypoint as a further stop.
        Intent maps = clickStarts(pjp, cell(list, 0, R.id.viewRout));
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?saddr=18.4649879, 73.7768529&daddr=18.4761849, 73.8043701"
                        + "+to:18.4893463, 73.8107141+to:18.5086876, 73.8260745+to:18.5201351, 73.9355018",
                maps.getData().toString());

        cell(list, 0, R.id.call).performClick();
        // The call button first asks for confirmation; only the dialog's positive button starts
        // the dial intent.
        Intent dial = clickStarts(pjp, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543234", dial.getData().toString());

        // An ordered retailer's button does nothing more; another opens the catalogue to order
        // for that retailer, whose id goes on to the cart.
        RouteDetails details = open(RouteDetails.class, clickStarts(pjp, cell(list, 3, R.id.placeHolder)));
        RecyclerView onRoute = details.findViewById(R.id.reclycalView);
        // Row 0 on the route is the retailer that has already ordered, so its button starts
        // nothing.
        assertNull(clickStarts(details, cell(onRoute, 0, R.id.btPlaceOrder)));
        assertEquals("Yet to be placed !", text(row(onRoute, 2), R.id.tvStatus));
        Intent order = clickStarts(details, cell(onRoute, 2, R.id.btPlaceOrder));
        assertEquals("", order.getStringExtra("fromid"));
        ItemsView items = open(ItemsView.class, order);
        // The catalogue opened with that intent loads at least one row.
        Backend.await(() -> rows(items.findViewById(R.id.reclycalView)) > 0);
    }

    @Test
    public void visitsCallShowTheRouteMapAndOrderForTheRetailer() {
        View visits = tab(pjp, MyVisits.class);
        RecyclerView list = visits.findViewById(R.id.reclycalView);
        ((EditText) visits.findViewById(R.id.etFilter)).setText("retailer t");
        // Three visits match "retailer t".
        assertEquals(3, rows(list));
        filterSheetOpensAndCloses(visits);

        Intent dial = clickStarts(pjp, cell(list, 1, R.id.call));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getData().toString());

        RoutsMaps map = open(RoutsMaps.class, clickStarts(pjp, cell(list, 1, R.id.viewRout)));
        // The map's shown text is read with LogInTest.texts, so the centre, zoom and Stop 3 labels
        // must appear among its TextViews.
        String shown = LogInTest.texts(map.getSupportFragmentManager().findFragmentById(R.id.map).getView());
        assertTrue(shown, shown.contains("Map at 18.47618, 73.80437, zoom 13.0"));
        assertTrue(shown, shown.contains("Stop 3 (18.50869, 73.82607)"));

        Intent order = clickStarts(pjp, cell(list, 1, R.id.placeHolder));
        assertEquals(ItemsView.class.getName(), order.getComponent().getClassName());
        assertEquals("0", order.getStringExtra("fromid"));
    }

    /** The list of the search dialog that is showing. */
    static ListView searchResults() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Expects the dialog's root under android.R.id.content to hold the search field first and
        // the results ListView second; the same layout is used below to reach the field.
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void createPJPPicksRetailersOfALocationThroughTheSearchDialog() {
        CreatePJP create = open(CreatePJP.class, clickStarts(pjp, pjp.findViewById(R.id.addPlan)));
        RecyclerView locations = create.findViewById(R.id.recyclerViewRetailers);
        RecyclerView selected = create.findViewById(R.id.recyclerViewSelectedRetailers);
        ((EditText) create.findViewById(R.id.etFilter)).setText("location t");
        assertEquals(2, rows(locations));

        row(locations, 1).performClick();
        ListView found = searchResults();
        assertEquals(20, found.getCount());
        ((EditText) ((ViewGroup) found.getParent()).getChildAt(0)).setText("retailer 1");
        // Location 1's dialog lists twenty retailers, and typing "retailer 1" narrows them to
        // eleven.
        assertEquals(11, found.getCount());
        found.performItemClick(null, 1, 1);
        // Picking a result closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(locations, 0).performClick();
        searchResults().performItemClick(null, 4, 4);
        assertEquals(2, rows(selected));
        // Selected retailers appear in pick order: the pick from location 1's filtered list comes
        // first.
        assertEquals("Retailer 10 In Location 1", text(row(selected, 0), R.id.retName));
        cell(selected, 0, R.id.delete).performClick();
        assertEquals(1, rows(selected));
        // Deleting the first row leaves only the pick from location 0.
        assertEquals("Retailer 4 In Location 0", text(row(selected, 0), R.id.retName));

        create.findViewById(R.id.createPlan).performClick();
        assertEquals("PJP Created Successfully !!", ShadowToast.getTextOfLatestToast());
        // Creating the plan shows the success toast and finishes CreatePJP.
        assertTrue(create.isFinishing());
    }
}
