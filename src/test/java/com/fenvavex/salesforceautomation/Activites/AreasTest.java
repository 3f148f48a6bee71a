/*
 * Drives the Areas screens under Robolectric against the in-process Backend, using the shared
 * screen and request helpers of RegionsTest. The first test opens the Areas list from the Home
 * tile and adds an area through AddArea. It then edits the area, checks its read-only detail view
 * and deletes it, waiting on the list after each step. The second test calls the look-up endpoints
 * the region, state and city pickers load from. It then checks which area bodies the server
 * refuses, and that an area still tied to localities survives a delete from the list.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.RegionsTest.awaitRow;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.call;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.confirmDelete;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.home;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.json;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.menu;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.open;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.pagesThrough;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.pick;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.rows;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.save;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.select;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.started;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.text;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.tile;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Areas: a region, some of its states and some of their cities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AreasTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the expected rows and look-up replies below assume each test
        // starts from the backend's seeded data, not from what an earlier test added.
        Backend.restart();
    }

    @After
    public void tearDown() {
        Backend.finishRequests();
    }

    @Test
    public void areasFromHomeAddEditViewAndDelete() {
        Home home = home();
        ActivityController<Areas> list = tile(home, "Areas", Areas.class);
        Areas areas = list.get();
        // The list loads asynchronously; waiting for a seeded row makes sure the first load has
        // finished before the add button is used.
        awaitRow(areas, "Bengaluru Urban", true);

        AddArea add = open(areas, areas.findViewById(R.id.addNew), AddArea.class).get();
        // save returns the toast shown on pressing save; the name is checked before the states, so
        // an empty form reports only the missing name.
        assertEquals("Please Enter Name !!", save(add));
        type(add, R.id.etName, "Konkan");
        assertEquals("Please Select States !!", save(add));
        select(add.findViewById(R.id.spRegin), "West");
        pick(add.findViewById(R.id.etStates), "Goa", "Maharashtra");
        pick(add.findViewById(R.id.etCities), "Panaji", "Mumbai");
        // Each picked city is appended followed by a comma, so two picks give "Panaji,Mumbai,"
        // with a trailing comma.
        assertEquals("Panaji,Mumbai,", text(add, R.id.etCities));
        assertEquals("Area Saved Successfully !!", save(add));
        RegionsTest.back(list);
        // The new area only shows once the list reloads after returning from AddArea.
        View row = awaitRow(areas, "Konkan", true);

        menu(row, "EDIT");
        AddArea edit = started(areas, AddArea.class).get();
        // The edit screen fills its fields from a server load; the cities come back as
        // "Mumbai,Panaji,", in a different order from the one they were picked in, so the wait
        // must match that exact string.
        Backend.await(() -> text(edit, R.id.etCities).equals("Mumbai,Panaji,"));
        assertEquals("Goa,Maharashtra,", text(edit, R.id.etStates));
        assertEquals("West", ((Spinner) edit.findViewById(R.id.spRegin)).getSelectedItem().toString());
        type(edit, R.id.etName, "Konkan Coast");
        // Picking an already chosen city removes it: "Mumbai,Panaji," becomes "Panaji,".
        pick(edit.findViewById(R.id.etCities), "Mumbai");
        assertEquals("Panaji,", text(edit, R.id.etCities));
        assertEquals("Area Saved Successfully !!", save(edit));
        RegionsTest.back(list);
        row = awaitRow(areas, "Konkan Coast", true);

        menu(row, "DETAIL");
        AddArea detail = started(areas, AddArea.class).get();
        Backend.await(() -> text(detail, R.id.etCities).equals("Panaji,"));
        assertEquals("Area Details", text(detail, R.id.titleLabel));
        assertEquals("Konkan Coast", text(detail, R.id.etName));
        assertEquals("Goa,Maharashtra,", text(detail, R.id.etStates));
        assertEquals("West", ((Spinner) detail.findViewById(R.id.spRegin)).getSelectedItem().toString());
        // In detail mode the add button is hidden and the pickers are disabled, so nothing can be
        // changed or saved.
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());
        assertFalse(detail.findViewById(R.id.spRegin).isEnabled());
        assertFalse(detail.findViewById(R.id.etCities).isEnabled());

        // The same row View is reused for the delete after the detail screen, since the list was
        // not reloaded in between.
        menu(row, "DELETE");
        confirmDelete();
        awaitRow(areas, "Konkan Coast", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
    }

    /** The look-ups the pickers rest on, and the links the server holds an area to. */
    @Test
    public void areaLookUpsAndTheLinksTheServerKeeps() {
        Home home = home();
        // The area look-up for region 2 holds only the seeded area shown on the list at the start
        // of the first test.
        assertEquals("[{\"id\":4,\"name\":\"Bengaluru Urban\"}]", call("GET", "area?findBy=region&id=2", null));
        assertEquals("[{\"id\":6,\"name\":\"Goa\"},{\"id\":14,\"name\":\"Maharashtra\"}]", call("GET", "region/1/state", null));
        // Several states are passed by repeating the states parameter; the reply unites the cities
        // of states 6 and 11.
        assertEquals("[{\"id\":3,\"name\":\"Panaji\"},{\"id\":4,\"name\":\"Bengaluru\"}]",
                call("GET", "cities?findBy=multipleState&states=6&states=11", null));
        // With no states parameter at all the reply is an empty array rather than a refusal.
        assertEquals("[]", call("GET", "cities?findBy=multipleState", null));
        assertEquals("[{\"id\":1,\"name\":\"Pune\"}]", call("GET", "area/1/city", null));

        // Region 1's states are Goa (6) and Maharashtra (14) by the reply above, so state 12 lies
        // outside it and the POST is refused with no reply.
        String kerala = "{id:null,name:'X',region:{id:'1'},areaStates:[{state:{id:'12'}}],areaCities:[]}";
        assertNull("a state outside the region", call("POST", "area", json(kerala)));
        // City 4 is Bengaluru, which by the multi-state reply is not a city of state 14, so this
        // body is refused for its city.
        String bengaluru = "{id:null,name:'X',region:{id:'1'},areaStates:[{state:{id:'14'}}],areaCities:[{city:{id:'4'}}]}";
        assertNull("a city outside the states", call("POST", "area", json(bengaluru)));
        // The replacements give id 99 and city 1 (Pune, the city of area 1), so only the unknown
        // id can cause the refusal; "'14'" does not contain "'4'", so the state id is left as it
        // is.
        assertNull("no such area", call("PUT", "area", json(bengaluru.replace("id:null", "id:'99'").replace("'4'", "'1'"))));

        // With the city entry removed each of these six bodies is valid, so each POST gets a reply
        // and the list grows by six areas.
        for (String name : new String[] {"Thane", "Nashik", "Nagpur", "Kolhapur", "Satara", "Solapur"}) {
            assertNotNull(call("POST", "area", json(bengaluru.replace("'X'", "'" + name + "'").replace("{city:{id:'4'}}", ""))));
        }
        ActivityController<Areas> list = tile(home, "Areas", Areas.class);
        Areas areas = list.get();
        pagesThrough(list, 10, "Solapur");
        menu(awaitRow(areas, "Pune Metro", true), "DELETE");
        confirmDelete();
        // The refused delete shows the generic server-failure toast; waiting for it ensures the
        // reply has arrived before the row is checked.
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("an area with localities stays", rows(areas).contains("Pune Metro"));
    }
}
