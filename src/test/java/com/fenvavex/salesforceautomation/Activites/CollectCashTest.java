/*
 * Checks payment collection on an order, both through the CollectCash screen and through direct
 * calls to the payment endpoint. The UI test opens order ORD-4 from a brand user's received orders
 * and checks the totals the screen derives. It drives the mode, amount and reference checks and
 * attaches a bill photo through the image picker. It then submits and reads back the stored order.
 * The second test posts payments straight to the server to show which ones it refuses. Setup
 * reuses OrdersTest's, and its static helpers do the logging in and calls.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.OrderDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CollectCashTest {

    /**
     * Delegates to OrdersTest's setup so that both classes begin from the same backend state and
     * login data.
     */
    @Before
    public void setUp() throws Exception {
        new OrdersTest().setUp();
    }

    /**
     * Lets pending replies finish so that none lands in the next test.
     */
    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Setting the text fires the field's watchers at once, which is how the over-limit toast and
     * the due amount change below.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void chequeWithBillPhotoRaisesThePaidAndLowersTheDueAmount() throws Exception {
        Orders orders = OrdersTest.open(OrdersTest.BRAND, OrdersTest.BRAND_PASS, "Received Orders");
        OrdersTest.choose(orders, "ORD-4", "PAYMENT");
        // The tap on PAYMENT only queues the start; the queued intent is built into CollectCash by
        // hand below.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // The order travels as a Serializable extra; its parties carry KYC rows.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel serializes its extras, so an order object that cannot be
        // serialized fails the test here rather than on a device.
        intent.writeToParcel(parcel, 0);
        parcel.recycle();
        CollectCash cash = Robolectric.buildActivity(CollectCash.class, intent).setup().get();
        // Totals come from a reply; once the total reads 920, the received field is prefilled with
        // what is still due: 920 − 500 = 420.
        Backend.await(() -> text(cash, R.id.tvTotalAmount).equals("920.0"));
        assertEquals("500.0", text(cash, R.id.tvDepositedAmount));
        assertEquals("420.0", text(cash, R.id.tfRecievedAmout));
        assertEquals(2, ((ViewGroup) cash.findViewById(R.id.layItemDetails)).getChildCount());

        // Resetting the toast ensures the next assertion sees only the message from this submit.
        ShadowToast.reset();
        cash.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please select a payment mode !", ShadowToast.getTextOfLatestToast());
        ((Spinner) cash.findViewById(R.id.spPaymentMode)).setSelection(2, false);
        OrdersTest.settle();
        assertEquals(View.VISIBLE, cash.findViewById(R.id.cardRefNo).getVisibility());
        type(cash, R.id.tfRefNo, "000777");
        // 500 exceeds the 420 still due, so the toast appears while typing, with no submit needed.
        type(cash, R.id.tfRecievedAmout, "500");
        assertEquals("Received Amount Can't be greater then remaining amount !!", ShadowToast.getTextOfLatestToast());
        // Each of "0", "0.0" and "." counts as no amount and blocks the submit.
        for (String zero : new String[]{"0", "0.0", "."}) {
            type(cash, R.id.tfRecievedAmout, zero);
            cash.findViewById(R.id.btSubmit).performClick();
            assertEquals("Please enter received amount !", ShadowToast.getTextOfLatestToast());
        }
        type(cash, R.id.tfRecievedAmout, "300");
        // Due amount = 420 still due − 300 received = 120.
        assertEquals("120.0", text(cash, R.id.tvDueAmount));
        type(cash, R.id.tfComments, "Cheque deposited");

        // The bill photo through the image-picker stand-in and the system's content picker.
        cash.findViewById(R.id.ivAttachment).performClick();
        // The attachment tap starts the picker for a result; that intent is needed both to build
        // the picker and to return its result.
        Intent pick = shadowOf(cash).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker in turn asks the system content picker for an image; this intent lets the
        // result below be routed back.
        Intent content = shadowOf(picker).getNextStartedActivityForResult().intent;
        File bill = new File(cash.getCacheDir(), "bill.png");
        try (FileOutputStream out = new FileOutputStream(bill)) {
            // A real 4×4 PNG is written so that the picker can decode the chosen file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(content, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
        // The picker's own result code and intent are forwarded to CollectCash, as the system
        // would do on its return.
        shadowOf(cash).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.layImageOne).getVisibility());

        cash.findViewById(R.id.btSubmit).performClick();
        Backend.await(() -> "Payment Received Successfully !!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cash.isFinishing());
        // Lets the orders list finish its reload after the payment, so the page header below
        // reflects it.
        Backend.finishRequests();
        assertEquals("0 - 10 of 10", ((TextView) orders.findViewById(R.id.headPages)).getText().toString());

        JSONObject order = OrdersTest.call("GET", "order/4", "{}");
        // Paid amount = 500 earlier + 300 now = 800; the stored due stays at 120.
        assertEquals(800, order.getInt("paidAmount"));
        JSONObject payment = order.getJSONObject("payment");
        assertEquals("CHEQUE", payment.getString("mode"));
        assertEquals("000777", payment.getString("instrumentNumber"));
        assertEquals(800, payment.getInt("paidAmount"));
        assertEquals(120, payment.getInt("dueAmount"));
        assertEquals("Cheque deposited", payment.getString("comments"));
        assertEquals("bill.png", payment.getString("fileName"));
        assertTrue(payment.getString("filePath").length() > 0);
        assertEquals(2, order.getJSONArray("payments").length());
    }

    @Test
    public void serverTakesOnlyAKnownModeAndWhatIsStillDue() throws Exception {
        Backend.logIn(OrdersTest.BRAND, OrdersTest.BRAND_PASS);
        // Order 4 has 920 in total and 500 paid, so 420 is still due; dueAmount in each request is
        // the amount being paid now.
        String pay = "{orderId: '4', totalAmount: 920.0, paidAmount: 500.0, comments: '', ";
        // 421 is one more than is still due, so the server returns null.
        assertNull(OrdersTest.call("POST", "order/payment", pay + "mode: 'CASH', instrumentNumber: '', dueAmount: '421'}"));
        // A cheque needs an instrument number, and UPI is not an accepted mode; both are refused.
        assertNull(OrdersTest.call("POST", "order/payment", pay + "mode: 'CHEQUE', instrumentNumber: '', dueAmount: '100'}"));
        assertNull(OrdersTest.call("POST", "order/payment", pay + "mode: 'UPI', instrumentNumber: 'x', dueAmount: '100'}"));
        // Paying exactly 420 settles the order: paid becomes 920 and the remaining due 0.
        JSONObject order = OrdersTest.call("POST", "order/payment", pay + "mode: 'CASH', instrumentNumber: '', dueAmount: '420'}");
        assertEquals(920, order.getInt("paidAmount"));
        assertEquals(0, order.getJSONObject("payment").getInt("dueAmount"));
        // Once nothing is due, even 1 more is refused.
        assertNull(OrdersTest.call("POST", "order/payment", pay + "mode: 'CASH', instrumentNumber: '', dueAmount: '1'}"));

        // After logging in as the distributor, a payment on order 9 is refused as well.
        Backend.logIn(OrdersTest.DIST, OrdersTest.DIST_PASS);
        assertNull(OrdersTest.call("POST", "order/payment", "{orderId: '9', mode: 'CASH', instrumentNumber: '', dueAmount: '10'}"));
    }
}
