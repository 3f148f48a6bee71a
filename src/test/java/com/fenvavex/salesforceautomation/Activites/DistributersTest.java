/*
 * Exercises the Distributors list and its AddDistributers form under Robolectric against a backend
 * restarted before each test, and checks what the backend then holds through direct HTTP calls.
 * Tests reach the list through PartyScreens helpers with the brand admin's credentials. They drive
 * rows through their menu entries (EDIT, DETAIL, DELETE and the status steps), each of which opens
 * the form as the next activity. The form is used only once its pin code and ASM spinners have a
 * selection past position 0, because those load after the screen opens. Pausing and resuming the
 * kept controller makes the list fetch again, which is how the tests see backend changes.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.PartyScreens.choose;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.choosePlace;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.fromHome;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.http;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.next;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.row;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.tapForToast;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.tapMenu;
import static com.fenvavex.salesforceautomation.Activites.RetailersTest.attachDocument;
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DistributersTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Returns the controller rather than the activity so tests can pause and resume it to reload
     * the list.
     */
    private static ActivityController<Distributers> management() {
        return PartyScreens.controller(Distributers.class, fromHome("brand.admin", "brand123", "Distributors"));
    }

    /** Opens the form the row's menu entry leads to, waits for its place lists and taps its button. */
    private static String act(Distributers list, int position, String entry) {
        tapMenu(row(list, position), entry);
        AddDistributers form = next(list, AddDistributers.class);
        // Position 0 counts as not yet chosen; tapping earlier would submit the form before its
        // place lists arrive.
        Backend.await(() -> ((Spinner) form.findViewById(R.id.spPinCode)).getSelectedItemPosition() > 0
                && ((Spinner) form.findViewById(R.id.spASM)).getSelectedItemPosition() > 0);
        // Returns the toast text the button produced, which the status test compares.
        return tapForToast(form, R.id.btAddDSR);
    }

    @Test
    public void brandAddsADistributorWithKycThenEditsViewsAndDeletes() throws Exception {
        ActivityController<Distributers> controller = management();
        Distributers list = controller.get();
        // The restarted backend starts with two distributors for this brand.
        Backend.await(() -> list.dataList.size() == 2);
        list.findViewById(R.id.addDsr).performClick();
        AddDistributers add = next(list, AddDistributers.class);
        type(add, R.id.etNAME, "Deccan Distributors",
                R.id.etEmail, "deccan@example.com",
                R.id.etContactPerson, "Suresh",
                R.id.etCode, "DST-003",
                R.id.etContactNo, "9100000003",
                R.id.etContactAlterNo, "9100000013");
        // The form refuses to save without a credit limit, and the server total, still 2, shows
        // that no request went out.
        assertEquals("Please Enter Credit limit !!", tapForToast(add, R.id.btAddDSR));
        assertEquals(2, new JSONObject(http("GET", "distributor?startPosition=0&maxResult=50", null)).getInt("totalRecord"));
        type(add, R.id.etCreditLimit, "750000",
                R.id.etMaxCreditDays, "45",
                R.id.etCIN, "U51100KA2020PTC000003",
                R.id.etCST, "CST-1003");
        choose(add.findViewById(R.id.spAdmin), "Distributor Admin");
        choose(add.findViewById(R.id.spASM), "Ravi Kumar");
        type(add, R.id.etAddressLine1, "5 Brigade Road",
                R.id.etAddressLine2, "Ashok Nagar");
        // Chooses the place chain from region down to pin code, which the later check on pincode
        // 560001 relies on.
        choosePlace(add, "South", "Bengaluru Urban", "Bengaluru", "MG Road", "560001");
        attachDocument(add, "ABCDE1234F");
        assertEquals("Distributor Saved Successfully !!", tapForToast(add, R.id.btAddDSR));
        // The new distributor gets id 3, after the two seeded ones.
        JSONObject saved = new JSONObject(http("GET", "distributor/3", null));
        assertEquals(750000, saved.getInt("creditLimit"));
        assertEquals("Ravi Kumar", saved.getJSONObject("asm").getString("fullName"));
        assertEquals("560001", saved.getJSONObject("pincode").getString("pincode"));
        assertEquals("ABCDE1234F", saved.getJSONArray("kycDocuments").getJSONObject(0).getString("number"));
        JSONArray brands = new JSONArray(http("GET", "distributor?FindDistributorBy=loggedInBrand", null));
        // Index 2, because the new distributor comes after the two existing ones in the brand's
        // list.
        assertEquals("Deccan Distributors", brands.getJSONObject(2).getString("name"));

        // Pause then resume makes the list load again, now with three rows.
        controller.pause().resume();
        Backend.await(() -> list.dataList.size() == 3);
        // Row 0 is distributor 1, which the GET below reads back.
        tapMenu(row(list, 0), "EDIT");
        AddDistributers edit = next(list, AddDistributers.class);
        Backend.await(() -> ((Spinner) edit.findViewById(R.id.spPinCode)).getSelectedItemPosition() > 0
                && ((Spinner) edit.findViewById(R.id.spASM)).getSelectedItemPosition() > 0);
        // Finishing outstanding requests before counting means no late place-list response can add
        // areas again, so a count of 4 means each area appears once.
        Backend.finishRequests();
        assertEquals("areas listed once", 4, ((Spinner) edit.findViewById(R.id.spArea)).getCount());
        type(edit, R.id.etMaxCreditDays, "60");
        assertEquals("Distributor Saved Successfully !!", tapForToast(edit, R.id.btAddDSR));
        saved = new JSONObject(http("GET", "distributor/1", null));
        assertEquals(60, saved.getInt("maxCreditDays"));
        // An edit keeps the existing status and KYC document instead of resetting them.
        assertEquals("APPROVED", saved.getString("status"));
        assertEquals("AAAPS1234C", saved.getJSONArray("kycDocuments").getJSONObject(0).getString("number"));

        tapMenu(row(list, 0), "DETAIL");
        AddDistributers view = next(list, AddDistributers.class);
        // In detail mode the ASM spinner holds only the assigned entry, so a count of 1 marks it
        // as loaded.
        Backend.await(() -> ((Spinner) view.findViewById(R.id.spASM)).getCount() == 1);
        assertEquals("Ravi Kumar", ((Spinner) view.findViewById(R.id.spASM)).getSelectedItem().toString());
        assertEquals("Distributor Admin", ((Spinner) view.findViewById(R.id.spAdmin)).getSelectedItem().toString());
        // Detail mode shows the form with its fields disabled.
        assertFalse(view.findViewById(R.id.etCreditLimit).isEnabled());

        // Row 2 is the distributor added above; confirming the dialog deletes it on the server
        // too.
        tapMenu(row(list, 2), "DELETE");
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        Backend.await(() -> list.dataList.size() == 2);
        assertEquals("ERROR 404", http("GET", "distributor/3", null));
    }

    @Test
    public void verifyApproveAndVerifyKycMoveTheStatusShownOnTheList() throws Exception {
        ActivityController<Distributers> controller = management();
        Distributers list = controller.get();
        Backend.await(() -> list.dataList.size() == 2);
        assertEquals("CREATED", list.dataList.get(1).status);
        // Each pair is a menu entry and the status the row should show after it, applied in order
        // from CREATED through VERIFIED and APPROVED to KYC_VERIFIED.
        String[][] steps = {{"VERIFY", "VERIFIED"}, {"APPROVE", "APPROVED"}, {"VERIFY KYC", "KYC_VERIFIED"}};
        for (String[] step : steps) {
            // All three steps report the same success toast.
            assertEquals("Distributor Verified Successfully !!", act(list, 1, step[0]));
            controller.pause().resume();
            // The condition reads this iteration's step, so it waits for the status that step
            // should produce.
            Backend.await(() -> list.dataList.size() == 2 && list.dataList.get(1).status.equals(step[1]));
        }
        assertTrue(http("GET", "distributor/2", null).contains("\"status\":\"KYC_VERIFIED\""));
        // A direct status change to MAPPED is answered with ERROR 400.
        assertEquals("ERROR 400", http("PUT", "distributor/status", "{\"id\":\"2\",\"status\":\"MAPPED\"}"));
    }

    @Test
    public void brandOrdersForItsOwnDistributors() {
        Distributers list = PartyScreens.open(Distributers.class, fromHome("brand.admin", "brand123", "New Order"));
        Backend.await(() -> list.dataList.size() == 2);
        // Opened from New Order, the list hides its footer.
        assertEquals(View.GONE, list.findViewById(R.id.footer).getVisibility());
        row(list, 1).findViewById(R.id.card).performClick();
        Intent catalogue = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemsView.class.getName(), catalogue.getComponent().getClassName());
        // Row 1 is distributor 2, so the catalogue receives its id as fromid, together with
        // isBrand.
        assertEquals("2", catalogue.getStringExtra("fromid"));
        assertTrue(catalogue.getBooleanExtra("isBrand", false));
    }
}
