/*
 * Robolectric tests that drive the Warehouses list and the AddWareHouse form against a freshly
 * restarted stub server, opened from the home screen as brand.admin. The first test saves a
 * central warehouse and then a regional one tied to it. It edits and views the regional one and
 * deletes it, reading the server's record after each step. The second test posts nine warehouses
 * straight to the server and pages through them with a page size and the prev and next buttons. It
 * then checks that the server keeps the central warehouse and that the form checks its fields in
 * order. The seed holds two warehouses, and id 1 is the central one.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.PartyScreens.choose;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.choosePlace;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.fromHome;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.http;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.next;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.row;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.tapForToast;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WarehousesTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Reads the header text, shown as start - end of total.
     */
    private static String pages(Warehouses list) {
        return ((TextView) list.findViewById(R.id.headPages)).getText().toString();
    }

    @Test
    public void brandAddsACentralAndARegionalWarehouseThenEditsViewsAndDeletes() throws Exception {
        ActivityController<Warehouses> controller = PartyScreens.controller(Warehouses.class,
                fromHome("brand.admin", "brand123", "Warehouses"));
        Warehouses list = controller.get();
        // The seed holds two warehouses, so one page shows 0 - 2 of 2.
        Backend.await(() -> list.dataList.size() == 2);
        assertEquals("0 - 2 of 2", pages(list));

        list.findViewById(R.id.addNew).performClick();
        AddWareHouse add = next(list, AddWareHouse.class);
        ((EditText) add.findViewById(R.id.etNAME)).setText("Deccan Store");
        // choose picks a spinner entry by its shown text.
        choose(add.findViewById(R.id.spAdmin), "Vijay Rao");
        // The place is given as region, area, city, locality and pin code; the locality name is
        // checked later on the saved record.
        choosePlace(add, "West", "Pune Metro", "Pune", "Deccan", "411004");
        assertEquals("Warehouse Saved Successfully !!", tapForToast(add, R.id.btAdd));

        list.findViewById(R.id.addNew).performClick();
        AddWareHouse regional = next(list, AddWareHouse.class);
        ((EditText) regional.findViewById(R.id.etNAME)).setText("Fort Annex");
        // The type is Central until Regional is chosen here; the regional warehouse is then tied
        // to the central one saved just above.
        choose(regional.findViewById(R.id.spType), "Regional");
        choose(regional.findViewById(R.id.spCentralWarehouse), "Deccan Store");
        // both type selections (Central at start, then Regional) load the administrators, listed once
        Spinner admins = regional.findViewById(R.id.spAdmin);
        // Delivers every pending reply, including those from both type selections, so the count
        // below is final; a count of 2 shows the administrators were not appended twice.
        Backend.finishRequests();
        assertEquals(2, admins.getAdapter().getCount());
        choose(admins, "Vijay Rao");
        choosePlace(regional, "West", "Mumbai Metro", "Mumbai", "Fort", "400001");
        assertEquals("Warehouse Saved Successfully !!", tapForToast(regional, R.id.btAdd));
        // Two seeded warehouses plus the first add make this regional one the fourth record, id 4.
        JSONObject saved = new JSONObject(http("GET", "warehouse/4", null));
        assertEquals("REGIONAL", saved.getString("type"));
        assertEquals("Deccan Store", saved.getJSONObject("centralWareHouse").getString("name"));

        // Resuming reloads the list; all four now show, with the regional one at row 3.
        controller.pause().resume();
        Backend.await(() -> list.dataList.size() == 4);
        // tapMenu opens the row's menu and picks the item with the given title.
        tapMenu(row(list, 3), "EDIT");
        AddWareHouse edit = next(list, AddWareHouse.class);
        Spinner central = edit.findViewById(R.id.spCentralWarehouse);
        // The edit form fills its spinners through chained requests; the wait ends once the
        // central warehouse shows and a pin code past position 0 is chosen.
        Backend.await(() -> central.getSelectedItem() != null && central.getSelectedItem().toString().equals("Deccan Store")
                && ((Spinner) edit.findViewById(R.id.spPinCode)).getSelectedItemPosition() > 0);
        assertEquals("Regional", ((Spinner) edit.findViewById(R.id.spType)).getSelectedItem().toString());
        Backend.finishRequests();
        // Once all replies are in, spArea must hold exactly 4 entries; loading the areas more than
        // once would add duplicates.
        assertEquals("areas listed once", 4, ((Spinner) edit.findViewById(R.id.spArea)).getCount());
        ((EditText) edit.findViewById(R.id.etNAME)).setText("Fort Depot");
        // Only the name changes; the server must keep the type and the locality as they were.
        assertEquals("Warehouse Saved Successfully !!", tapForToast(edit, R.id.btAdd));
        saved = new JSONObject(http("GET", "warehouse/4", null));
        assertEquals("Fort Depot", saved.getString("name"));
        assertEquals("REGIONAL", saved.getString("type"));
        assertEquals("Fort", saved.getJSONObject("locality").getString("name"));

        tapMenu(row(list, 3), "DETAIL");
        AddWareHouse view = next(list, AddWareHouse.class);
        // Detail mode narrows spCentralWarehouse to the single linked warehouse and disables the
        // name.
        Backend.await(() -> ((Spinner) view.findViewById(R.id.spCentralWarehouse)).getCount() == 1);
        assertEquals("Deccan Store", ((Spinner) view.findViewById(R.id.spCentralWarehouse)).getSelectedItem().toString());
        assertFalse(view.findViewById(R.id.etNAME).isEnabled());

        tapMenu(row(list, 3), "DELETE");
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        // After confirmation the list shrinks to three, and the server answers ERROR 404 for id 4.
        Backend.await(() -> list.dataList.size() == 3);
        assertEquals("ERROR 404", http("GET", "warehouse/4", null));
    }

    @Test
    public void pagesWithPrevAndNextAndKeepsItsRules() throws Exception {
        Warehouses list = PartyScreens.open(Warehouses.class, fromHome("brand.admin", "brand123", "Warehouses"));
        Backend.await(() -> list.dataList.size() == 2);
        // Nine regional warehouses under central warehouse 1, posted directly, bring the total to
        // 11.
        for (int i = 0; i < 9; i++) {
            assertFalse(http("POST", "warehouse", "{\"name\":\"Store " + i + "\",\"type\":\"REGIONAL\",\"centralWareHouse\":{\"id\":1},"
                    + "\"wareHouseAdmin\":{\"id\":5},\"region\":{\"id\":1},\"area\":{\"id\":1},\"city\":{\"id\":1},"
                    + "\"locality\":{\"id\":1},\"pincode\":{\"id\":1}}").startsWith("ERROR"));
        }
        // With 9 per page the first page shows 0 - 9 of 11; next shows the remaining two as 9 - 11
        // of 11.
        choose(list.findViewById(R.id.spNoOfPage), "9 Items");
        Backend.await(() -> list.dataList.size() == 9);
        assertEquals("0 - 9 of 11", pages(list));
        list.findViewById(R.id.btNext).performClick();
        Backend.await(() -> list.dataList.size() == 2);
        assertEquals("9 - 11 of 11", pages(list));
        // Store 8, the last one posted, is the second row of the last page.
        assertEquals("Store 8", list.dataList.get(1).name);
        list.findViewById(R.id.btPrev).performClick();
        Backend.await(() -> list.dataList.size() == 9);
        assertEquals("0 - 9 of 11", pages(list));

        // the central warehouse supplies the others: it stays
        tapMenu(row(list, 0), "DELETE");
        // Row 0 is warehouse 1, Mumbai Central, which the other warehouses point to; the server
        // refuses the delete, and only the generic toast shows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        Backend.await(() -> "Not Got Response From Server.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(http("GET", "warehouse/1", null).contains("Mumbai Central"));

        list.findViewById(R.id.addNew).performClick();
        AddWareHouse add = next(list, AddWareHouse.class);
        // With an empty form the first check that fails is the name.
        assertEquals("Please Enter Name !!", tapForToast(add, R.id.btAdd));
        ((EditText) add.findViewById(R.id.etNAME)).setText("Goa Store");
        choose(add.findViewById(R.id.spAdmin), "Vijay Rao");
        // With a name and an administrator set, the next check that fails is the region.
        assertEquals("Please Select region !!", tapForToast(add, R.id.btAdd));
        // Neither refused form reached the server: the total is still 11.
        assertEquals(11, new JSONObject(http("GET", "warehouse?startPosition=0&maxResult=50", null)).getInt("totalRecord"));
    }
}
