/*
 * Robolectric tests drive the retailer list and the retailer form against the in-process Backend.
 * The list is built through PartyScreens helpers from a login and home tile. Actions open the
 * form, and the saved record is then checked over HTTP. Backend is restarted before each test and
 * drained after it, so seeded counts and ids hold in every test. The first test covers the brand
 * admin's full cycle of add, edit, detail, verify and delete. The second covers what a distributor
 * sees when ordering for retailers and when adding one.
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
import static com.fenvavex.salesforceautomation.Activites.PartyScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RetailersTest {

    @Before
    public void setUp() throws Exception {
        // Restarting reseeds the data, which the tests rely on: four retailers for the brand, so
        // the next one saved gets id 5.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        // Lets requests still in flight finish after each test so none of them run into the next
        // test's fresh Backend.
        Backend.finishRequests();
    }

    /** The first KYC row: a number typed and an image picked through the image picker. */
    static void attachDocument(Activity form, String number) throws Exception {
        // Only the first row of holderDocs is filled, so the form must already show at least one
        // KYC row.
        View doc = ((ViewGroup) form.findViewById(R.id.holderDocs)).getChildAt(0);
        ((EditText) doc.findViewById(R.id.etAadharnumber)).setText(number);
        doc.findViewById(R.id.ivPickDoc).performClick();
        // The click starts the picker for a result; keeping the recorded intent lets receiveResult
        // deliver the answer to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // A real 8x8 JPEG is written to the cache directory so the file exists at the path the
        // form is given.
        File file = new File(form.getCacheDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(file.getName(), file.getPath()));
        // The picker's answer is a list of Image built from the file's name and path under the
        // "ImagePickerImages" extra, the form's only input for the picked file.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
    }

    /**
     * Edit, detail and verify forms load the stored address asynchronously; a pin code selected
     * past position 0 is the sign that the load has reached the spinners.
     */
    private static boolean placed(Activity form) {
        return ((Spinner) form.findViewById(R.id.spPinCode)).getSelectedItemPosition() > 0;
    }

    @Test
    public void brandAddsARetailerWithKycThenEditsViewsVerifiesAndDeletes() throws Exception {
        // The controller is kept so pause().resume() can make the list reload after the form
        // saves.
        ActivityController<Retailers> controller = PartyScreens.controller(Retailers.class,
                fromHome("brand.admin", "brand123", "Retailers"));
        Retailers list = controller.get();
        Backend.await(() -> list.dataList.size() == 4);
        assertEquals("Results 4", ((TextView) list.findViewById(R.id.totalResults)).getText().toString());

        list.findViewById(R.id.addRetailer).performClick();
        AddRetailers add = next(list, AddRetailers.class);
        type(add, R.id.etGSTNo, "27ABCDE1234");
        // An 11-character GSTIN is refused before any other field is checked.
        assertEquals("Please Enter Valid GSTIN No !!", tapForToast(add, R.id.btAddRetailer));
        type(add, R.id.etGSTNo, "27abcde1234f1z5",
                R.id.etNAME, "Ganesh Spares",
                R.id.etEmail, "ganesh@example");
        assertEquals("Please Enter Valid Email Address !!", tapForToast(add, R.id.btAddRetailer));
        type(add, R.id.etEmail, "ganesh@example.com",
                R.id.etContactPerson, "Ganesh",
                R.id.etCode, "RT-005",
                R.id.etContactNo, "9200000005",
                R.id.etContactAlterNo, "9200000015");
        choose(add.findViewById(R.id.spAdmin), "Meena Patil");
        type(add, R.id.etSaleParts, "90",
                R.id.etShopSize, "300 sqft",
                R.id.etTIN, "TIN-2005",
                R.id.etAddressLine1, "9 Laxmi Road",
                R.id.etAddressLine2, "Budhwar Peth");
        choosePlace(add, "West", "Pune Metro", "Pune", "Shivajinagar", "411001");
        attachDocument(add, "432143214321");
        assertEquals("Retailer Saved Successfully !!", tapForToast(add, R.id.btAddRetailer));
        // Four seeded retailers plus this one give id 5.
        JSONObject saved = new JSONObject(http("GET", "retailer/5", null));
        assertEquals("27ABCDE1234F1Z5", saved.getString("gstNo"));
        assertEquals("CREATED", saved.getString("status"));
        JSONObject kyc = saved.getJSONArray("kycDocuments").getJSONObject(0);
        assertEquals("AADHAR_CARD", kyc.getString("name"));
        // The stored file name joins the document type and the picked file: "AADHAR_CARD" + "_" +
        // "scan.jpg".
        assertEquals("AADHAR_CARD_scan.jpg", kyc.getString("fileName"));
        assertFalse(kyc.getString("fileUrl").isEmpty());

        // its Aadhar document stays Aadhar on the edit form and after the edit is saved
        controller.pause().resume();
        // After the resume reload the new retailer is the fifth entry, reached below as row index
        // 4.
        Backend.await(() -> list.dataList.size() == 5);
        tapMenu(row(list, 4), "EDIT");
        AddRetailers own = next(list, AddRetailers.class);
        Backend.await(() -> placed(own));
        View doc = ((ViewGroup) own.findViewById(R.id.holderDocs)).getChildAt(0);
        assertEquals("Aadhar Card", ((Spinner) doc.findViewById(R.id.spDoc)).getSelectedItem().toString());
        assertEquals("Retailer Saved Successfully !!", tapForToast(own, R.id.btAddRetailer));
        kyc = new JSONObject(http("GET", "retailer/5", null)).getJSONArray("kycDocuments").getJSONObject(0);
        assertEquals("AADHAR_CARD", kyc.getString("name"));
        assertEquals("AADHAR_CARD_scan.jpg", kyc.getString("fileName"));

        // Om Auto Parts holds a KYC document: its row goes to the form as JSON
        tapMenu(row(list, 0), "EDIT");
        AddRetailers edit = next(list, AddRetailers.class);
        Backend.await(() -> placed(edit));
        // Draining all requests first means the count of 4 is taken after every area load has
        // answered, so a repeated load would show as extra entries.
        Backend.finishRequests();
        assertEquals("areas listed once", 4, ((Spinner) edit.findViewById(R.id.spArea)).getCount());
        type(edit, R.id.etNAME, "Om Auto Spares");
        assertEquals("Retailer Saved Successfully !!", tapForToast(edit, R.id.btAddRetailer));
        saved = new JSONObject(http("GET", "retailer/1", null));
        assertEquals("Om Auto Spares", saved.getString("name"));
        // Only the name was typed, yet the seeded KYC number survives the save, so the form sends
        // the existing document back.
        assertEquals("123412341234", saved.getJSONArray("kycDocuments").getJSONObject(0).getString("number"));

        tapMenu(row(list, 0), "DETAIL");
        AddRetailers view = next(list, AddRetailers.class);
        // The detail view is ready once its admin spinner holds its single entry.
        Backend.await(() -> ((Spinner) view.findViewById(R.id.spAdmin)).getCount() == 1);
        assertEquals("Retailer Admin", ((Spinner) view.findViewById(R.id.spAdmin)).getSelectedItem().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btAddRetailer).getVisibility());
        assertFalse(view.findViewById(R.id.etNAME).isEnabled());

        tapMenu(row(list, 0), "VERIFY");
        AddRetailers verify = next(list, AddRetailers.class);
        Backend.await(() -> placed(verify));
        assertFalse(verify.findViewById(R.id.etNAME).isEnabled());
        assertEquals("Retailer Verified Successfully !!", tapForToast(verify, R.id.btAddRetailer));
        controller.pause().resume();
        // The verify save changes the server status; only a reload brings VERIFIED into the list's
        // first entry.
        Backend.await(() -> list.dataList.get(0).status.equals("VERIFIED"));

        tapMenu(row(list, 3), "DELETE");
        // The delete asks for confirmation; tapping the dialog's btokk carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btokk).performClick();
        Backend.await(() -> list.dataList.size() == 4);
        // Row index 3 is retailer 4, which is now gone on the server and also dropped from the
        // mapping total.
        assertEquals("ERROR 404", http("GET", "retailer/4", null));
        assertEquals(3, new JSONObject(http("GET", "retailer-mapping?startPosition=0&maxResult=50", null)).getInt("totalRecord"));
    }

    @Test
    public void distributorOrdersForItsRetailersAndTheOnesItAdds() throws Exception {
        // As distributor from the "Order For Retailer" tile, the list shows its two mapped
        // retailers. Add, footer and row menu are hidden, and a card tap opens ItemsView.
        Retailers list = PartyScreens.open(Retailers.class, fromHome("distributor.admin", "distributor123", "Order For Retailer"));
        Backend.await(() -> list.dataList.size() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.addRetailer).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.footer).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.menuBt).getVisibility());
        row(list, 1).findViewById(R.id.card).performClick();
        Intent catalogue = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemsView.class.getName(), catalogue.getComponent().getClassName());
        // The tapped retailer's id and name travel as the fromid and fromName extras.
        assertEquals("2", catalogue.getStringExtra("fromid"));
        assertEquals("Sai Motors", catalogue.getStringExtra("fromName"));

        // its management list holds its mapped retailers, PENDING ones too; one it adds is mapped to it
        Retailers own = PartyScreens.open(Retailers.class, fromHome("distributor.admin", "distributor123", "Retailers"));
        // The management list holds three entries, one more than the order list, because PENDING
        // mapped retailers count too.
        Backend.await(() -> own.dataList.size() == 3);
        own.findViewById(R.id.addRetailer).performClick();
        AddRetailers add = next(own, AddRetailers.class);
        type(add, R.id.etGSTNo, "27AAAPK5555E1Z6");
        assertEquals("Please Enter Name !!", tapForToast(add, R.id.btAddRetailer));
        // The refused save created nothing: the server's retailer total is still 3.
        assertEquals(3, new JSONObject(http("GET", "retailer?startPosition=0&maxResult=50", null)).getInt("totalRecord"));
        type(add, R.id.etNAME, "Kasba Tyres",
                R.id.etEmail, "kasba@example.com",
                R.id.etContactPerson, "Kiran",
                R.id.etCode, "RT-006",
                R.id.etContactNo, "9200000006",
                R.id.etContactAlterNo, "9200000016");
        choose(add.findViewById(R.id.spAdmin), "Retailer Admin");
        type(add, R.id.etSaleParts, "40",
                R.id.etShopSize, "120 sqft",
                R.id.etTIN, "TIN-2006",
                R.id.etAddressLine1, "3 Kasba Peth",
                R.id.etAddressLine2, "Kasba");
        choosePlace(add, "West", "Pune Metro", "Pune", "Deccan", "411004");
        assertEquals("Retailer Saved Successfully !!", tapForToast(add, R.id.btAddRetailer));
        // Reopening with the order list's intent now yields three entries with Kasba Tyres last,
        // so the retailer the distributor added is mapped to it.
        Retailers again = PartyScreens.open(Retailers.class, list.getIntent());
        Backend.await(() -> again.dataList.size() == 3);
        assertEquals("Kasba Tyres", again.dataList.get(2).name);
    }
}
