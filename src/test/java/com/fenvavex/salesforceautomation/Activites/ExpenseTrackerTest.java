/*
 * Checks the expense screens under Robolectric after a backend restart and a brand-admin login
 * before each test. The tracker lists and filters claims and shows a claim's items in an overlay.
 * CreateExpense builds a claim from date blocks, category rows and bill photos, then submits it.
 * Screens are opened and rows are read through HomeRetailerTest's helpers. The date and photo
 * helpers here answer the DatePickerDialog and the image-picker activity the screens open, so no
 * real picker runs.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.cell;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.clickStarts;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.open;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.row;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.rows;
import static com.fenvavex.salesforceautomation.Activites.HomeRetailerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * ExpenseTracker and CreateExpense (dates through Comman's date picker, bill photos through
 * the image picker). Nothing starts ExpenseTracker: the host starts it by intent after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTrackerTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        Backend.logIn("brand.admin", "brand123");
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Picks the date in the date picker the view opens. */
    static void pickDate(TextView field, int year, int month, int day) {
        field.performClick();
        // The click is expected to open a DatePickerDialog, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, as DatePickerDialog expects, so (2019, 6, 13) shows as
        // 2019-07-13.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the date callback posted before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the attach button and answers the image picker it opens with one saved photo. */
    static void attachBill(Activity screen, View attach) throws Exception {
        attach.performClick();
        // The picker must have been started for result, because receiveResult below answers that
        // same intent.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "bill.png");
        // Writes a real 4 by 4 PNG so the returned path points at an existing image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("bill.png", photo.getPath()));
        // Delivers RESULT_OK with a one-image list under the ImagePickerImages extra, as if the
        // user had picked the photo.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
    }

    /** Adds a category row to the block; its Attach Bill takes a photo at once. */
    static void addRowAndAttach(CreateExpense create, View block) throws Exception {
        block.findViewById(R.id.cardAdd).performClick();
        ViewGroup rows = block.findViewById(R.id.childPlaceholder);
        // The new row is the last child of the block's row container.
        View added = rows.getChildAt(rows.getChildCount() - 1);
        attachBill(create, added.findViewById(R.id.ivAttachment));
        assertEquals(View.VISIBLE, added.findViewById(R.id.layImageOne).getVisibility());
    }

    @Test
    public void trackerFiltersClaimsAndShowsTheirItems() {
        ExpenseTracker tracker = open(ExpenseTracker.class);
        RecyclerView claims = tracker.findViewById(R.id.reclycalViewMain);
        // Ten claims before any filtering.
        assertEquals(10, rows(claims));
        EditText filter = tracker.findViewById(R.id.etFilter);
        // The filter applies as the text changes, with no button press.
        filter.setText("0664");
        assertEquals(4, rows(claims));
        assertEquals("MUMBAI", text(row(claims, 1), R.id.tvLocation));

        // Viewing a claim opens an in-screen overlay, not a dialog or a new screen; its item list
        // holds one item whose second bill is shown.
        cell(claims, 1, R.id.viewExpense).performClick();
        View overlay = tracker.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        RecyclerView items = tracker.findViewById(R.id.reclycalView);
        assertEquals(1, rows(items));
        assertEquals(View.VISIBLE, cell(items, 0, R.id.biilTwo).getVisibility());
        tracker.findViewById(R.id.btCancel).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void createExpenseTakesDatesBlocksAndUpToThreeBillPhotos() throws Exception {
        ExpenseTracker tracker = open(ExpenseTracker.class);
        // clickStarts returns the intent the add button started, which is then opened as
        // CreateExpense.
        CreateExpense create = open(CreateExpense.class, clickStarts(tracker, tracker.findViewById(R.id.addExpense)));
        ViewGroup blocks = create.findViewById(R.id.placeHolder);
        View first = blocks.getChildAt(0);
        pickDate(first.findViewById(R.id.etDate), 2019, 6, 13);
        assertEquals("2019-07-13", text(first, R.id.etDate));

        // Bills fill the three slots in order; a fourth is refused.
        View category = ((ViewGroup) first.findViewById(R.id.childPlaceholder)).getChildAt(0);
        View attach = category.findViewById(R.id.ivAttachment);
        int[] slots = {R.id.layImageOne, R.id.layImageTwo, R.id.layImageThree};
        // Each attach fills the next slot, so the slots are checked in order: one, two, three.
        for (int slot : slots) {
            attachBill(create, attach);
            assertEquals(View.VISIBLE, category.findViewById(slot).getVisibility());
        }
        // Clears the three picker launches so the null check below concerns only the fourth tap.
        shadowOf(create).clearNextStartedActivities();
        attach.performClick();
        assertEquals("Maximum 3 Attachments are allowed !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        // A block takes more category rows (never fewer than one), and more blocks can be added.
        addRowAndAttach(create, first);
        ViewGroup rowsOfFirst = first.findViewById(R.id.childPlaceholder);
        assertEquals(2, rowsOfFirst.getChildCount());
        // Removing drops the last row, and at one row the remove button hides, so a block keeps at
        // least one row.
        first.findViewById(R.id.cardRemove).performClick();
        assertEquals(1, rowsOfFirst.getChildCount());
        assertEquals(View.GONE, first.findViewById(R.id.cardRemove).getVisibility());

        create.findViewById(R.id.addMoreExpense).performClick();
        assertEquals(2, blocks.getChildCount());
        View second = blocks.getChildAt(1);
        // An added block shows its delete button, unlike the first block.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivDelete).getVisibility());
        addRowAndAttach(create, second);
        second.findViewById(R.id.ivDelete).performClick();
        assertEquals(1, blocks.getChildCount());
        addRowAndAttach(create, blocks.getChildAt(0));
        // Deleting the second block leaves the first block with its date.
        assertEquals("2019-07-13", text(blocks.getChildAt(0), R.id.etDate));
        // With one block left, its delete button stays hidden.
        assertEquals(View.GONE, blocks.getChildAt(0).findViewById(R.id.ivDelete).getVisibility());

        // Submitting with every row holding a photo succeeds and closes the screen.
        create.findViewById(R.id.btAddExpense).performClick();
        assertEquals("Expense Added Successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }
}
