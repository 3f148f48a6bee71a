/*
 * Robolectric tests of ordering through the product catalogue (ItemsView) and of saved item lists.
 * They reuse UI and order helpers imported statically from DashboardOrderTest and request helpers
 * from CategoriesTest. catalogueForRetailer reaches the catalogue the way a distributor would:
 * through Home, the Order For Retailer tile and a retailer row. It then waits until the header
 * shows all eight products. The tests tap the segmented control to move between the product list,
 * the category tree and the saved tab, and place orders through the cart. Each order is then
 * checked against lastOrder, the most recent order the backend received. The qualifier gives a 400
 * by 3000 dp screen, which leaves room for the rows the tests count and read as child views.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.awaitText;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.filter;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.lastOrder;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.lines;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.names;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.order;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.party;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.placeOrder;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.settle;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.started;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.tap;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.text;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.texts;
import static com.fenvavex.salesforceautomation.Activites.DashboardOrderTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The catalogue (ItemsView) from each way in, saved items (ItemsView's saved tab, SavedItems). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ItemsViewTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; catalogueForRetailer and the tests log in afresh after it.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        // Runs after each test, matching the same call in the other test classes.
        Backend.finishRequests();
    }

    /** Logs in as the distributor, starts Home as the host does, and opens the catalogue for the retailer. */
    static ItemsView catalogueForRetailer(String retailer) {
        // The login must succeed, because the Home tiles and the retailer list below depend on
        // this distributor's account.
        assertNotNull(Backend.logIn("distributor.admin", "distributor123"));
        // Home is started with an explicit intent, the same way HomeTest opens it.
        Home home = Robolectric.buildActivity(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class)).setup().get();
        tap(home.findViewById(R.id.layMenus), "Order For Retailer");
        Retailers retailers = started(home, Retailers.class);
        // The retailer list fills in asynchronously, so the test waits for the wanted name before
        // tapping it.
        Backend.await(() -> texts(retailers.findViewById(R.id.reclycalView)).contains(retailer));
        // MG Road Motors is not in this distributor's list, so the list is narrowed to the
        // distributor's own retailers.
        assertFalse(texts(retailers.findViewById(R.id.reclycalView)).contains("MG Road Motors"));
        tap(retailers.findViewById(R.id.reclycalView), retailer);
        ItemsView catalogue = started(retailers, ItemsView.class);
        // The catalogue is ready once the paging header reads 0 - 8 of 8; every test built on this
        // helper starts from those eight products.
        awaitText(catalogue, R.id.headPages, "0 - 8 of 8");
        return catalogue;
    }

    /**
     * Positions as these tests use them: 0 is the product list, 1 is the category tree and 2 is
     * the saved tab.
     */
    static void segment(ItemsView catalogue, int position) {
        ((SegmentedButtonGroup) catalogue.findViewById(R.id.sagmentedGroup)).getButton(position).performClick();
        // settle runs after the click so the tab's views have been updated before the caller
        // inspects them.
        settle();
    }

    static int rows(Activity screen, int list) {
        // Settling first lets pending work finish, so the count is of the rows currently shown.
        settle();
        return ((ViewGroup) screen.findViewById(list)).getChildCount();
    }

    @Test
    public void distributorOrdersForARetailerThroughSearchCategoriesAndTheFilterSheet() {
        // Logs in before the helper's own login so the POST below is sent as this distributor.
        Backend.logIn("distributor.admin", "distributor123");
        // Adds a category named Tyres. The filter sheet later uses it as a category with no
        // sub-categories.
        assertNotNull(CategoriesTest.call("POST", "category", CategoriesTest.array("[{id:null,name:'Tyres'}]")));
        ItemsView catalogue = catalogueForRetailer("Om Auto Parts");
        catalogue.findViewById(R.id.btVoiceSearch).performClick();
        // Voice search shows this toast when no recogniser is available, as in the Robolectric
        // environment.
        assertEquals("Voice Recogniser not available in your phone !!", ShadowToast.getTextOfLatestToast());
        type(catalogue, R.id.etFilter, "brake");
        // Typing "brake" narrows the eight products to the two whose names contain it.
        assertEquals("Brake Shoe\nDisc Brake Pad\n", names(catalogue, R.id.reclycalView));
        // Adds 2 Disc Brake Pads to the cart; this becomes one of the two cart lines checked at
        // the end.
        assertEquals("Added Successfully !!", order(catalogue, R.id.reclycalView, "Disc Brake Pad", "2", R.id.btAddtocart));
        catalogue.findViewById(R.id.ivClear).performClick();
        // Clearing the search brings back all eight names.
        assertEquals(8, names(catalogue, R.id.reclycalView).split("\n").length);

        // the first real category sits after the placeholder, and can be chosen
        filter(catalogue, R.id.fab, "Two Wheeler", "Select SubCategory");
        // Two Wheeler with no sub-category chosen gives three products.
        awaitText(catalogue, R.id.headPages, "0 - 3 of 3");
        assertEquals("Brake Shoe\nDisc Brake Pad\nClutch Plate\n", names(catalogue, R.id.reclycalView));
        filter(catalogue, R.id.fab, "Four Wheeler", "Lighting");
        // Four Wheeler narrowed to Lighting gives a single product.
        awaitText(catalogue, R.id.headPages, "0 - 1 of 1");
        // a new page size keeps the filter
        DashboardOrderTest.select(catalogue.findViewById(R.id.spNoOfPage), "450 Items");
        // Flushes the request sent by the page size change before the header is read.
        Backend.finishRequests();
        assertEquals("0 - 1 of 1", text(catalogue, R.id.headPages));
        // a category without sub-categories drops the sub-category chosen under another
        catalogue.findViewById(R.id.fab).performClick();
        settle();
        // The filter sheet is the most recent dialog shown after the fab click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        DashboardOrderTest.select(sheet.findViewById(R.id.spCategory), "Four Wheeler");
        DashboardOrderTest.select(sheet.findViewById(R.id.spSubCategory), "Lighting");
        // Switching to Tyres after Lighting was chosen under Four Wheeler must reset the
        // sub-category spinner.
        DashboardOrderTest.select(sheet.findViewById(R.id.spCategory), "Tyres");
        Backend.finishRequests();
        // Only one entry is left in the sub-category spinner, since Tyres has no sub-categories.
        assertEquals(1, ((Spinner) sheet.findViewById(R.id.spSubCategory)).getCount());
        sheet.findViewById(R.id.filterBt).performClick();
        // No products belong to Tyres, so the header drops to 0 - 0 of 0.
        awaitText(catalogue, R.id.headPages, "0 - 0 of 0");
        catalogue.findViewById(R.id.fab).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.filterReset).performClick();
        // Reset clears both choices and the header returns to all eight products.
        awaitText(catalogue, R.id.headPages, "0 - 8 of 8");

        // the category tree: headers without the placeholder, sub-category tiles, their products
        segment(catalogue, 1);
        // Position 1 shows the category tree's scroll container.
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.layCategotyScroll).getVisibility());
        String tree = texts(catalogue.findViewById(R.id.layCategoty));
        assertTrue(tree, tree.contains("Two Wheeler") && tree.contains("Lubricants"));
        assertFalse(tree, tree.contains("Select Category"));
        tap(catalogue.findViewById(R.id.layCategoty), "Four Wheeler");
        // The Four Wheeler header loads its sub-category tiles asynchronously; Filters is awaited
        // before it is tapped.
        Backend.await(() -> texts(catalogue.findViewById(R.id.layCategoty)).contains("Filters"));
        tap(catalogue.findViewById(R.id.layCategoty), "Filters");
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.layCategorylist).getVisibility());
        // The Filters sub-category shows its own list with two products under a separate header.
        awaitText(catalogue, R.id.headPagesCategory, "0 - 2 of 2");
        // a list reply still on its way refills the rows: the search applies to the rows shown
        Backend.await(() -> {
            // The text is retyped on each pass because a late list reply can replace the filtered
            // rows.
            type(catalogue, R.id.etFilterCategory, "oil");
            return names(catalogue, R.id.reclycalViewCategory).equals("Oil Filter\n");
        });
        // Adds 3 Oil Filters from the category list, the second cart line.
        assertEquals("Added Successfully !!", order(catalogue, R.id.reclycalViewCategory, "Oil Filter", "3", R.id.btAddtocart));
        // Back from the product list returns to the tree instead of closing the screen.
        catalogue.onBackPressed();
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.layCategoty).getVisibility());
        assertFalse(catalogue.isFinishing());

        // The cart badge counts two lines, Disc Brake Pad and Oil Filter, not the five units.
        assertEquals("2", text(catalogue, R.id.tvCart));
        catalogue.findViewById(R.id.cartView).performClick();
        CartActivity cart = started(catalogue, CartActivity.class);
        // The cart is opened with fromid "1" for Om Auto Parts; the saved-list test sees "2" for
        // Sai Motors.
        assertEquals("1", cart.getIntent().getStringExtra("fromid"));
        Intent next = placeOrder(cart);
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        JsonObject placed = lastOrder();
        assertEquals("RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR", placed.get("type").getAsString());
        assertEquals("Om Auto Parts", party(placed, "retailer"));
        assertEquals("Shree Traders", party(placed, "distributor"));
        // The quantities 2.0 and 3.0 match the Disc Brake Pad and Oil Filter added above.
        assertEquals("102x2.0 105x3.0", lines(placed));
        // Placing the order empties the local cart table.
        assertEquals(0, new DatabaseHandler(cart).getCount());
    }

    @Test
    public void brandOrdersForOneOfItsDistributorsFromTheDrawer() {
        // The brand admin starts from the Dashboard; settle lets its drawer fill in before it is
        // tapped.
        Dashboard dashboard = Backend.logInAndOpen("brand.admin", "brand123", Dashboard.class);
        settle();
        tap(dashboard.findViewById(R.id.nav_view), "New Order");
        // New Order in the drawer also opens the distributor list, flagged as opened by a brand.
        assertTrue(started(dashboard, Distributers.class).getIntent().getBooleanExtra("isBrand", false));
        tap(dashboard.findViewById(R.id.nav_view), "Order For Distributor");
        Distributers distributors = started(dashboard, Distributers.class);
        Backend.await(() -> texts(distributors.findViewById(R.id.reclycalView)).contains("Coastal Agencies"));
        tap(distributors.findViewById(R.id.reclycalView), "Shree Traders");
        ItemsView catalogue = started(distributors, ItemsView.class);
        // Shree Traders' catalogue holds seven products; Engine Oil 5L is not among them.
        awaitText(catalogue, R.id.headPages, "0 - 7 of 7");
        assertFalse(names(catalogue, R.id.reclycalView).contains("Engine Oil 5L"));
        // The quantity field accepts a fraction, 1.5.
        assertEquals("Added Successfully !!", order(catalogue, R.id.reclycalView, "Head Lamp", "1.5", R.id.btAddtocart));
        catalogue.findViewById(R.id.cartView).performClick();
        Intent next = placeOrder(started(catalogue, CartActivity.class));
        // The order screen opened after placing this brand order receives type 1.
        assertEquals(1, next.getIntExtra("type", -1));
        JsonObject placed = lastOrder();
        assertEquals("DISTRIBUTOR_TO_BRAND_BY_BRAND", placed.get("type").getAsString());
        assertEquals("Shree Traders", party(placed, "distributor"));
        assertEquals("106x1.5", lines(placed));
        // 1335.0 for the single line of 1.5 units; if the total is quantity times price, the unit
        // rate is 890.
        assertEquals(1335.0, placed.get("totalAmount").getAsDouble(), 0);
    }

    @Test
    public void savedListsGoIntoTheCartForTheirCustomerAndCanBeDeleted() {
        ItemsView catalogue = catalogueForRetailer("Sai Motors");
        // Brake Shoe is saved twice, with 2 and then 1, which tests how repeated saves of one
        // product combine.
        assertEquals("Saved Successfully !!", order(catalogue, R.id.reclycalView, "Brake Shoe", "2", R.id.btSaveForLater));
        assertEquals("Saved Successfully !!", order(catalogue, R.id.reclycalView, "Head Lamp", "1", R.id.btSaveForLater));
        assertEquals("Saved Successfully !!", order(catalogue, R.id.reclycalView, "Brake Shoe", "1", R.id.btSaveForLater));
        // Saving for later leaves the cart count at 0.
        assertEquals("0", text(catalogue, R.id.tvCart));

        segment(catalogue, 2);
        View saved = catalogue.findViewById(R.id.reclycalViewSavedItems);
        // One list for the customer with two distinct products: Brake Shoe's two saves count as a
        // single item.
        assertEquals("Saved For : Sai Motors\nNo of Items : 2\nOrder Now\n", texts(saved));
        type(catalogue, R.id.etFilterSavedItems, "om");
        // The saved tab's search matches the customer name: "om" is not in "Sai Motors".
        assertEquals(0, rows(catalogue, R.id.reclycalViewSavedItems));
        type(catalogue, R.id.etFilterSavedItems, "sai");
        // "sai" matches "Sai Motors", so the match ignores case.
        assertEquals(1, rows(catalogue, R.id.reclycalViewSavedItems));

        // view: the list replaces the cart and the cart is for the list's customer
        ((ViewGroup) saved).getChildAt(0).findViewById(R.id.orderNow).performClick();
        CartActivity cart = started(catalogue, CartActivity.class);
        assertEquals("2", cart.getIntent().getStringExtra("fromid"));
        placeOrder(cart);
        JsonObject placed = lastOrder();
        assertEquals("Sai Motors", party(placed, "retailer"));
        // The two Brake Shoe saves add up, 2 + 1 = 3.0, alongside 1.0 Head Lamp.
        assertEquals("101x3.0 106x1.0", lines(placed));

        // the Saved Items tile lists the same list; its order button fills the cart, delete removes it
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        tap(dashboard.findViewById(R.id.layMenus), "Saved Items");
        SavedItems savedItems = started(dashboard, SavedItems.class);
        assertEquals("Saved For : Sai Motors\nNo of Items : 2\nOrder Now\n", texts(savedItems.findViewById(R.id.reclycalView)));
        ((ViewGroup) savedItems.findViewById(R.id.reclycalView)).getChildAt(0).findViewById(R.id.orderNow).performClick();
        assertEquals("2", started(savedItems, CartActivity.class).getIntent().getStringExtra("fromid"));
        // Order Now from SavedItems puts both saved products into the local cart table.
        assertEquals(2, new DatabaseHandler(savedItems).getCount());
        ((ViewGroup) savedItems.findViewById(R.id.reclycalView)).getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // Delete removes the row on screen.
        assertEquals(0, rows(savedItems, R.id.reclycalView));
        // Delete also removes the list from the database.
        assertTrue(new DatabaseHandler(savedItems).getSavedItemsList().isEmpty());

        // the saved tab's own delete
        segment(catalogue, 0);
        // A new save made after the deletion creates a fresh list for the saved tab to show.
        assertEquals("Saved Successfully !!", order(catalogue, R.id.reclycalView, "Air Filter", "1", R.id.btSaveForLater));
        segment(catalogue, 2);
        // Exactly one list exists now, the one just saved.
        assertEquals(1, rows(catalogue, R.id.reclycalViewSavedItems));
        ((ViewGroup) saved).getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // Deleting it from the saved tab leaves the tab empty.
        assertEquals(0, rows(catalogue, R.id.reclycalViewSavedItems));
    }
}
