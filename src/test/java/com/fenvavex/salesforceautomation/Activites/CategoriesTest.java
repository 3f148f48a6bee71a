/*
 * Tests the Categories list and the AddCategory add, edit and detail screen under Robolectric,
 * plus the server's category rules. Its static helpers are shared with other test classes: they
 * log in and open Home, follow a started intent into a new screen, and run the main looper. They
 * also flatten a view tree into text, find rows and pop-up menu entries, and send raw requests
 * through HttpRequest. A very tall screen keeps every list row laid out at once. The text-based
 * helpers rely on that, since they read only the RecyclerView's attached children.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.RegionsTest.save;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;

import org.json.JSONArray;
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
 * Categories; its static helpers also serve SubCategoriesTest and ProductTest. A tall screen,
 * so that a list shows all of its rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CategoriesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the row lists and counts asserted below, such as "0 - 3 of 3",
        // assume the seeded categories and nothing added by an earlier test.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    // ---- helpers

    /** Logs in as the brand admin and starts Home, as the host does after a login. */
    static Home home() {
        // The login must succeed first, since Home and every later request use its session.
        assertNotNull(Backend.logIn("brand.admin", "brand123"));
        // setup takes Home through create, start and resume, so its tiles exist when this returns.
        return Robolectric.buildActivity(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class)).setup().get();
    }

    /** Taps the Home tile with that label and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> tile(Home home, String label, Class<T> screen) {
        ((View) find(home.findViewById(R.id.layMenus), label).getParent()).performClick();
        // The tile's label is a TextView inside the clickable tile, so the click goes to the
        // label's parent.
        return started(home, screen);
    }

    /** Starts the screen that the last tap on the other one opened. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // The next started intent is consumed here; its class is checked so a tap that opened the
        // wrong screen fails at once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from that same intent, so its extras (edit or detail mode, the
        // row's id) reach it.
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        settle();
        return c;
    }

    static void settle() {
        // Runs main-looper work due within the next 100 ms, such as posted adapter updates and
        // handler replies already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks the tree depth first and writes each TextView's text followed by a newline; a list of
     * three rows thus reads "Two Wheeler\nFour Wheeler\nLubricants\n".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; returns
     * null when none matches.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Settles first so the text reflects the latest adapter update.
     */
    static String rows(Activity list) {
        settle();
        return texts(list.findViewById(R.id.reclycalView));
    }

    /**
     * Waits for the list to show (or no longer show) a row holding the text, and for every load
     * still under way (the list screens load twice on start: on resume and on the page-size
     * spinner's first selection); returns that row.
     */
    static View awaitRow(Activity list, String text, boolean shown) {
        // Checks for the text in the whole list first, then returns the first row child whose own
        // text contains it; when waiting for the text to go, that search finds nothing and null is
        // returned.
        ViewGroup rv = list.findViewById(R.id.reclycalView);
        try {
            // Both conditions must hold at once: the row's presence and no progress dialog still
            // showing, so a second load still running cannot replace the rows after the wait.
            Backend.await(() -> rows(list).contains(text) == shown && ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } catch (AssertionError e) {
            // On timeout the message lists the current rows and the page header to show what the
            // list held instead.
            throw new AssertionError("waiting for " + text + " in:\n" + rows(list) + text(list, R.id.headPages), e);
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the row's pop-up menu and picks the entry. */
    static void menu(View row, String entry) {
        row.findViewById(R.id.menuBt).performClick();
        // The row's menu button opens a PopupWindow whose content is a ListView of entries; the
        // latest pop-up is the one just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(entry)) {
                // performItemClick fires the list's item listener for that position without
                // needing a row view.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    static void confirmDelete() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Checks the dialog is the delete confirmation before pressing OK, so a different dialog
        // is not confirmed by mistake.
        assertEquals("Are you sure to delete ?", ((TextView) d.findViewById(R.id.Labeltitle)).getText().toString());
        d.findViewById(R.id.btokk).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The name fields of AddCategory / AddSubCategory, in order. */
    static EditText nameRow(Activity screen, int index) {
        // Each name row is a child of holderNames with its own etName field, so index 0 is the
        // first name entered.
        return ((ViewGroup) screen.findViewById(R.id.holderNames)).getChildAt(index).findViewById(R.id.etName);
    }

    /** Installs a speech recognizer, so that the list screens opened next offer voice search. */
    static void recognizer(Activity any) {
        // Registering an activity for ACTION_RECOGNIZE_SPEECH makes the intent resolve in the
        // package manager, which lets the voice search start.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.recognizer";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(any.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    /** Sends one request through the app's HttpRequest with the logged-in session; the reply or null. */
    static String call(String method, String path, Object body) {
        final String[] reply = {null};
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData().getString("message");
                done[0] = true;
            }
        };
        // A JSONArray body uses HttpRequest's array constructor; anything else is sent as an
        // object, and a null body as an empty one.
        HttpRequest request = body instanceof JSONArray
                ? new HttpRequest(path, (JSONArray) body, handler, RuntimeEnvironment.getApplication())
                : new HttpRequest(path, body == null ? new JSONObject() : (JSONObject) body, handler, RuntimeEnvironment.getApplication());
        // Any method other than GET, POST or PUT is sent as DELETE; POST and PUT choose the array
        // variant to match the body.
        switch (method) {
            case "GET": request.getAPI(false); break;
            case "POST": if (body instanceof JSONArray) request.postAPIWithArrayParams(); else request.postAPI(); break;
            case "PUT": if (body instanceof JSONArray) request.putAPIWithArrayParams(); else request.putAPI(); break;
            default: request.deleteAPI();
        }
        // Waits until the handler has received HttpRequest's result message; the reply is null
        // when its data had no "message".
        Backend.await(() -> done[0]);
        return reply[0];
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            // A malformed literal fails the test at once with the text that could not be parsed.
            throw new AssertionError(text, e);
        }
    }

    static JSONArray array(String text) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }

    /** The "name" of every row of a {"grid":[...]} reply, comma-joined. */
    static String names(String reply) {
        // A reply whose grid is empty yields the empty string, as for an unknown parent.
        JSONArray grid = json(reply).optJSONArray("grid");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.length(); i++) {
            out.append(i > 0 ? "," : "").append(grid.optJSONObject(i).optString("name"));
        }
        return out.toString();
    }

    // ---- tests

    @Test
    public void categoriesFromHomeAddSeveralEditViewAndDelete() {
        Home home = home();
        ActivityController<Categories> list = tile(home, "Categories", Categories.class);
        Categories categories = list.get();
        awaitRow(categories, "Lubricants", true);
        // The seeded categories appear in this order, three in all.
        assertEquals("Two Wheeler\nFour Wheeler\nLubricants\n", rows(categories));
        assertEquals("0 - 3 of 3", text(categories, R.id.headPages));

        categories.findViewById(R.id.addNew).performClick();
        AddCategory add = started(categories, AddCategory.class).get();
        assertEquals("Category Name *", String.valueOf(nameRow(add, 0).getHint()));
        // An empty first name is refused before anything is sent.
        assertEquals("Please Enter Category Name !!", save(add));
        // The add button appends a second, empty name row; with only row 0 filled the save is
        // still refused and the screen stays open.
        add.findViewById(R.id.ivAddnewName).performClick();
        nameRow(add, 0).setText("Tractor");
        assertEquals("Please Enter Category Name !!", save(add));
        assertFalse(add.isFinishing());
        nameRow(add, 1).setText("Truck");
        // With both rows filled the save succeeds and the screen finishes.
        assertEquals("Saved Successfully !!", save(add));
        assertTrue(add.isFinishing());
        // Pausing and resuming makes the list reload, which is what brings the two new rows in.
        list.pause().resume();
        awaitRow(categories, "Truck", true);
        assertEquals("Two Wheeler\nFour Wheeler\nLubricants\nTractor\nTruck\n", rows(categories));
        assertEquals("0 - 5 of 5", text(categories, R.id.headPages));

        menu(awaitRow(categories, "Tractor", true), "EDIT");
        AddCategory edit = started(categories, AddCategory.class).get();
        assertEquals("Update Category", text(edit, R.id.titleLabel));
        // The edit screen fills its name rows from a server load; waiting for exactly one row
        // ensures that load is done before reading it.
        Backend.await(() -> ((ViewGroup) edit.findViewById(R.id.holderNames)).getChildCount() == 1);
        assertEquals("Tractor", nameRow(edit, 0).getText().toString());
        nameRow(edit, 0).setText("Tractors");
        assertEquals("Saved Successfully !!", save(edit));
        list.pause().resume();
        View row = awaitRow(categories, "Tractors", true);

        menu(row, "DETAIL");
        AddCategory detail = started(categories, AddCategory.class).get();
        Backend.await(() -> ((ViewGroup) detail.findViewById(R.id.holderNames)).getChildCount() == 1);
        assertEquals("Category Details", text(detail, R.id.titleLabel));
        assertEquals("Tractors", nameRow(detail, 0).getText().toString());
        assertFalse(nameRow(detail, 0).isEnabled());
        // Detail mode disables the name field and hides the add button.
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());

        menu(row, "DELETE");
        confirmDelete();
        awaitRow(categories, "Tractors", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals("Two Wheeler\nFour Wheeler\nLubricants\nTruck\n", rows(categories));
    }

    @Test
    public void categoryListSearchVoicePageSizeAndPrevNext() {
        Home home = home();
        JSONArray more = new JSONArray();
        // Eight extra categories are posted in one array request, giving eleven in all.
        for (int i = 1; i <= 8; i++) {
            more.put(json("{id:null,name:'Range " + i + "'}"));
        }
        assertNotNull(call("POST", "category", more));
        recognizer(home);

        Categories categories = tile(home, "Categories", Categories.class).get();
        awaitRow(categories, "Range 8", true);
        assertEquals("0 - 11 of 11", text(categories, R.id.headPages));
        // With 9 per page the first page holds the 3 seeded rows and Range 1 to 6, so Range 7 (the
        // tenth row) leaves the list.
        select(categories.findViewById(R.id.spNoOfPage), "9 Items");
        awaitRow(categories, "Range 7", false);
        assertEquals("0 - 9 of 11", text(categories, R.id.headPages));
        // Next shows rows 9 to 11, Range 7 and Range 8, and Prev returns to the first page.
        categories.findViewById(R.id.btNext).performClick();
        awaitRow(categories, "Two Wheeler", false);
        assertEquals("Range 7\nRange 8\n", rows(categories));
        assertEquals("9 - 11 of 11", text(categories, R.id.headPages));
        categories.findViewById(R.id.btPrev).performClick();
        awaitRow(categories, "Two Wheeler", true);
        assertEquals("0 - 9 of 11", text(categories, R.id.headPages));

        ((EditText) categories.findViewById(R.id.etFilter)).setText("four");
        // Typing "four" leaves only Four Wheeler; the match ignores case.
        assertEquals("Four Wheeler\n", rows(categories));
        // Clearing the filter brings back the full page, Range 6 included.
        categories.findViewById(R.id.ivClear).performClick();
        assertTrue(rows(categories).contains("Range 6"));

        categories.findViewById(R.id.btVoiceSearch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(categories).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The recognizer's answer is handed back as the activity result; the first of its
        // candidates becomes the filter text.
        shadowOf(categories).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Lubricants", "Lubricant"))));
        assertEquals("Lubricants", text(categories, R.id.etFilter));
        assertEquals("Lubricants\n", rows(categories));
    }

    @Test
    public void categoryRulesOfTheServer() {
        Home home = home();
        // An empty name is refused; the app's "id": null rows are all added.
        assertNull(call("POST", "category", array("[{id:null,name:'Ok'},{id:null,name:' '}]")));
        assertEquals("Two Wheeler,Four Wheeler,Lubricants", names(call("GET", "category?categoryOnly=true&startPosition=0&maxResult=500", null)));
        // PUT updates the row of the id and adds the edit screen's extra rows (sent with the same id).
        JSONObject put = json(call("PUT", "category", array("[{id:'3',name:'Oils'},{id:'3',name:'Greases'}]")));
        assertEquals("Oils", put.optJSONArray("data").optJSONObject(0).optString("name"));
        assertEquals("Two Wheeler,Four Wheeler,Oils,Greases", names(call("GET", "category?categoryOnly=true&startPosition=0&maxResult=500", null)));
        // An unknown id makes the whole PUT refused.
        assertNull(call("PUT", "category", array("[{id:'999',name:'Ghost'}]")));
        // A sub-category keeps its parent on a PUT without one, and takes only a top-level parent.
        call("PUT", "category", array("[{id:'11',name:'Brake Parts'}]"));
        assertEquals("Two Wheeler", json(call("GET", "category/11", null)).optJSONObject("parent").optString("name"));
        // Sub-category 11 cannot be a parent, and parent 999 does not exist; both POSTs are
        // refused.
        assertNull(call("POST", "category", array("[{parent:{id:'11'},name:'Deep'}]")));
        assertNull(call("POST", "category", array("[{parent:{id:'999'},name:'Orphan'}]")));
        // The rename reaches the products stored under it.
        assertEquals("Brake Parts", json(call("GET", "product/101", null)).optJSONObject("category").optString("name"));
        // Sub-categories of one parent, all at once; the sub-category page; unknown parent: empty.
        assertEquals("Brake Parts,Clutch", names(call("GET", "category?Find=ByParentId&parentId=1", null)));
        // The sub-category page from position 2 with 2 rows: five sub-categories in all, and the
        // second row on this page is Lighting under Four Wheeler.
        JSONObject subs = json(call("GET", "category?categoryOnly=false&startPosition=2&maxResult=2&sortField=&sortDir=", null));
        assertEquals(5, subs.optInt("totalRecord"));
        assertEquals("Lighting", subs.optJSONArray("grid").optJSONObject(1).optString("name"));
        assertEquals("Four Wheeler", subs.optJSONArray("grid").optJSONObject(1).optJSONObject("parent").optString("name"));
        assertEquals("", names(call("GET", "category?Find=ByParentId&parentId=999", null)));

        // A category with sub-categories, or a sub-category with products, is not deleted: the
        // screen says so and keeps the row.
        assertNull(call("DELETE", "category/12", null));
        Categories categories = tile(home, "Categories", Categories.class).get();
        menu(awaitRow(categories, "Two Wheeler", true), "DELETE");
        confirmDelete();
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(categories).contains("Two Wheeler"));
        // Category 32 is unused, so the delete succeeds and a later GET of it gets no reply.
        assertNotNull(call("DELETE", "category/32", null));
        assertNull(call("GET", "category/32", null));
    }
}
