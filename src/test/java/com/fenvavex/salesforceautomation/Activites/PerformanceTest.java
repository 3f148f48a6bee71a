/*
 * Drives the Performance screen against the Backend stub: it logs in, switches between two
 * segments of the period control and checks the sales and new-retailer figures each shows. It then
 * opens the FilterPerformance sheet from the floating button, checks its route spinner, picks a
 * date range and applies it. After each test, Backend's pending requests are drained.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.ExpenseTrackerTest.pickDate;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.open;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.Fragments.FilterPerformance;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Performance and its FilterPerformance sheet. Nothing starts Performance: the host does. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @After
    public void finishRequests() {
        // Lets any request the screen left pending finish before the next test starts.
        Backend.finishRequests();
    }

    @Test
    public void periodsShowTheirFiguresAndTheFilterTakesARouteAndDates() throws Exception {
        Backend.restart();
        Backend.logIn("distributor.admin", "distributor123");
        Performance performance = open(Performance.class);
        View screen = performance.findViewById(android.R.id.content);
        SegmentedButtonGroup period = performance.findViewById(R.id.sagmentedGroup);
        // The figures are read straight after the click, so the screen is expected to fill them
        // without an extra looper idle.
        period.getButton(1).performClick();
        assertEquals("38,059.5", text(screen, R.id.tvSalesValue));
        assertEquals("3", text(screen, R.id.tvNewRetailes));
        period.getButton(0).performClick();
        assertEquals("6.60", text(screen, R.id.tvSalesValue));

        performance.findViewById(R.id.fab).performClick();
        // Runs the main looper's queued work so the sheet's fragment transaction is committed
        // before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) performance.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterPerformance).findFirst().get();
        Dialog dialog = sheet.getDialog();
        Spinner route = dialog.findViewById(R.id.sproute);
        // Six entries, the first of them "All Route".
        assertEquals(6, route.getCount());
        assertEquals("All Route", route.getItemAtPosition(0));
        // The month argument counts from zero: 0 gives "01" and 2 gives "03", as the asserts on
        // the two date fields show.
        pickDate(dialog.findViewById(R.id.tvFrom), 2019, 0, 1);
        pickDate(dialog.findViewById(R.id.tvTo), 2019, 2, 31);
        assertEquals("2019-01-01", text(dialog, R.id.tvFrom));
        assertEquals("2019-03-31", text(dialog, R.id.tvTo));
        dialog.findViewById(R.id.filterBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Applying the filter dismisses the sheet once the looper has run, so it is no longer
        // added to the fragment manager.
        assertFalse(sheet.isAdded());
    }
}
