/*
 * Robolectric tests of the locality screens and of the place data (regions, areas, cities,
 * pincodes) that links them. They use helpers imported from RegionsTest and CitiesTest. The first
 * test drives AddLocality through validation, then through add, edit, detail and delete from the
 * Localities list. The second creates a region, a city with a pincode, and an area on their own
 * screens, then picks all of them when adding a locality. The third sends requests directly to the
 * locality endpoints: look-ups, rejected links and paging. Screens opened with tile and open are
 * kept as ActivityControllers, so back can return to a list before its rows are checked.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.CitiesTest.row;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.awaitRow;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.back;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.call;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.confirmDelete;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.home;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.index;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.json;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.menu;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.open;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.pagesThrough;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.pick;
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

import android.app.Activity;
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

/** Localities: region, area, city and some of the city's pincodes; and the places flowing from screen to screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LocalitiesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test works on the data set up by Backend.restart.
        Backend.restart();
    }

    @After
    public void tearDown() {
        // Runs after every test, matching the other test classes.
        Backend.finishRequests();
    }

    private static Spinner spinner(Activity screen, int id) {
        // The generic findViewById return type lets the caller's Spinner type drive the cast.
        return screen.findViewById(id);
    }

    private static String selected(Activity screen, int id) {
        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        return String.valueOf(spinner(screen, id).getSelectedItem());
    }

    @Test
    public void localitiesFromHomeAddEditViewAndDelete() {
        Home home = home();
        // The controller is kept so back(list) can return to this list after each form.
        ActivityController<Localities> list = tile(home, "Localities", Localities.class);
        Localities localities = list.get();
        awaitRow(localities, "MG Road", true);

        AddLocality add = open(localities, localities.findViewById(R.id.addNew), AddLocality.class).get();
        // Validation reports one field at a time, in order: name, region, area, city, pincode.
        // Each save shows the message for the first missing field.
        assertEquals("Please Enter Name !!", save(add));
        type(add, R.id.etName, "Camp");
        // Regions load asynchronously; an index above 0 means West is listed after the first
        // entry.
        Backend.await(() -> index(spinner(add, R.id.spRegin), "West") > 0);
        assertEquals("Please Select Region !!", save(add));
        select(spinner(add, R.id.spRegin), "West");
        assertEquals("Please Select Area !!", save(add));
        select(spinner(add, R.id.spArea), "Pune Metro");
        assertEquals("Please Select City !!", save(add));
        select(spinner(add, R.id.spCity), "Pune");
        assertEquals("Please Select Pincode !!", save(add));
        // Picks two pincodes; after the city switch below they must be picked again.
        pick(add.findViewById(R.id.etPincode), "411001", "411004");
        // another city drops the pincodes picked for the first
        select(spinner(add, R.id.spArea), "Mumbai Metro");
        select(spinner(add, R.id.spCity), "Mumbai");
        // The pincode field is empty after the city changed.
        assertEquals("", text(add, R.id.etPincode));
        select(spinner(add, R.id.spArea), "Pune Metro");
        select(spinner(add, R.id.spCity), "Pune");
        pick(add.findViewById(R.id.etPincode), "411001", "411004");
        assertEquals("Locality Saved Successfully !!", save(add));
        back(list);
        View row = awaitRow(localities, "Camp", true);

        menu(row, "EDIT");
        AddLocality edit = started(localities, AddLocality.class).get();
        // The edit form fills pincodes asynchronously, as comma-terminated text: "411001,411004,".
        Backend.await(() -> text(edit, R.id.etPincode).equals("411001,411004,"));
        assertEquals("Camp", text(edit, R.id.etName));
        assertEquals("West", selected(edit, R.id.spRegin));
        assertEquals("Pune Metro", selected(edit, R.id.spArea));
        assertEquals("areas listed once", 4, spinner(edit, R.id.spArea).getAdapter().getCount());
        assertEquals("Pune", selected(edit, R.id.spCity));
        type(edit, R.id.etName, "Camp Area");
        // Picking 411001 again takes it off the list, leaving only 411004, as the detail view
        // shows.
        pick(edit.findViewById(R.id.etPincode), "411001");
        assertEquals("Locality Saved Successfully !!", save(edit));
        back(list);
        row = awaitRow(localities, "Camp Area", true);

        menu(row, "DETAIL");
        AddLocality detail = started(localities, AddLocality.class).get();
        Backend.await(() -> text(detail, R.id.etPincode).equals("411004,"));
        assertEquals("Locality Details", text(detail, R.id.titleLabel));
        assertEquals("Camp Area", text(detail, R.id.etName));
        assertEquals("West", selected(detail, R.id.spRegin));
        assertEquals("Pune Metro", selected(detail, R.id.spArea));
        assertEquals("Pune", selected(detail, R.id.spCity));
        // The detail view reads the saved values with the city and pincode inputs disabled.
        assertFalse(detail.findViewById(R.id.spCity).isEnabled());
        assertFalse(detail.findViewById(R.id.etPincode).isEnabled());
        // The save button is hidden in the detail view.
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());

        menu(row, "DELETE");
        // Delete asks for confirmation; the row disappears only after confirming.
        confirmDelete();
        awaitRow(localities, "Camp Area", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
    }

    /** A region, a city and its pincode made on their screens turn up in the pickers of the next ones. */
    @Test
    public void newPlacesShowInTheNextScreensPickers() {
        Home home = home();
        Regions regions = tile(home, "Regions", Regions.class).get();
        AddRegions region = open(regions, regions.findViewById(R.id.addNew), AddRegions.class).get();
        // Creates region East with state Odisha; the city and area forms below rely on both.
        type(region, R.id.etName, "East");
        pick(region.findViewById(R.id.etStates), "Odisha");
        assertEquals("Region Saved Successfully !!", save(region));

        ActivityController<Cities> cityList = tile(home, "Cities", Cities.class);
        Cities cities = cityList.get();
        AddCity city = open(cities, cities.findViewById(R.id.addNew), AddCity.class).get();
        select(spinner(city, R.id.spState), "Odisha");
        // The first input row of the city form takes the new city's name.
        row(city, 0).setText("Puri");
        assertEquals("City Saved Successfully !!", save(city));
        back(cityList);
        // The new city's row menu opens the pincode form for that city.
        menu(awaitRow(cities, "City : Puri", true), "ADD NEW PINCODE");
        AddPincode pincode = started(cities, AddPincode.class).get();
        row(pincode, 0).setText("752001");
        assertEquals("Pincode Saved Successfully !!", save(pincode));

        Areas areas = tile(home, "Areas", Areas.class).get();
        AddArea area = open(areas, areas.findViewById(R.id.addNew), AddArea.class).get();
        type(area, R.id.etName, "Puri District");
        // East is offered by the area form only because it was saved above.
        select(spinner(area, R.id.spRegin), "East");
        pick(area.findViewById(R.id.etStates), "Odisha");
        pick(area.findViewById(R.id.etCities), "Puri");
        assertEquals("Area Saved Successfully !!", save(area));

        ActivityController<Localities> list = tile(home, "Localities", Localities.class);
        Localities localities = list.get();
        AddLocality locality = open(localities, localities.findViewById(R.id.addNew), AddLocality.class).get();
        type(locality, R.id.etName, "Swargadwar");
        select(spinner(locality, R.id.spRegin), "East");
        // Puri District appears under East once the area is saved with that region.
        select(spinner(locality, R.id.spArea), "Puri District");
        select(spinner(locality, R.id.spCity), "Puri");
        // Pincode 752001 is offered because it was added to Puri on the pincode form.
        pick(locality.findViewById(R.id.etPincode), "752001");
        assertEquals("Locality Saved Successfully !!", save(locality));
        back(list);
        awaitRow(localities, "Swargadwar", true);
    }

    /** The look-ups other forms pick localities with, and the links the server holds a locality to. */
    @Test
    public void localityLookUpsAndTheLinksTheServerKeeps() {
        Home home = home();
        // City 1 has two localities, listed by id and name.
        assertEquals("[{\"id\":1,\"name\":\"Shivajinagar\"},{\"id\":2,\"name\":\"Deccan\"}]", call("GET", "locality?findBy=city&id=1", null));
        assertEquals("[{\"id\":1,\"pincode\":\"411001\"}]", call("GET", "locality/1/pincode", null));
        assertEquals("[{\"id\":1,\"pincode\":\"411001\"},{\"id\":2,\"pincode\":\"411004\"}]", call("GET", "pincodes?findBy=city&id=1", null));

        // A locality with region 1, area 1, city 1 and pincode 1, a set of links the server
        // accepts. Each replace below breaks exactly one link.
        String pune = "{id:null,name:'X',region:{id:'1'},area:{id:'1'},city:{id:'1'},localityPinCodes:[{pincode:{id:'1'}}]}";
        assertNotNull(call("POST", "locality", json(pune)));
        // A rejected request returns null. Area 4 belongs to another region.
        assertNull("an area of another region", call("POST", "locality", json(pune.replace("area:{id:'1'}", "area:{id:'4'}"))));
        assertNull("a city outside the area", call("POST", "locality", json(pune.replace("city:{id:'1'}", "city:{id:'2'}"))));
        assertNull("a pincode of another city", call("POST", "locality", json(pune.replace("pincode:{id:'1'}", "pincode:{id:'3'}"))));
        assertNull("no pincode", call("POST", "locality", json(pune.replace("{pincode:{id:'1'}}", ""))));
        // A PUT with a blank name is rejected as well.
        assertNull("no name", call("PUT", "locality", json(pune.replace("id:null,name:'X'", "id:'5',name:' '"))));
        // The listing reports five records once the accepted POST above is counted.
        assertEquals(5, json(call("GET", "locality?startPosition=0&maxResult=9&sortField=&sortDir=", null)).optInt("totalRecord"));
        // Five more accepted names bring the total to 5 + 5 = 10.
        for (String name : new String[] {"Aundh", "Baner", "Kothrud", "Hadapsar", "Wakad"}) {
            assertNotNull(call("POST", "locality", json(pune.replace("'X'", "'" + name + "'"))));
        }
        // The list is paged through all ten records, ending on Wakad, the last name added.
        pagesThrough(tile(home, "Localities", Localities.class), 10, "Wakad");
    }
}
