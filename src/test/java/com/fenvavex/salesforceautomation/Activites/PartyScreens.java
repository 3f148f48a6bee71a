package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

/** Test helper for the user, warehouse and party screens: the ways in, rows, menus, spinners. */
public final class PartyScreens {
    private PartyScreens() {
    }

    /** Logs in, starts Home as the host does, taps the tile of that name; the screen it starts. */
    public static Intent fromHome(String user, String password, String tile) {
        Backend.logIn(user, password);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View view = first(home.findViewById(R.id.layMenus), v -> v.getId() == R.id.menuName && ((TextView) v).getText().toString().equals(tile));
        assertNotNull("no tile " + tile, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    /** The screen set up as Robolectric.buildActivity(...).setup() does. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The screen the activity started last, built with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return open(screen, intent);
    }

    /** The first view under root (root included) that passes the test. */
    private static View first(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets layout run (spinner selections, list rows). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row view of the list at that position. */
    public static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.reclycalView);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's menu button and then the pop-up entry of that title. */
    public static void tapMenu(View row, String title) {
        row.findViewById(R.id.menuBt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) first(popup.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Waits for the spinner's list to fill, then picks the entry of that label. */
    public static void choose(Spinner spinner, String label) {
        Backend.await(() -> indexOf(spinner, label) >= 0);
        spinner.setSelection(indexOf(spinner, label));
        settle();
    }

    /** Picks region, area, city, locality and pincode in turn, each once its list has loaded. */
    public static void choosePlace(Activity form, String region, String area, String city, String locality, String pincode) {
        choose(form.findViewById(R.id.spRegin), region);
        choose(form.findViewById(R.id.spArea), area);
        choose(form.findViewById(R.id.spCity), city);
        choose(form.findViewById(R.id.spLocality), locality);
        choose(form.findViewById(R.id.spPinCode), pincode);
    }

    /** Types into the form's fields: id, text, id, text... */
    public static void type(Activity form, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /**
     * Taps the view once the screen's requests are answered (a user waits out the progress
     * dialog) and waits for the toast it leads to.
     */
    public static String tapForToast(Activity screen, int id) {
        Backend.finishRequests();
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().startsWith(label)) {
                return i;
            }
        }
        return -1;
    }

    /** Installs a speech recogniser, so that the screens created next offer voice search. */
    public static void installRecogniser() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "speech";
        recogniser.activityInfo.name = "Recogniser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
    }

    /** Taps the screen's voice search and answers with the words heard. */
    public static void speak(Activity screen, String words) {
        screen.findViewById(R.id.btVoiceSearch).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<>();
        heard.add(words);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
    }

    /** A request to stubs/server as the logged-in user; the body of the answer, or "ERROR <code>". */
    public static String http(String method, String path, String body) throws Exception {
        Comman cmn = new Comman(RuntimeEnvironment.getApplication());
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.base_url) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", cmn.getTokenType() + " " + cmn.getToken());
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 300) {
            return "ERROR " + c.getResponseCode();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
