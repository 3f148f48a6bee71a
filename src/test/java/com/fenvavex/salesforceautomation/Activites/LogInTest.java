/*
 * Robolectric tests of logging in. Two tests log in through Backend.logInAndOpen as the brand and
 * the distributor user and check the Dashboard's name and its drawer text or tile layout. A third
 * drives the LogIn button with empty fields and then tries a wrong password. Backend.restart runs
 * before each test and Backend.finishRequests after it.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Text of every TextView under the view, so a test can look for a menu entry. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Walks the tree depth-first. A view's own text comes before its children's, each text
        // ends in a newline, and a tree with no TextView gives an empty string.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void brandUserReachesDashboardWithNameAndMenus() {
        Dashboard dashboard = Backend.logInAndOpen("brand.admin", "brand123", Dashboard.class);
        assertEquals("Brand Admin", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());
        // The whole drawer is joined into one string, which is also the assertion message, so a
        // failure prints everything the drawer shows.
        String drawer = texts(dashboard.findViewById(R.id.nav_view));
        assertTrue(drawer, drawer.contains("Orders"));
        assertTrue(drawer, drawer.contains("BRAND ADMINISTRATOR"));
    }

    @Test
    public void distributorUserReachesDashboardWithOrderTiles() {
        Dashboard dashboard = Backend.logInAndOpen("distributor.admin", "distributor123", Dashboard.class);
        assertEquals("Distributor Admin", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());
        LinearLayout tiles = dashboard.findViewById(R.id.layMenues);
        // Only checks that at least one tile exists, not how many there are or their labels.
        assertTrue(tiles.getChildCount() > 0);
    }

    @Test
    public void missingOrWrongCredentialsStayOnLogInWithTheirMessage() {
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        EditText user = logIn.findViewById(R.id.etUserName), pass = logIn.findViewById(R.id.etUserPass);
        // With both fields empty the click shows the user-name toast; once the user name is
        // filled, the password toast follows, so the checks track the field order.
        logIn.findViewById(R.id.btLogIn).performClick();
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
        user.setText("brand.admin");
        logIn.findViewById(R.id.btLogIn).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());

        // After the reset, the next toast can only come from the wrong-password log in, not from
        // the clicks above.
        ShadowToast.reset();
        assertNull(Backend.logIn("brand.admin", "wrong"));
        assertEquals("Not Got Response From Server.", ShadowToast.getTextOfLatestToast());
        // None of the attempts started an activity from the LogIn screen.
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }
}
