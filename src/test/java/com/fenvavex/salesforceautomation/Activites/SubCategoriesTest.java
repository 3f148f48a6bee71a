/*
 * Robolectric tests for the sub-category list and its add, edit and detail form, reusing
 * CategoriesTest and RegionsTest helpers for home tiles, rows, menus, spinners and saves. Each
 * test starts from a restarted Backend holding five seeded sub-categories under three parents. The
 * first test adds several names in one form under a chosen parent, then edits, views and deletes.
 * The second adds six more over HTTP to exercise page size, Next and Prev, the text filter and a
 * voice result. rows() renders each entry as "Category : parent\nSub Category : name\n", which the
 * string assertions compare against.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.awaitRow;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.call;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.confirmDelete;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.home;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.json;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.menu;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.nameRow;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.rows;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.started;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.text;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.tile;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.save;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Sub-categories, each under a parent chosen from the spinner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SubCategoriesTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * String.valueOf turns a null selection into "null" instead of throwing, so awaits on it keep
     * polling.
     */
    private static String selected(Activity screen) {
        return String.valueOf(((Spinner) screen.findViewById(R.id.spCategory)).getSelectedItem());
    }

    @Test
    public void subCategoriesFromHomeAddSeveralUnderAParentEditViewAndDelete() {
        Home home = home();
        ActivityController<SubCategories> list = tile(home, "Sub Categories", SubCategories.class);
        SubCategories subs = list.get();
        // Engine Oil is the last seeded entry; waiting for it means the whole list has loaded.
        awaitRow(subs, "Engine Oil", true);
        assertEquals("Category : Two Wheeler\nSub Category : Brakes\nCategory : Two Wheeler\nSub Category : Clutch\n"
                + "Category : Four Wheeler\nSub Category : Filters\nCategory : Four Wheeler\nSub Category : Lighting\n"
                + "Category : Lubricants\nSub Category : Engine Oil\n", rows(subs));
        // The pager header reads start - end of total: 0 - 5 of 5 for the five seeded entries.
        assertEquals("0 - 5 of 5", text(subs, R.id.headPages));

        subs.findViewById(R.id.addNew).performClick();
        AddSubCategory add = started(subs, AddSubCategory.class).get();
        select(add.findViewById(R.id.spCategory), "Four Wheeler");
        assertEquals("Please Enter Sub Category Name !!", save(add));
        add.findViewById(R.id.ivAddnewName).performClick();
        nameRow(add, 0).setText("Wipers");
        // Adding a second name row and leaving it empty is refused the same way; every row needs a
        // name.
        assertEquals("Please Enter Sub Category Name !!", save(add));
        nameRow(add, 1).setText("Mirrors");
        assertEquals("Saved Successfully !!", save(add));
        assertTrue(add.isFinishing());
        // The list reloads on resume, and both new names appear at the end in the order typed,
        // making 7.
        list.pause().resume();
        awaitRow(subs, "Mirrors", true);
        assertTrue(rows(subs).endsWith("Category : Four Wheeler\nSub Category : Wipers\nCategory : Four Wheeler\nSub Category : Mirrors\n"));
        assertEquals("0 - 7 of 7", text(subs, R.id.headPages));

        menu(awaitRow(subs, "Wipers", true), "EDIT");
        AddSubCategory edit = started(subs, AddSubCategory.class).get();
        assertEquals("Update Sub Category", text(edit, R.id.titleLabel));
        // The edit form selects its parent asynchronously, so the name and spinner are read only
        // after it shows Four Wheeler.
        Backend.await(() -> selected(edit).equals("Four Wheeler"));
        assertEquals("Wipers", nameRow(edit, 0).getText().toString());
        select(edit.findViewById(R.id.spCategory), "Two Wheeler");
        nameRow(edit, 0).setText("Wiper Blades");
        assertEquals("Saved Successfully !!", save(edit));
        list.pause().resume();
        View row = awaitRow(subs, "Wiper Blades", true);
        assertTrue(rows(subs).contains("Category : Two Wheeler\nSub Category : Wiper Blades\n"));

        menu(row, "DETAIL");
        AddSubCategory detail = started(subs, AddSubCategory.class).get();
        // Detail fills its single name row after loading; the spinner and row are then disabled
        // and the add button hidden.
        Backend.await(() -> ((ViewGroup) detail.findViewById(R.id.holderNames)).getChildCount() == 1);
        assertEquals("Sub Category Details", text(detail, R.id.titleLabel));
        assertEquals("Two Wheeler", selected(detail));
        assertFalse(detail.findViewById(R.id.spCategory).isEnabled());
        assertEquals("Wiper Blades", nameRow(detail, 0).getText().toString());
        assertFalse(nameRow(detail, 0).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());

        menu(awaitRow(subs, "Mirrors", true), "DELETE");
        confirmDelete();
        // Waits until the Mirrors row is gone before checking the toast and that Wiper Blades
        // stayed.
        awaitRow(subs, "Mirrors", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(subs).contains("Wiper Blades"));
    }

    @Test
    public void subCategoryListSearchByParentVoicePageSizeAndPrevNext() {
        Home home = home();
        JSONArray more = new JSONArray();
        for (int i = 1; i <= 6; i++) {
            more.put(json("{parent:{id:'3'},name:'Grade " + i + "'}"));
        }
        // Six sub-categories are posted directly; the rows below show them under Lubricants,
        // making 11 in all.
        assertNotNull(call("POST", "category", more));
        CategoriesTest.recognizer(home);

        SubCategories subs = tile(home, "Sub Categories", SubCategories.class).get();
        awaitRow(subs, "Grade 6", true);
        select(subs.findViewById(R.id.spNoOfPage), "9 Items");
        // With 9 per page, Grade 5 and Grade 6 are the 10th and 11th entries, so Grade 5 leaves
        // the first page: 0 - 9 of 11.
        awaitRow(subs, "Grade 5", false);
        assertEquals("0 - 9 of 11", text(subs, R.id.headPages));
        subs.findViewById(R.id.btNext).performClick();
        awaitRow(subs, "Brakes", false);
        // The second page holds only the last two: 9 - 11 of 11.
        assertEquals("Category : Lubricants\nSub Category : Grade 5\nCategory : Lubricants\nSub Category : Grade 6\n", rows(subs));
        assertEquals("9 - 11 of 11", text(subs, R.id.headPages));
        subs.findViewById(R.id.btNext).performClick();
        // Next on the last page keeps the header at 9 - 11 of 11.
        assertEquals("9 - 11 of 11", text(subs, R.id.headPages));
        subs.findViewById(R.id.btPrev).performClick();
        awaitRow(subs, "Brakes", true);
        assertEquals("0 - 9 of 11", text(subs, R.id.headPages));

        ((EditText) subs.findViewById(R.id.etFilter)).setText("four");
        // The filter matches the parent name regardless of case: "four" keeps both Four Wheeler
        // entries from the first page.
        assertEquals("Category : Four Wheeler\nSub Category : Filters\nCategory : Four Wheeler\nSub Category : Lighting\n", rows(subs));
        subs.findViewById(R.id.ivClear).performClick();
        subs.findViewById(R.id.btVoiceSearch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(subs).getNextStartedActivityForResult();
        // The voice result "clutch" is applied like a typed filter and leaves the one Clutch
        // entry.
        shadowOf(subs).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("clutch"))));
        assertEquals("Category : Two Wheeler\nSub Category : Clutch\n", rows(subs));
    }
}
