/*
 * Robolectric tests for Settings, reached from Dashboard's drawer after a Backend login. Each
 * screen under test is built from the intent the previous screen started, after checking its
 * class. The tests read the Profile, and check that log out clears the stored session. They change
 * the password through ResetPassword and prove the change with new logins. They also save approval
 * settings and reopen them, and check that a user without edit rights sees them read-only and is
 * refused by the server. Toast checks depend on resetting ShadowToast before each action, because
 * awaitToast accepts any toast.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings from Dashboard's drawer, with Profile, ResetPassword, ApprovalSettings and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /** Logs in, opens Dashboard and taps the drawer's settings button. */
    private static Settings openSettings(String user, String pass) throws InterruptedException {
        Dashboard dashboard = Backend.logInAndOpen(user, pass, Dashboard.class);
        // Dashboard's own requests (the brand's product list) answer first, toasts and all.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Backend.await(() -> true);
        }
        ShadowToast.reset();
        dashboard.findViewById(R.id.nav_view).findViewById(R.id.gotoSettings).performClick();
        // Settings is built from the intent the drawer click started, not launched directly.
        return Robolectric.buildActivity(Settings.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** Taps the view and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started a different screen than expected.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    /**
     * Accepts any toast, so callers reset ShadowToast first; otherwise an older toast would
     * satisfy it straight away.
     */
    private static void awaitToast() {
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void settingsShowsProfileAndLogsOut() throws Exception {
        Settings settings = openSettings("brand.admin", "brand123");
        // The brand admin is shown the approval settings entry.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.approvalSettings).getVisibility());

        Profile profile = open(settings, R.id.profile, Profile.class);
        // The profile loads asynchronously; an empty name means the reply has not arrived yet.
        Backend.await(() -> !text(profile, R.id.name).isEmpty());
        assertEquals("Brand Admin", text(profile, R.id.name));
        assertEquals("brand.admin@example.com", text(profile, R.id.email));
        assertEquals("Brand Administrator", text(profile, R.id.etRole));
        assertEquals("9000000001", text(profile, R.id.etMobile));
        assertEquals("Male", text(profile, R.id.etGender));
        assertEquals("brand.admin", text(profile, R.id.etUserName));

        open(settings, R.id.logOut, LogIn.class);
        // Log out starts LogIn and leaves an empty token and no privileges in the storage that
        // Comman reads.
        Comman cmn = new Comman(settings);
        assertEquals("", cmn.getToken());
        assertTrue(cmn.getPrivileges().isEmpty());
    }

    @Test
    public void changePasswordReallyChangesItAndRefusesAWrongOldOrAMismatch() throws Exception {
        Settings settings = openSettings("brand.admin", "brand123");
        ResetPassword reset = open(settings, R.id.changePassword, ResetPassword.class);
        EditText old = reset.findViewById(R.id.etOldpass), next = reset.findViewById(R.id.etNewpass), again = reset.findViewById(R.id.etCnfpass);

        old.setText("brand123");
        next.setText("fresh456");
        again.setText("fresh457");
        reset.findViewById(R.id.btChange).performClick();
        // The mismatch is caught on the screen before any request, so the toast is there without
        // waiting.
        assertEquals("Combination of new password is not matching !!!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        old.setText("wrong");
        again.setText("fresh456");
        reset.findViewById(R.id.btChange).performClick();
        awaitToast();
        // A wrong old password is refused by the server, shown as the generic no-response toast,
        // and the screen stays open.
        assertEquals("Not Got Response From Server.", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        ShadowToast.reset();
        old.setText("brand123");
        reset.findViewById(R.id.btChange).performClick();
        awaitToast();
        assertEquals("Password reset successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // After the change the old password no longer logs in and the new one does, so the server
        // really changed it.
        assertNull(Backend.logIn("brand.admin", "brand123"));
        assertNotNull(Backend.logIn("brand.admin", "fresh456"));
    }

    @Test
    public void approvalSettingsAreSavedAndShownNextTime() throws Exception {
        Settings settings = openSettings("brand.admin", "brand123");
        ApprovalSettings approvals = open(settings, R.id.approvalSettings, ApprovalSettings.class);
        // The brand's starting values are one-level for retailers and none for DSR.
        Backend.await(() -> checked(approvals, R.id.rdOneLevelRetailer));
        assertTrue(checked(approvals, R.id.rdNoneDsr));
        assertTrue(approvals.findViewById(R.id.rdTwoLevelRetailer).isEnabled());

        approvals.findViewById(R.id.rdTwoLevelRetailer).performClick();
        approvals.findViewById(R.id.rdOneLevelDsr).performClick();
        // Clicking two-level unchecks one-level, so each setting's buttons behave as one exclusive
        // group.
        assertFalse(checked(approvals, R.id.rdOneLevelRetailer));
        ShadowToast.reset();
        approvals.findViewById(R.id.btUpdate).performClick();
        awaitToast();
        assertEquals("Saved Successfully !!", ShadowToast.getTextOfLatestToast());
        assertTrue(approvals.isFinishing());

        // Reopening loads from the server, so the checked buttons show the saved values.
        ApprovalSettings reopened = open(settings, R.id.approvalSettings, ApprovalSettings.class);
        Backend.await(() -> checked(reopened, R.id.rdTwoLevelRetailer));
        assertTrue(checked(reopened, R.id.rdOneLevelDsr));
        assertFalse(checked(reopened, R.id.rdOneLevelRetailer) || checked(reopened, R.id.rdNoneDsr));
    }

    @Test
    public void approvalSettingsAreReadOnlyWithoutEditAndTheServerKeepsThemSo() throws Exception {
        Settings settings = openSettings("distributor.admin", "distributor123");
        ApprovalSettings approvals = open(settings, R.id.approvalSettings, ApprovalSettings.class);
        Backend.await(() -> checked(approvals, R.id.rdNoneDsr));
        // The distributor lacks edit rights: the update button is hidden and every radio button is
        // disabled.
        assertEquals(View.GONE, approvals.findViewById(R.id.btUpdate).getVisibility());
        for (int id : new int[]{R.id.rdNoneRetailer, R.id.rdOneLevelRetailer, R.id.rdTwoLevelRetailer, R.id.rdNoneDsr, R.id.rdOneLevelDsr}) {
            assertFalse(approvals.findViewById(id).isEnabled());
        }
        // The hidden button's request is refused by the server too.
        ShadowToast.reset();
        // performClick still runs the listener of a GONE view, which sends the request the server
        // then refuses.
        approvals.findViewById(R.id.btUpdate).performClick();
        awaitToast();
        assertEquals("Not Got Response From Server.", ShadowToast.getTextOfLatestToast());

        // A brand user may save, but only the names the screen knows.
        Backend.logIn("brand.admin", "brand123");
        // The handler runs on the main looper: slot 0 marks that a reply came, and slot 1 holds
        // the reply's "message" string.
        final String[] reply = {null, null};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = "done";
                reply[1] = msg.getData().getString("message");
            }
        };
        // A setting name the screen has no button for.
        JSONArray unknown = new JSONArray("[{\"id\":null,\"settingFor\":\"RETAILER\",\"settingName\":\"THREE_LEVEL_APPROVAL\"}]");
        new HttpRequest("approvalsetting", unknown, handler, settings).putAPIWithArrayParams();
        Backend.await(() -> reply[0] != null);
        // The reply comes back without a message string.
        assertNull(reply[1]);

        // A fresh screen still shows the seeded one-level and none values, so the unknown name
        // changed nothing.
        ApprovalSettings unchanged = Robolectric.buildActivity(ApprovalSettings.class, approvals.getIntent()).setup().get();
        Backend.await(() -> checked(unchanged, R.id.rdOneLevelRetailer));
        assertTrue(checked(unchanged, R.id.rdNoneDsr));
    }
}
