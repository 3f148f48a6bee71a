/*
 * Drives the Cities screens end to end against the backend and checks the stored data through
 * direct calls. It opens the list from Home's tile, then adds cities to a state through AddCity
 * and pincodes to one city through AddPincode. It edits, views and deletes cities from each row's
 * menu, and checks the server's rules on pincodes and city deletion. Every screen step uses
 * RegionsTest's static helpers, which wait on the asynchronous replies. The asserted ids and rows
 * assume each test begins from the backend as Backend.restart leaves it.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.RegionsTest.awaitRow;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.back;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.call;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.confirmDelete;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.home;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.json;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.menu;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.open;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.pagesThrough;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.rows;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.save;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.select;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.started;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.text;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.texts;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Cities: the list, AddCity (one or more names in a state) and a city's pincodes (AddPincode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CitiesTest {

    /**
     * Runs before each test; the ids asserted below (city 6, pincodes 7 and 8) hold only if no
     * earlier test's records survive.
     */
    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    /**
     * Runs after each test so that no reply is still pending when the next test restarts the
     * backend.
     */
    @After
    public void tearDown() {
        Backend.finishRequests();
    }

    /** The name field of row i of the screen's list of names (cities or pincodes). */
    static EditText row(Activity screen, int i) {
        // Rows are children of holderNames in screen order; an index past the last row makes
        // getChildAt return null and the call fails with a NullPointerException.
        return ((ViewGroup) screen.findViewById(R.id.holderNames)).getChildAt(i).findViewById(R.id.etName);
    }

    @Test
    public void citiesFromHomeAddPincodesEditViewAndDelete() {
        Home home = home();
        // Opens Cities through Home's tile; the controller is kept so that back(list) can later
        // return to the list and reload it.
        ActivityController<Cities> list = tile(home, "Cities", Cities.class);
        Cities cities = list.get();
        // The list loads asynchronously, so the test waits until the seeded Kochi row is shown
        // before touching the screen.
        awaitRow(cities, "City : Kochi", true);

        AddCity add = open(cities, cities.findViewById(R.id.addNew), AddCity.class).get();
        select(add.findViewById(R.id.spState), "Kerala");
        // Adds an empty second name row, so the save below sees one filled row and one blank one.
        add.findViewById(R.id.ivAddnewName).performClick();
        row(add, 0).setText("Thrissur");
        // A blank row blocks the whole save, even though the first row holds a name.
        assertEquals("Please Enter City Name !!", save(add));
        row(add, 1).setText("Kollam");
        assertEquals("City Saved Successfully !!", save(add));
        back(list);
        // awaitRow returns the row's view, which the pincode, edit and detail steps below reuse
        // through its menu.
        View thrissur = awaitRow(cities, "City : Thrissur", true);
        assertTrue(texts(thrissur).contains("State : Kerala"));
        assertTrue(rows(cities).contains("City : Kollam"));

        menu(thrissur, "ADD NEW PINCODE");
        AddPincode pincode = started(cities, AddPincode.class).get();
        assertEquals("Thrissur", text(pincode, R.id.tvCity));
        assertEquals("Kerala", text(pincode, R.id.tvState));
        pincode.findViewById(R.id.ivAddnewName).performClick();
        row(pincode, 0).setText("680001");
        assertEquals("Please Enter Pincode !!", save(pincode));
        // Seven digits are typed; the field keeps only the first six, as the next assertion shows.
        row(pincode, 1).setText("6800021");
        assertEquals("six digits at most", "680002", row(pincode, 1).getText().toString());
        assertEquals("Pincode Saved Successfully !!", save(pincode));
        // Thrissur is city 6, and its two pincodes get ids 7 and 8 in the order of their rows.
        assertEquals("[{\"id\":7,\"pincode\":\"680001\"},{\"id\":8,\"pincode\":\"680002\"}]", call("GET", "pincodes?findBy=city&id=6", null));

        menu(thrissur, "EDIT");
        AddCity edit = started(cities, AddCity.class).get();
        Spinner state = edit.findViewById(R.id.spState);
        // The edit screen fills the state spinner from a reply, so the test waits until Kerala is
        // selected before reading the form.
        Backend.await(() -> "Kerala".equals(String.valueOf(state.getSelectedItem())));
        assertEquals("Update City", text(edit, R.id.titleLabel));
        assertEquals("Thrissur", row(edit, 0).getText().toString());
        row(edit, 0).setText("Thrissur City");
        assertEquals("City Saved Successfully !!", save(edit));
        back(list);
        View renamed = awaitRow(cities, "City : Thrissur City", true);

        menu(renamed, "DETAIL");
        AddCity detail = started(cities, AddCity.class).get();
        // Detail mode loads its name rows asynchronously; the wait ends once exactly one row
        // exists.
        Backend.await(() -> ((ViewGroup) detail.findViewById(R.id.holderNames)).getChildCount() == 1);
        assertEquals("City Details", text(detail, R.id.titleLabel));
        assertEquals("Thrissur City", row(detail, 0).getText().toString());
        // Detail mode is read-only: the name and the state are disabled and the add button is
        // hidden.
        assertFalse(row(detail, 0).isEnabled());
        assertEquals("Kerala", String.valueOf(((Spinner) detail.findViewById(R.id.spState)).getSelectedItem()));
        assertFalse(detail.findViewById(R.id.spState).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());

        menu(awaitRow(cities, "City : Kollam", true), "DELETE");
        confirmDelete();
        awaitRow(cities, "City : Kollam", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
    }

    /** Pincodes are six digits and added once; a city goes with its pincodes unless an area has it. */
    @Test
    public void pincodeAndCityRulesOfTheServer() {
        Home home = home();
        ActivityController<Cities> list = tile(home, "Cities", Cities.class);
        Cities cities = list.get();
        menu(awaitRow(cities, "City : Kochi", true), "ADD NEW PINCODE");
        AddPincode pincode = started(cities, AddPincode.class).get();
        // Five digits only, which the server refuses; the screen reports no response and stays
        // open so the entry can be corrected.
        row(pincode, 0).setText("68201");
        assertEquals("Not Got Response From Server.", save(pincode));
        assertFalse(pincode.isFinishing());

        // 411001 is already on city 1, so only 411009 is added, with id 7; the PUT with an empty
        // list then removes none of the three.
        call("POST", "pincode", json("{id:'1',pinCodes:[{pincode:'411001'},{pincode:'411009'}]}"));
        call("PUT", "pincode", json("{id:'1',pinCodes:[]}"));
        assertEquals("[{\"id\":1,\"pincode\":\"411001\"},{\"id\":2,\"pincode\":\"411004\"},{\"id\":7,\"pincode\":\"411009\"}]",
                call("GET", "pincodes?findBy=city&id=1", null));
        // State 99 does not exist, so the call returns null and no city is created.
        assertNull("no such state", call("POST", "city", json("{id:'99',cities:[{name:'X'}]}")));
        // Six more cities push the list past one page, and pagesThrough must reach Wayanad.
        call("POST", "city", json("{id:'12',cities:[{name:'Alappuzha'},{name:'Kannur'},{name:'Idukki'},{name:'Kottayam'},{name:'Kasaragod'},{name:'Wayanad'}]}"));
        back(list);
        pagesThrough(list, 11, "City : Wayanad");

        // Pune is still used by an area, so the server refuses its deletion and the row stays.
        menu(awaitRow(cities, "City : Pune", true), "DELETE");
        confirmDelete();
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("a city of an area stays", rows(cities).contains("City : Pune"));

        menu(awaitRow(cities, "City : Kochi", true), "DELETE");
        confirmDelete();
        awaitRow(cities, "City : Kochi", false);
        // Deleting Kochi (city 5) also removes its pincodes, and the city itself can no longer be
        // fetched.
        assertEquals("[]", call("GET", "pincodes?findBy=city&id=5", null));
        assertNull(call("GET", "city/5", null));
    }
}
