/*
 * Robolectric tests for login and the screens around it, each starting from a restarted Backend.
 * logInRemembering types credentials on a fresh LogIn with remember me ticked. It then waits for
 * either a started screen or a toast, so one helper covers success and refusal. The tests check
 * the prefill on the next LogIn, and that a user of another tenant leaves no token, privileges or
 * saved name. They also check ForgotPassword's digit checks and that back on LogIn or HomeRetailer
 * asks before finishing.
 */
package com.fenvavex.salesforceautomation.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Remember me and the tenant rule, forgot password, leaving from LogIn and HomeRetailer. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the credentials, ticks remember me and taps log in; returns the started screen or null. */
    private static Intent logInRemembering(String user, String pass) {
        // A new LogIn is built for each attempt, so it reads whatever credentials an earlier login
        // stored.
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        ((EditText) logIn.findViewById(R.id.etUserName)).setText(user);
        ((EditText) logIn.findViewById(R.id.etUserPass)).setText(pass);
        logIn.findViewById(R.id.rememberMe).performClick();
        // Clearing the toast log first means the await below can only be satisfied by a toast from
        // this attempt.
        ShadowToast.reset();
        logIn.findViewById(R.id.btLogIn).performClick();
        Backend.await(() -> shadowOf(logIn).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Returns null when the login was refused, since no screen was started.
        return shadowOf(logIn).getNextStartedActivity();
    }

    @Test
    public void rememberMePrefillsTheNextLogInAndHidesTheBox() {
        // A successful remembered login lands on Dashboard.
        assertEquals(Dashboard.class.getName(), logInRemembering("distributor.admin", "distributor123").getComponent().getClassName());

        LogIn again = Robolectric.buildActivity(LogIn.class).setup().get();
        assertEquals("distributor.admin", text(again, R.id.etUserName));
        assertEquals("distributor123", text(again, R.id.etUserPass));
        // Once credentials are remembered the box is hidden, and tapping log in with the prefilled
        // values logs in again.
        assertEquals(View.GONE, again.findViewById(R.id.rememberMe).getVisibility());
        again.findViewById(R.id.btLogIn).performClick();
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Dashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherTenantIsRefusedAndNeitherSessionNorCredentialsAreKept() {
        // retailer.admin belongs to another tenant: the app refuses it with a toast and starts no
        // screen.
        assertNull(logInRemembering("retailer.admin", "retailer123"));
        assertEquals("Not able to login right now !!", ShadowToast.getTextOfLatestToast());
        LogIn again = Robolectric.buildActivity(LogIn.class).setup().get();
        Comman cmn = new Comman(again);
        // Token and privileges are read back through Comman on a new screen; both are empty, so
        // nothing from the refused login was stored.
        assertEquals("", cmn.getToken());
        assertTrue(cmn.getPrivileges().isEmpty());
        assertEquals("", text(again, R.id.etUserName));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rememberMe).getVisibility());
    }

    @Test
    public void forgotPasswordTakesTenDigitsThenASixDigitPin() {
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        logIn.findViewById(R.id.forgotPassword).performClick();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, shadowOf(logIn).getNextStartedActivity()).setup().get();
        EditText mobile = forgot.findViewById(R.id.etMobileNo), pin = forgot.findViewById(R.id.pinview);
        View verify = forgot.findViewById(R.id.btVerify);

        // Nine digits are refused locally and the pin step stays hidden; ten digits swap the
        // mobile view for the pin view.
        mobile.setText("987654321");
        verify.performClick();
        assertEquals("Please enter correct 10 digit mobile number !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, forgot.findViewById(R.id.otpView).getVisibility());
        mobile.setText("9876543210");
        verify.performClick();
        assertEquals(View.GONE, forgot.findViewById(R.id.mobileView).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.otpView).getVisibility());

        // A five-digit pin is refused and the screen stays open; six digits show the sent-password
        // toast and finish it.
        pin.setText("12345");
        verify.performClick();
        assertEquals("Please enter correct pin !!", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
        pin.setText("123456");
        verify.performClick();
        assertEquals("New Password is successfully sent to your registered mobile number !!", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void backOnLogInAndHomeRetailerAsksAndCloseEndsTheTask() {
        // The same check runs on both screens: back shows the close dialog without finishing, and
        // its Close button dismisses the dialog and finishes the activity.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(LogIn.class, HomeRetailer.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Want to close the application !!", ((TextView) dialog.findViewById(R.id.Labeltitle)).getText().toString());
            assertFalse(activity.isFinishing());
            Button close = dialog.findViewById(R.id.btokk);
            assertEquals("Close", close.getText().toString());
            close.performClick();
            assertFalse(dialog.isShowing());
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
