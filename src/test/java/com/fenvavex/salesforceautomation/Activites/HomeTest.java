/*
 * Robolectric tests of the Home screen as it appears after a login through Backend. Each test logs
 * in, may rewrite the stored privileges, and then builds Home with openHome. The screen is built
 * after those steps, so it shows the edited state. The helpers read the screen by its visible
 * text: find walks the view tree, and tapTile clicks a caption's parent and returns the intent
 * that click started. popup opens the overflow list, titles reads its entries, and choose clicks
 * one entry by title and returns the started intent. The first test covers the brand admin's
 * cards, tiles and pop-up targets; the second covers a distributor whose privileges lack the
 * setting group.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Home, which the host starts by intent after a login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from whatever state Backend.restart sets up
        // rather than from the previous test's changes.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        // Runs after every test, mirroring setUp.
        Backend.finishRequests();
    }

    private static Home openHome() {
        // Starts Home with an explicit intent. setup() drives the activity through create, start
        // and resume, so its views are filled in before the test reads them.
        return Robolectric.buildActivity(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class)).setup().get();
    }

    /** The TextView under the view whose text is exactly the given one, or null. */
    private static TextView find(View view, String text) {
        // Depth-first search: the view itself is checked before its children, and children are
        // checked in index order. The first exact, case-sensitive match wins, so a caption
        // repeated in two cards resolves to the earlier card.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // Only ViewGroups are descended into; any other non-matching view ends that branch.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null lets callers assert absence, and lets the recursion move on to the next sibling.
        return null;
    }

    /** Taps the tile that shows the caption and returns the screen it starts. */
    private static Intent tapTile(Home home, String caption) {
        ((View) find(home.findViewById(R.id.layMenus), caption).getParent()).performClick();
        // The click lands on the caption's parent rather than the TextView itself. The shadow
        // queue hands back the next started intent, which is null if the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the pop-up menu and returns its list; each item is a MenuItem of the adapter. */
    private static ListView popup(Home home) {
        // The overflow menu is opened by a plain click on menuBt. Its content is then read from
        // the application shadow's most recent popup window.
        home.findViewById(R.id.menuBt).performClick();
        // This cast assumes the popup's content view is the ListView itself.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to MenuItem, so the pop-up adapter must hold MenuItem
            // objects.
            out.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return out;
    }

    /** Taps the pop-up entry and returns the screen it starts. */
    private static Intent choose(Home home, String title) {
        // Each choice opens a fresh popup, so consecutive choose calls do not depend on the
        // previous list staying on screen.
        ListView list = popup(home);
        // The position comes from the title's index in the adapter; the view argument is null and
        // the row id is 0.
        list.performItemClick(null, titles(list).indexOf(title), 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeHasACardPerGroupTilesThatOpenTheirScreensAndAPopUpMenu() {
        // The brand admin login decides which cards, tiles and menu entries the rest of the test
        // expects.
        Backend.logIn("brand.admin", "brand123");
        Home home = openHome();
        // The header shows the user's display name, not the login name.
        assertEquals("Brand Admin", ((TextView) home.findViewById(R.id.name)).getText().toString());
        LinearLayout cards = home.findViewById(R.id.layMenus);
        // Six cards in all, one per name in the loop below.
        assertEquals(6, cards.getChildCount());
        for (String card : new String[]{"Dashboard", "User Management", "Channel Management", "Master Data", "Product Management", "Orders"}) {
            assertNotNull(card, find(cards, card));
        }
        // Settings and Approval Settings get no tile; Settings is reached from the pop-up instead,
        // as checked further down.
        assertNull(find(cards, "Settings"));
        assertNull(find(cards, "Approval Settings"));

        Intent regions = tapTile(home, "Regions");
        assertEquals(Regions.class.getName(), regions.getComponent().getClassName());
        // Tiles pass the group's privileges under the extra key "priviliges". For Regions, the
        // first entry is NEW.
        ArrayList<PrivilagesModel> privileges = (ArrayList<PrivilagesModel>) regions.getSerializableExtra("priviliges");
        assertEquals("NEW", privileges.get(0).name);
        assertEquals(Localities.class.getName(), tapTile(home, "Localities").getComponent().getClassName());
        Intent forDistributor = tapTile(home, "Order For Distributor");
        assertEquals(Distributers.class.getName(), forDistributor.getComponent().getClassName());
        // The distributor order tile marks the next screen as opened by a brand.
        assertTrue(forDistributor.getBooleanExtra("isBrand", false));
        Intent saved = tapTile(home, "Saved Items");
        assertEquals(SavedItems.class.getName(), saved.getComponent().getClassName());
        // Saved Items sits in the sixth card, at index 5, the Orders card in the order of the loop
        // above.
        assertNotNull(find(cards.getChildAt(5), "Saved Items"));

        assertEquals(java.util.Arrays.asList("Profile", "Change Password", "Settings", "Log Out"), titles(popup(home)));
        assertEquals(Profile.class.getName(), choose(home, "Profile").getComponent().getClassName());
        assertEquals(ResetPassword.class.getName(), choose(home, "Change Password").getComponent().getClassName());
        Intent settings = choose(home, "Settings");
        assertEquals(ApprovalSettings.class.getName(), settings.getComponent().getClassName());
        assertEquals("EDIT", ((ArrayList<PrivilagesModel>) settings.getSerializableExtra("priviliges")).get(0).name);
        Intent logIn = choose(home, "Log Out");
        assertEquals(LogIn.class.getName(), logIn.getComponent().getClassName());
        // Log Out starts LogIn with FLAG_ACTIVITY_CLEAR_TASK, so the back stack under it is
        // cleared.
        assertTrue((logIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logging out also empties the stored token.
        assertEquals("", new Comman(home).getToken());
    }

    @Test
    public void settingsEntryNeedsASettingGroupAndRolesGetNoTile() {
        // Privileges are edited after login but before Home is built, so the screen reflects the
        // edited list.
        Backend.logIn("distributor.admin", "distributor123");
        Comman cmn = new Comman(RuntimeEnvironment.getApplication());
        ArrayList<MenuModel> menus = cmn.getPrivileges();
        // Drops the SETTING group, which the pop-up's Settings entry depends on.
        menus.removeIf(menu -> menu.name.equals("SETTING"));
        // Renames the first sub-group to Roles to check that a sub-group with that display name
        // gets no tile.
        menus.get(0).subGroups.get(0).displayName = "Roles";
        cmn.setPrivileges(menus);

        Home home = openHome();
        assertFalse(titles(popup(home)).contains("Settings"));
        // Four cards remain for the distributor once the setting group is gone.
        assertEquals(4, ((LinearLayout) home.findViewById(R.id.layMenus)).getChildCount());
        assertNull(find(home.findViewById(R.id.layMenus), "Roles"));
        // The distributor's Orders card: four sub-groups and Saved Items, in a row of three and a short row.
        assertNotNull(find(home.findViewById(R.id.layMenus), "Saved Items"));
        // Received Orders is one of the Orders card's sub-group tiles and opens the Orders screen.
        assertEquals(Orders.class.getName(), tapTile(home, "Received Orders").getComponent().getClassName());
    }
}
