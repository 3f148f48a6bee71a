/*
 * Robolectric tests that drive the Users list and the Adduser form against the stub server, which
 * Backend restarts before each test. Each test opens Users from the home screen as brand.admin and
 * waits, through Backend.await, for the list to load. It then acts on the screens and checks both
 * the toasts and the server's stored records through direct HTTP calls. The first test takes one
 * user through add, edit, detail view and delete. The second checks the form's own checks, the
 * rules the server enforces, login of a saved user and paging. The counts and ids below rely on
 * the seven seeded users.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.PartyScreens.choose;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.fromHome;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.http;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.next;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.row;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.tapForToast;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @Before
    public void setUp() throws Exception {
        // Backend.restart stops and starts the stub server afresh, so every test begins on the
        // same seed data; the counts of seven and the id 8 below depend on that.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        // Joins every HttpRequest thread still running and delivers its reply, so a late reply
        // from this test cannot reach the next one.
        Backend.finishRequests();
    }

    @Test
    public void brandAddsEditsViewsAndDeletesAUserFromHome() throws Exception {
        // Done before the controller builds Users; the speak step below uses it.
        PartyScreens.installRecogniser();
        ActivityController<Users> controller = PartyScreens.controller(Users.class, fromHome("brand.admin", "brand123", "Users"));
        Users users = controller.get();
        // The list arrives asynchronously: await idles the main looper every 20 ms until all seven
        // seeded users are in, or fails after 15 seconds.
        Backend.await(() -> users.dataList.size() == 7);
        // The header reads start - end of total; one page holding all seven gives 0 - 7 of 7.
        assertEquals("0 - 7 of 7", ((TextView) users.findViewById(R.id.headPages)).getText().toString());
        ((EditText) users.findViewById(R.id.etFilter)).setText("r");
        // The filter applies as the text changes, with no wait: two of the seven seeded users
        // match "r".
        assertEquals(2, users.dataListFilter.size());
        // A spoken "vijay" narrows the list to the single user Vijay Rao; ivClear then restores
        // all seven.
        PartyScreens.speak(users, "vijay");
        assertEquals("Vijay Rao", users.dataListFilter.get(0).fullName);
        assertEquals(1, users.dataListFilter.size());
        users.findViewById(R.id.ivClear).performClick();
        assertEquals(7, users.dataListFilter.size());

        users.findViewById(R.id.addUser).performClick();
        Adduser add = next(users, Adduser.class);
        type(add, R.id.etFirstName, "Neha",
                R.id.etLastNAME, "Joshi",
                R.id.etEmail, "neha.joshi@example.com",
                R.id.etContactNo, "9000000011");
        add.findViewById(R.id.radioFemale).performClick();
        add.findViewById(R.id.etDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field should read
        // 1995-05-06.
        picker.updateDate(1995, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PartyScreens.settle();
        assertEquals("1995-05-06", ((EditText) add.findViewById(R.id.etDOB)).getText().toString());
        choose(add.findViewById(R.id.spRole), "Area Sales Manager");
        // tapForToast taps save and returns the toast's text; a successful save also finishes the
        // form.
        assertEquals("User Saved Successfully !!", tapForToast(add, R.id.btAddUser));
        assertTrue(add.isFinishing());
        // The record is read back from the server: the role shown as Area Sales Manager is stored
        // as AREA_SALES_MANAGER, and the record also carries gender, date of birth and the BRAND
        // tenant.
        String saved = http("GET", "user?Find=ByRole&roleName=AREA_SALES_MANAGER", null);
        assertTrue(saved, saved.contains("\"fullName\":\"Neha Joshi\"") && saved.contains("\"dateOfBirth\":\"1995-05-06\"")
                && saved.contains("\"gender\":\"Female\"") && saved.contains("\"tenant\":\"BRAND\""));

        // Pausing and resuming makes Users reload: eight users now, with the new one last at index
        // 7.
        controller.pause().resume();
        Backend.await(() -> users.dataList.size() == 8);
        row(users, 7).findViewById(R.id.btEdit).performClick();
        Adduser edit = next(users, Adduser.class);
        // Edit mode loads the role asynchronously; position 3 is where Area Sales Manager, chosen
        // above, sits.
        Backend.await(() -> ((Spinner) edit.findViewById(R.id.spRole)).getSelectedItemPosition() == 3);
        assertEquals("1995-05-06", ((EditText) edit.findViewById(R.id.etDOB)).getText().toString());
        type(edit, R.id.etLastNAME, "Kulkarni");
        assertEquals("User Saved Successfully !!", tapForToast(edit, R.id.btAddUser));
        // The new user was stored as id 8, the one after the seven seeded users.
        assertTrue(http("GET", "user/8", null).contains("\"fullName\":\"Neha Kulkarni\""));

        controller.pause().resume();
        // The count stays at eight after an edit, so the wait also checks the new last name.
        Backend.await(() -> users.dataList.size() == 8 && users.dataList.get(7).lastName.equals("Kulkarni"));
        row(users, 7).findViewById(R.id.btDetails).performClick();
        Adduser view = next(users, Adduser.class);
        // Detail mode narrows spRole to the user's own role, one entry, and disables the text
        // fields.
        Backend.await(() -> ((Spinner) view.findViewById(R.id.spRole)).getCount() == 1);
        assertEquals("Area Sales Manager", ((Spinner) view.findViewById(R.id.spRole)).getSelectedItem().toString());
        assertFalse(view.findViewById(R.id.etFirstName).isEnabled());

        // Delete first asks for confirmation; btokk confirms, and the list drops back to seven.
        row(users, 7).findViewById(R.id.btDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        Backend.await(() -> users.dataList.size() == 7);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
        // The stub server answers a read of a removed record with ERROR 404.
        assertEquals("ERROR 404", http("GET", "user/8", null));
    }

    @Test
    public void formRefusesMissingFieldsAndTheServerItsRules() throws Exception {
        Users users = PartyScreens.open(Users.class, fromHome("brand.admin", "brand123", "Users"));
        Backend.await(() -> users.dataList.size() == 7);
        users.findViewById(R.id.addUser).performClick();
        Adduser add = next(users, Adduser.class);
        // With every field empty, the first check that fails is the first name.
        assertEquals("Please Enter First Name !!", tapForToast(add, R.id.btAddUser));
        type(add, R.id.etFirstName, "Ravi",
                R.id.etLastNAME, "Kumar",
                R.id.etEmail, "ravi.kumar@example.com",
                R.id.etContactNo, "9000000012",
                R.id.etDOB, "1990-01-15");
        // With the text fields filled and no role chosen, the form stops at the role; the server
        // still holds 7 users.
        assertEquals("Please Select Admin !!", tapForToast(add, R.id.btAddUser));
        assertEquals(7, new org.json.JSONObject(http("GET", "user?startPosition=0&maxResult=50", null)).getInt("totalRecord"));
        // another user (asm.one) has this e-mail
        choose(add.findViewById(R.id.spRole), "Brand Administrator");
        // The server refuses the duplicate e-mail; the app shows its generic reply toast and keeps
        // the form open.
        assertEquals("Not Got Response From Server.", tapForToast(add, R.id.btAddUser));
        assertFalse(add.isFinishing());

        // asm.one is the area sales manager of the seeded distributors: it stays
        assertEquals("4", users.dataList.get(3).id);
        row(users, 3).findViewById(R.id.btDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        // A refused delete is shown only through the toast, so the wait is on its text, not on the
        // list.
        Backend.await(() -> "Not Got Response From Server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(http("GET", "user/4", null).contains("asm.one"));

        // a user saved with a password keeps the shape LogIn reads, so it can log in
        assertFalse(http("POST", "user", "{\"firstName\":\"Sara\",\"lastName\":\"Das\",\"email\":\"sara@example.com\","
                + "\"userName\":\"sara\",\"password\":\"sara123\",\"dateOfBirth\":\"1991-07-01T18:30:00.000Z\","
                + "\"assignedRole\":{\"role\":{\"id\":1}}}").startsWith("ERROR"));
        // logIn returns the Intent that LogIn starts, or null once a toast shows, so a non-null
        // result means the user posted above can log in.
        assertNotNull(Backend.logIn("sara", "sara123"));

        // the list loads every user and pages through them
        for (String name : new String[] {"Ajay", "Bela", "Chitra"}) {
            // Three more users bring the total to 11: seven seeded, Sara, and these three.
            http("POST", "user", "{\"firstName\":\"" + name + "\",\"lastName\":\"Rao\",\"email\":\"" + name + "@example.com\","
                    + "\"dateOfBirth\":\"1993-03-03\",\"assignedRole\":{\"role\":{\"id\":3}}}");
        }
        // A new controller on the same intent loads afresh; pagesThrough is given the total of 11
        // and Chitra Rao, the last user added.
        RegionsTest.pagesThrough(PartyScreens.controller(Users.class, users.getIntent()), 11, "Chitra Rao");
    }
}
