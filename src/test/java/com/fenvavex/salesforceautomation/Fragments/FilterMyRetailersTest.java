/*
 * Checks on a Robolectric-run Retailers screen, reached from home as the brand admin, that the FAB
 * opens the FilterMyRetailers bottom sheet and that either sheet button dismisses it. While the
 * sheet is open the FAB is hidden, and it returns after dismissal. Backend.finishRequests runs
 * after each test.
 */
package com.fenvavex.salesforceautomation.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvavex.salesforceautomation.Activites.PartyScreens;
import com.fenvavex.salesforceautomation.Activites.Retailers;
import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterMyRetailersTest {

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Searches the screen's fragments for the sheet. Only one that is still added counts, and null
     * comes back when no sheet is open.
     */
    private static FilterMyRetailers sheet(Retailers list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterMyRetailers && f.isAdded()) {
                return (FilterMyRetailers) f;
            }
        }
        return null;
    }

    @Test
    public void theFabOpensTheSheetAndBothButtonsCloseIt() throws Exception {
        Backend.restart();
        Retailers list = PartyScreens.open(Retailers.class, PartyScreens.fromHome("brand.admin", "brand123", "Retailers"));
        View fab = list.findViewById(R.id.fab);
        // Runs the open-and-close cycle once per button. The second pass therefore also shows that
        // the FAB can reopen the sheet after it has been dismissed.
        for (int button : new int[] {R.id.filterBt, R.id.btn_close}) {
            fab.performClick();
            PartyScreens.settle();
            FilterMyRetailers open = sheet(list);
            assertTrue(open.getDialog().isShowing());
            // Hiding the FAB while the sheet is open, and showing it again after either dismissal,
            // is part of what each pass checks.
            assertEquals(View.GONE, fab.getVisibility());
            open.getDialog().findViewById(button).performClick();
            PartyScreens.settle();
            assertFalse(open.isAdded());
            assertEquals(View.VISIBLE, fab.getVisibility());
        }
    }
}
