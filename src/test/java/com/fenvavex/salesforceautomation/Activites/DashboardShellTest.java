/*
 * Drives the Dashboard activity under Robolectric after the backend is restarted and logged in
 * before each test. The tests check three things: back opens a confirm dialog, where cancel keeps
 * the activity and YES finishes it; opening the screen and idling the main looper leaves no dialog
 * up; and the sales chart draws five points where the plot geometry predicts and reports taps on
 * them. A nested subclass records the chart's selection callbacks so the chart test can read them,
 * and the tap helper supplies the touch gestures. Backend.finishRequests runs after every test.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dashboard's shell: leaving, the update check, the chart. */
@RunWith(RobolectricTestRunner.class)
public class DashboardShellTest {

    /** Dashboard as the app builds it, noting the values its chart reports as selected. */
    public static class SelectingDashboard extends Dashboard {
        /**
         * Each entry the chart reports, in callback order; the chart test expects exactly one
         * after its first tap.
         */
        final List<Entry> selected = new ArrayList<>();
        int nothingSelected;

        /**
         * Calls super first so Dashboard's own handling still runs before the entry is recorded.
         */
        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            super.onValueSelected(e, dataSetIndex, h);
            selected.add(e);
        }

        /**
         * Only counts, since there is no entry to keep; the chart test expects 1 after tapping
         * away from every point.
         */
        @Override
        public void onNothingSelected() {
            super.onNothingSelected();
            nothingSelected++;
        }
    }

    /**
     * Intent returned by the login in setUp; each test builds Dashboard from it so the screen
     * starts with what the login hands over.
     */
    private Intent afterLogIn;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        afterLogIn = Backend.logIn("distributor.admin", "distributor123");
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    @Test
    public void backOnDashboardAsksAndYesEndsTheTask() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, afterLogIn).setup().get();
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you Want to close the application !!", ((TextView) dialog.findViewById(R.id.Labeltitle)).getText().toString());
        ((Button) dialog.findViewById(R.id.btcancel)).performClick();
        // Cancel only dismisses: the dialog hides and the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        // A second back press is needed because the first dialog is gone; it opens a fresh dialog,
        // fetched again below.
        dashboard.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        Button yes = dialog.findViewById(R.id.btokk);
        assertEquals("YES", yes.getText().toString());
        yes.performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void updateCheckOnOpeningShowsNoDialog() {
        // Clears the dialog recorded by any earlier test so the null checks below see only what
        // this opening shows.
        ShadowDialog.reset();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, afterLogIn).setup().get();
        // Runs the tasks posted to the main looper, so a dialog from the update check would
        // already be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void chartDrawsTheGivenEntriesAndReportsATappedOne() {
        SelectingDashboard dashboard = Robolectric.buildActivity(SelectingDashboard.class, afterLogIn).setup().get();
        View chart = dashboard.findViewById(R.id.linechart);
        int width = 1000, height = 600;
        // An exact 1000 by 600 size makes the plot edges computed below follow from these numbers
        // and the density alone.
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the line's draw-in animation
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);

        // Dashboard gives five points over 1-1-2020..5-1-2020 with the values 22, 2, 13, 8, 30:
        // each is drawn as a circle at its place in the plot area, with its value and x label.
        float d = dashboard.getResources().getDisplayMetrics().density;
        // Plot insets in dp scaled to pixels; at density 1 this gives left 40, right 968, top 28,
        // bottom 556.
        float left = 40 * d, right = width - 32 * d, top = 28 * d, bottom = height - 44 * d;
        float[] values = {22, 2, 13, 8, 30};
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        // Points spread evenly, x = left + (right-left)*i/4, so at density 1 point 2 sits at 40 +
        // 928*2/4 = 504; values scale against 30 at the top, so 13 gives y = 556 - 528*13/30 =
        // 327.2.
        for (int i = 0; i < values.length; i++) {
            // Assumes the first five circles recorded on the canvas are the points in order.
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            assertEquals(left + (right - left) * i / 4, circle.centerX, 0.5f);
            assertEquals(bottom - (bottom - top) * values[i] / 30, circle.centerY, 0.5f);
            assertTrue(texts.contains(String.valueOf((int) values[i])));
            assertTrue(texts.contains((i + 1) + "-1-2020"));
        }
        assertTrue(texts.contains("Salling performance"));

        // Taps exactly on point 4, since index 4 maps to the right edge and the value 30 to the
        // top edge.
        tap(chart, right, top);
        assertEquals(1, dashboard.selected.size());
        assertEquals(30f, dashboard.selected.get(0).getVal(), 0f);
        assertEquals(4, dashboard.selected.get(0).getXIndex());
        // Taps at point 1's x but at the top edge, far above its value 2 near the bottom; the test
        // expects this to select nothing.
        tap(chart, left + (right - left) / 4, top);
        assertEquals(1, dashboard.nothingSelected);
    }

    /**
     * Sends a down and an up at one spot, sharing one down time and 50 ms apart, so the view sees
     * a single short tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
