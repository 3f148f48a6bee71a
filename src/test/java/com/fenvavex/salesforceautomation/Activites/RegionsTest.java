/*
 * Robolectric tests of the Regions list and its AddRegions screen, plus static helpers that the
 * other list tests share. The helpers log in and start Home. They start screens from taps and
 * assert which screen a tap started. They search view trees by text, drive pop-up menus, dialogs,
 * multi-choice pickers and spinners, and read the toast a save leads to. They also send raw
 * requests through HttpRequest. Progress is made by running the main looper and Backend.await, so
 * most helpers wait for requests or posted work before reading views. Backend is restarted before
 * every test and its requests are finished after it.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Regions; its static helpers also serve AreasTest, CitiesTest and LocalitiesTest. A tall
 * screen lets a list lay out all of its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RegionsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the Backend's initial regions; the region count of 11 below
        // depends on it.
        Backend.restart();
    }

    @After
    public void tearDown() {
        Backend.finishRequests();
    }

    // ---- helpers

    /** Logs in as the brand admin and starts Home, as the app's host does after a login. */
    static Home home() {
        // A failed login fails the test here, before Home is built.
        assertNotNull(Backend.logIn("brand.admin", "brand123"));
        // setup() drives the activity through create, start and resume, so Home's views exist on
        // return.
        return Robolectric.buildActivity(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class)).setup().get();
    }

    /** Taps the view and starts the screen it opens (kept as a controller, to come back to it). */
    static <T extends Activity> ActivityController<T> open(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        return started(from, screen);
    }

    /** Starts the screen that the last tap on the other one opened. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be read only once. If nothing was started, the intent is null and the next
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The settle after setup lets the new screen's posted work and first layout run before the
        // test reads it.
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        settle();
        return c;
    }

    /** Taps the Home tile with that label. */
    static <T extends Activity> ActivityController<T> tile(Home home, String label, Class<T> screen) {
        // The tile is clicked through the label's parent, not the label itself. A missing label
        // makes find return null and the getParent call throw.
        return open(home, (View) find(home.findViewById(R.id.layMenus), label).getParent(), screen);
    }

    /** The list screen is shown again after the screen it started closed: it reloads. */
    static void back(ActivityController<?> list) {
        // Only pause and resume are driven; the activity is not stopped or recreated, so its views
        // and adapter stay the same objects.
        list.pause().resume();
    }

    /** Lets the main looper run for a while (layout passes, spinner selections). */
    static void settle() {
        // idleFor moves the main looper's clock forward 100 ms and runs any task due within that
        // window, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks the tree depth first and adds the text of each TextView, EditTexts included, followed
     * by a newline. A list showing one row with one text "Zone 1" therefore gives "Zone 1\n".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The TextView under root whose text is exactly the text, or null. */
    static TextView find(View root, String text) {
        // The match is exact and case sensitive; the first match in child order, depth first, is
        // returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows a list screen shows, one text per row. */
    static String rows(Activity list) {
        // Settling first lets pending layout bind rows before their texts are read.
        settle();
        return texts(list.findViewById(R.id.reclycalView));
    }

    /** Waits for the list to show (or no longer show) a row holding the text; returns that row. */
    static View awaitRow(Activity list, String text, boolean shown) {
        ViewGroup rv = list.findViewById(R.id.reclycalView);
        // Finishing requests first means the await starts after any load already in flight.
        Backend.finishRequests();
        // The match is a substring over the whole list, so awaiting "North" is also met by a row
        // "North Zone".
        Backend.await(() -> rows(list).contains(text) == shown);
        // Only rows currently laid out are searched. When shown is false, no row holds the text
        // after the wait, so null is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Pages through a list of n rows (10 to 18) at 9 a page: Prev does nothing on the first page,
     * Next shows the rest up to the last row and no further, Prev comes back, a reload shows the
     * first page again and a new page size applies at once.
     */
    static void pagesThrough(ActivityController<? extends Activity> controller, int n, String last) {
        Activity list = controller.get();
        Backend.finishRequests();
        // The header reads start, end and total. With n = 11: "0 - 9 of 11" on the first page,
        // then "9 - 11 of 11" on the second.
        assertEquals("0 - 9 of " + n, text(list, R.id.headPages));
        assertFalse(rows(list).contains(last));
        // a search stays in force over a reload, and clearing it shows the page again
        EditText filter = list.findViewById(R.id.etFilter);
        // For "City : Foo", indexOf(": ") + 1 points at the space and trim gives "Foo". For a
        // plain name such as "Zone 9", indexOf gives -1, +1 gives 0, and the whole name is used.
        filter.setText(last.substring(last.indexOf(": ") + 1).trim()); // the name, after a label such as "City : "
        back(controller);
        Backend.finishRequests();
        assertTrue(rows(list).contains(last));
        filter.setText("");
        // With the search cleared, a full first page of 9 rows is bound.
        assertEquals(9, ((RecyclerView) list.findViewById(R.id.reclycalView)).getAdapter().getItemCount());
        list.findViewById(R.id.btPrev).performClick();
        assertEquals("0 - 9 of " + n, text(list, R.id.headPages));
        // Next is pressed twice, and both times the header stays on the last page, so Next never
        // goes past the last row.
        for (int i = 0; i < 2; i++) {
            list.findViewById(R.id.btNext).performClick();
            assertEquals("9 - " + n + " of " + n, text(list, R.id.headPages));
        }
        // The adapter is read once here and checked again after the page size changes, so the
        // screen must keep this adapter and update it in place.
        RecyclerView.Adapter<?> shown = ((RecyclerView) list.findViewById(R.id.reclycalView)).getAdapter();
        // With n = 11, the last page holds 11 - 9 = 2 rows.
        assertEquals(n - 9, shown.getItemCount());
        assertTrue(rows(list).contains(last));
        list.findViewById(R.id.btPrev).performClick();
        assertEquals("0 - 9 of " + n, text(list, R.id.headPages));
        list.findViewById(R.id.btNext).performClick();
        // The page was moved forward just before this reload, so the header below shows that a
        // reload returns to the first page.
        back(controller);
        Backend.finishRequests();
        assertEquals("0 - 9 of " + n, text(list, R.id.headPages));
        select(list.findViewById(R.id.spNoOfPage), "18 Items");
        // At 18 a page, all n rows (10 to 18) fit, so the header becomes "0 - n of n".
        assertEquals("0 - " + n + " of " + n, text(list, R.id.headPages));
        assertEquals(n, shown.getItemCount());
    }

    /** Opens the row's pop-up menu and picks the entry. */
    static void menu(View row, String entry) {
        row.findViewById(R.id.menuBt).performClick();
        // The pop-up is taken from the application shadow as the latest PopupWindow, so it must be
        // the one the tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(entry)) {
                // A null view is passed; position and id are both the index of the matching entry.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * Depth-first search for the first ListView. The loop condition checks instanceof, so a leaf
     * view ends it at once. It returns null if there is none, and menu then throws on the adapter
     * call.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the "Are you sure to delete ?" dialog. */
    static void confirmDelete() {
        // The latest dialog must carry the delete title, or the test fails before confirming
        // anything.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete ?", ((TextView) d.findViewById(R.id.Labeltitle)).getText().toString());
        d.findViewById(R.id.btokk).performClick();
    }

    /** Taps the picker field until its multi-choice list holds the items, checks them, taps OK. */
    static void pick(View field, String... items) {
        // The picker's items may arrive after the dialog opens, so each try taps the field and
        // checks the latest dialog. If not all items are there yet, it dismisses the dialog so the
        // next tap opens a fresh one.
        Backend.await(() -> {
            field.performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            boolean all = Arrays.asList(adapterItems(d.getListView())).containsAll(Arrays.asList(items));
            if (!all) {
                d.dismiss();
            }
            return all;
        });
        settle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        for (String item : items) {
            // The await above ensures every item is present, so indexOf never gives -1 here. Each
            // click toggles that item's check mark, so an item that is already checked would be
            // unchecked.
            int i = Arrays.asList(adapterItems(list)).indexOf(item);
            list.performItemClick(null, i, i);
        }
        // The positive button commits the checked items to the field; the settle lets its text
        // update.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String[] adapterItems(ListView list) {
        String[] out = new String[list.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) {
            // String.valueOf turns a null item into "null" rather than throwing.
            out[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return out;
    }

    /** Waits for the spinner to list the entry and selects it. */
    static void select(Spinner spinner, String entry) {
        // The spinner's entries can load late, so the test waits until the entry is listed.
        Backend.await(() -> index(spinner, entry) >= 0);
        spinner.setSelection(index(spinner, entry));
        // Spinner selection callbacks are posted to the main looper, so settling lets the screen
        // react before the test goes on.
        settle();
    }

    static int index(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(entry)) {
                return i;
            }
        }
        // -1 when no entry equals the text exactly.
        return -1;
    }

    /** Taps the screen's save button; returns the toast it leads to (a check's message or the reply's). */
    static String save(Activity screen) {
        // Finishing earlier requests before the reset keeps a late toast from them from being read
        // as this save's result.
        Backend.finishRequests();
        ShadowToast.reset();
        screen.findViewById(R.id.btAdd).performClick();
        // A validation check answers with a toast at once, and a server reply answers with one
        // later; either ends the wait.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sends one request through the app's HttpRequest with the logged-in session; the reply or null. */
    static String call(String method, String path, JSONObject body) {
        // One-element arrays let the anonymous Handler write results, since captured locals must
        // be effectively final.
        final String[] reply = {null};
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData().getString("message");
                // done is set even when the message has no "message" entry, so call returns null
                // in that case instead of waiting.
                done[0] = true;
            }
        };
        // A null body is sent as an empty JSON object.
        HttpRequest request = new HttpRequest(path, body == null ? new JSONObject() : body, handler, RuntimeEnvironment.getApplication());
        switch (method) {
            case "GET": request.getAPI(false); break;
            case "POST": request.postAPI(); break;
            case "PUT": request.putAPI(); break;
            // Any method other than GET, POST or PUT is sent as a DELETE.
            default: request.deleteAPI();
        }
        Backend.await(() -> done[0]);
        return reply[0];
    }

    /**
     * org.json's parser accepts the unquoted keys and single quotes used in the tests' bodies. A
     * parse error becomes an AssertionError carrying the text.
     */
    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }

    // ---- tests

    @Test
    public void regionsFromHomeAddEditViewAndDelete() {
        Home home = home();
        ActivityController<Regions> list = tile(home, "Regions", Regions.class);
        Regions regions = list.get();
        // Regions loads asynchronously; once South shows, West is read from the same list.
        awaitRow(regions, "South", true);
        assertTrue(rows(regions).contains("West"));

        AddRegions add = open(regions, regions.findViewById(R.id.addNew), AddRegions.class).get();
        assertEquals("Add Region", text(add, R.id.titleLabel));
        // Empty fields are checked in order: the name first, then the states.
        assertEquals("Please Enter Name !!", save(add));
        type(add, R.id.etName, "North");
        assertEquals("Please Select States !!", save(add));
        pick(add.findViewById(R.id.etStates), "Punjab", "Delhi");
        // The picker writes each chosen state followed by a comma, in the order they were picked.
        assertEquals("Punjab,Delhi,", text(add, R.id.etStates));
        assertEquals("Region Saved Successfully !!", save(add));
        // A successful save closes the add screen; the list is then resumed so it reloads and
        // shows North.
        assertTrue(add.isFinishing());
        back(list);
        View row = awaitRow(regions, "North", true);

        menu(row, "EDIT");
        // EDIT starts AddRegions in update mode, with UPDATE as the button label.
        AddRegions edit = started(regions, AddRegions.class).get();
        assertEquals("UPDATE", text(edit, R.id.btAdd));
        // The saved states are filled in asynchronously, so the test waits for them before
        // editing.
        Backend.await(() -> text(edit, R.id.etStates).equals("Punjab,Delhi,"));
        assertEquals("North", text(edit, R.id.etName));
        type(edit, R.id.etName, "North Zone");
        // Haryana is checked on top of the two states already checked, so the saved states become
        // "Punjab,Delhi,Haryana,".
        pick(edit.findViewById(R.id.etStates), "Haryana");
        assertEquals("Region Saved Successfully !!", save(edit));
        back(list);
        row = awaitRow(regions, "North Zone", true);

        menu(row, "DETAIL");
        AddRegions detail = started(regions, AddRegions.class).get();
        Backend.await(() -> text(detail, R.id.etName).equals("North Zone"));
        assertEquals("Region Details", text(detail, R.id.titleLabel));
        assertEquals("Punjab,Delhi,Haryana,", text(detail, R.id.etStates));
        // DETAIL opens the same screen read only: no save button, and both fields disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());
        assertFalse(detail.findViewById(R.id.etName).isEnabled());
        assertFalse(detail.findViewById(R.id.etStates).isEnabled());

        menu(row, "DELETE");
        confirmDelete();
        // After the confirmed delete, the test waits until no row holds North Zone.
        awaitRow(regions, "North Zone", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(regions).contains("West"));
    }

    @Test
    public void regionListSearchVoicePageSizeAndServerPaging() {
        Home home = home();
        for (int i = 1; i <= 9; i++) {
            // Nine regions are posted through the API. The server then reports 11 in all, so two
            // regions existed before the posts.
            assertNotNull(call("POST", "region", json("{id:null,name:'Zone " + i + "',regionStates:[{state:{id:'" + i + "'}}]}")));
        }
        // Starting at 9 with up to 9 results, the second page of 11 records holds 11 - 9 = 2 rows,
        // led by Zone 8.
        JSONObject page = json(call("GET", "region?startPosition=9&maxResult=9&sortField=&sortDir=", null));
        assertEquals(11, page.optInt("totalRecord"));
        assertEquals("Zone 8", page.optJSONArray("grid").optJSONObject(0).optString("name"));
        assertEquals(2, page.optJSONArray("grid").length());

        ActivityController<Regions> list = tile(home, "Regions", Regions.class);
        Regions regions = list.get();
        awaitRow(regions, "West", true);
        // "Zone 9" has no label, so pagesThrough searches for the whole name.
        pagesThrough(list, 11, "Zone 9");

        type(regions, R.id.etFilter, "zone 1");
        // The lowercase "zone 1" matches only Zone 1, so the search ignores case; the list shows
        // exactly one row with one text.
        assertEquals("Zone 1\n", rows(regions));
        assertEquals(View.VISIBLE, regions.findViewById(R.id.ivClear).getVisibility());
        regions.findViewById(R.id.ivClear).performClick();
        assertTrue(rows(regions).contains("Zone 9"));

        regions.findViewById(R.id.btVoiceSearch).performClick();
        // No app answers the speech intent yet, so voice search only shows a toast.
        assertEquals("Voice Recogniser not available in your phone !!", ShadowToast.getTextOfLatestToast());

        menu(awaitRow(regions, "West", true), "DELETE");
        confirmDelete();
        // The delete of West gets no usable reply, and the row stays listed.
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(regions).contains("West"));

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.recognizer";
        recognizer.activityInfo.name = "Recognizer";
        // Registering an activity for ACTION_RECOGNIZE_SPEECH makes the package manager report a
        // recogniser; a new Regions is then opened from Home.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        Regions voice = tile(home, "Regions", Regions.class).get();
        awaitRow(voice, "West", true);
        voice.findViewById(R.id.btVoiceSearch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Two candidates are returned; the filter takes the first, "South", and the list narrows
        // to that single row.
        shadowOf(voice).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("South", "Sooth"))));
        assertEquals("South", text(voice, R.id.etFilter));
        assertEquals("South\n", rows(voice));
    }
}
