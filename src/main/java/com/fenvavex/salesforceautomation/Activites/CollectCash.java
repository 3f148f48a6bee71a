/*
 * Records a payment against one order: the order arrives as an intent extra, its items are listed,
 * and the current total and paid amounts are fetched from the server with a GET on "order/<id>".
 * The remaining amount (total minus paid) is shared state. The response handler sets it, the
 * received-amount watcher reads it to show the due amount, and the submit button checks against
 * it. On submit, processPayment posts mode, reference number, amounts, comments and an optional
 * single image to "order/payment". A successful reply notifies the static updater, vibrates and
 * closes the screen.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavex.salesforceautomation.Models.OrderItemsModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.linwg.org.lib.LCardView;

public class CollectCash extends AppCompatActivity {
    Button btSubmit;

    Spinner spPaymentMode;
    TextView tvTotalAmount, tvDepositedAmount, tvDueAmount;
    EditText tfRecievedAmout, tfRefNo, tfComments;

    LCardView cardRefNo, cardRecievedAmt, cardDueAmt;

    LinearLayout layItemDetails;

    Comman cmn;

    /**
     * Filled from the server response in getData; reaimingAmt is totalAmount minus
     * allReadyRecievedAmt. All three stay 0 until that response arrives, so any positive entry
     * submitted earlier is rejected as exceeding the remaining amount.
     */
    float totalAmount = 0;
    float allReadyRecievedAmt = 0;
    float reaimingAmt = 0;

    /**
     * Passed to the picker as its request code and matched again in onActivityResult to accept the
     * picked image.
     */
    int requestIdentity = 100;

    /**
     * Accumulates amount times quantity for every order item while onCreate builds the item rows.
     */
    double subTotal = 0;

    /**
     * Static, so it is shared by every instance of this screen; its orderUpdated() is called once
     * the payment response parses as JSON.
     */
    static public PaymentUpdater updater;

    /**
     * One map per order item, with "name", "qty" and "mrp" strings; built in onCreate and rendered
     * by setItems.
     */
    ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    OrdersModel orderInfo = new OrdersModel();
    /**
     * Index 0 is a placeholder prompt; submit refuses while it is selected, and the selection
     * listener ignores it.
     */
    ArrayList<String> dataPaymentModes = new ArrayList<>();

    /**
     * Target slot for the next picked image, set by the attach button before the picker opens;
     * onActivityResult does nothing while either is null.
     */
    RelativeLayout currentLayout;
    ImageView currentImage, ivDeleteOne, biilOne, biilTwo, ivDeleteTwo, biilThree, ivDeleteThree;
    Bitmap selectedFile;
    /**
     * An empty name means "no attachment": processPayment then omits the file fields, and
     * selectedFile is not encoded.
     */
    String selectedFileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_case);
        cmn = new Comman(CollectCash.this);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The caller must supply an OrdersModel under "info"; the item loop below dereferences it
        // and its orderItems without a null check.
        orderInfo = (OrdersModel) getIntent().getSerializableExtra("info");
        spPaymentMode = findViewById(R.id.spPaymentMode);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvDepositedAmount = findViewById(R.id.tvDepositedAmount);
        tfRecievedAmout = findViewById(R.id.tfRecievedAmout);
        tvDueAmount = findViewById(R.id.tvDueAmount);
        tfRefNo = findViewById(R.id.tfRefNo);
        cardRefNo = findViewById(R.id.cardRefNo);
        btSubmit = findViewById(R.id.btSubmit);
        cardDueAmt = findViewById(R.id.cardDueAmt);
        cardRecievedAmt = findViewById(R.id.cardRecievedAmt);
        layItemDetails = findViewById(R.id.layItemDetails);
        tfComments = findViewById(R.id.tfComments);
        ivDeleteOne = findViewById(R.id.ivDeleteOne);
        biilOne = findViewById(R.id.biilOne);
        biilTwo = findViewById(R.id.biilTwo);
        ivDeleteTwo = findViewById(R.id.ivDeleteTwo);
        biilThree = findViewById(R.id.biilThree);
        ivDeleteThree = findViewById(R.id.ivDeleteThree);

        Button btFileAttachment = findViewById(R.id.ivAttachment);

        RelativeLayout layImageOne = findViewById(R.id.layImageOne);
        RelativeLayout layImageTwo = findViewById(R.id.layImageTwo);
        RelativeLayout layImageThree = findViewById(R.id.layImageThree);

        // Hiding slot one and clearing the name is what removes the attachment from the payment
        // body; the bitmap stays in selectedFile but is ignored once the name is empty.
        ivDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layImageOne.setVisibility(View.GONE);
                selectedFileName = "";
            }
        });
        // The attach button only ever fills slot one, so the handlers for slots two and three only
        // hide their layouts.
        ivDeleteTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layImageTwo.setVisibility(View.GONE);
            }
        });
        ivDeleteThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layImageThree.setVisibility(View.GONE);
            }
        });

        btFileAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible slot one means an image is already attached, so a second pick is
                // refused rather than replacing it.
                if (layImageOne.getVisibility() == View.VISIBLE) {
                    cmn.showToast("Only One Attachment allowed !!");
                } else {
                    currentImage = biilOne;
                    currentLayout = layImageOne;
                    openFilePicker();
                }
            }
        });

        // The reference-number card starts hidden and is shown only when a non-cash mode is
        // chosen.
        cardRefNo.setVisibility(View.GONE);

        tfRecievedAmout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                if (tfRecievedAmout.getText().toString().isEmpty()) {
                    tvDueAmount.setText("" + reaimingAmt);
                } else {
                    double reciedAmt = parseAmount(tfRecievedAmout.getText().toString());
                    if (Double.isNaN(reciedAmt)) {
                        tvDueAmount.setText("" + reaimingAmt);
                    } else if (reciedAmt > reaimingAmt) {
                        cmn.showToast("Received Amount Can't be greater then remaining amount !!");
                    } else {
                        tvDueAmount.setText("" + (reaimingAmt - reciedAmt));
                    }
                }
            }
        });

        dataPaymentModes.add("Select Payment Mode");
        dataPaymentModes.add("CASH");
        dataPaymentModes.add("CHEQUE");
        dataPaymentModes.add("DEMAND_DRAFT");

        spPaymentMode.setAdapter(new ArrayAdapter<>(CollectCash.this, android.R.layout.simple_list_item_checked, dataPaymentModes));
        spPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A placeholder selection leaves the card as it was. Choosing CASH also clears the
                // reference number, so the body then carries an empty instrumentNumber.
                if (i > 0)
                    if (dataPaymentModes.get(i).equalsIgnoreCase("cash")) {
                        cardRefNo.setVisibility(View.GONE);
                        tfRefNo.setText("");
                    } else {
                        cardRefNo.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty or non-numeric text parses to NaN. Both comparisons below are false for
                // NaN, so it falls through to the "enter received amount" toast. The mode check
                // runs first, so it wins over any amount problem.
                double enteredAmt = parseAmount(tfRecievedAmout.getText().toString());
                if (spPaymentMode.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please select a payment mode !");
                } else if ((float) enteredAmt > reaimingAmt) {
                    cmn.showToast("Received Amount Can't be greater then remaining amount !!");
                } else if (enteredAmt > 0) {
                    processPayment();
                } else {
                    cmn.showToast("Please enter received amount !");
                }
            }
        });

        // Each item becomes display strings, with the price prefixed by the rupee sign. An item
        // with amount 50 and quantity 3 adds 150 to subTotal.
        for (int i = 0; i < orderInfo.orderItems.size(); i++) {
            OrderItemsModel itemInfo = orderInfo.orderItems.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", "" + itemInfo.product.name);
            map.put("qty", "" + itemInfo.quantity);
            map.put("mrp", "₹" + itemInfo.product.price);
            subTotal += itemInfo.amount * itemInfo.quantity;
            dataList.add(map);
        }

        // Rows are drawn at once, while getData only starts the request; the amount fields fill in
        // later when its handler runs.
        setItems();
        getData();

    }

    /**
     * Turns a NumberFormatException, including the one thrown for empty text, into NaN, so callers
     * test with isNaN or NaN-false comparisons instead of catching.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Inflates one row per map and appends it to layItemDetails without clearing it first, so
     * calling this a second time would duplicate every row.
     */
    void setItems() {
        for (HashMap<String, String> map : dataList) {
            @SuppressLint("InflateParams")
            View inflatedView = getLayoutInflater().inflate(R.layout.collect_case_order, null);
            TextView tName = inflatedView.findViewById(R.id.name);
            TextView tMrp = inflatedView.findViewById(R.id.mrp);
            TextView qty = inflatedView.findViewById(R.id.quentity);
            tName.setText(map.get("name"));
            tMrp.setText(map.get("mrp"));
            qty.setText(map.get("qty"));
            layItemDetails.addView(inflatedView);
        }
    }

    /**
     * Opens a single-image picker capped at one image; the choice comes back through
     * onActivityResult under requestIdentity.
     */
    void openFilePicker() {
        ImagePicker.with(this)                         //  Initialize ImagePicker with activity context
                .setToolbarColor("#1EBAD3")         //  Toolbar color
                .setStatusBarColor("#1EBAD3")       //  StatusBar color
                .setToolbarTextColor("#FFFFFF")     //  Toolbar text color
                .setToolbarIconColor("#FFFFFF")     //  Toolbar icon color
                .setProgressBarColor("#4CAF50")     //  ProgressBar color
                .setBackgroundColor("#FFFFFF")      //  Background color
                .setCameraOnly(false)               //  Camera mode
                .setMultipleMode(false)              //  Select multiple images or single image
                .setFolderMode(true)                //  Folder mode
                .setShowCamera(true)                //  Show camera button
                .setFolderTitle("Albums")           //  Folder title
                .setImageTitle("Galleries")         //  Image title
                .setDoneTitle("Done")               //  Done button title
                .setLimitMessage("You have reached selection limit")    // Selection limit message
                .setMaxSize(1)                     //  Max images can be selected
                .setSavePath("ImagePicker")         //  Image capture folder name
                .setAlwaysShowDoneButton(true)      //  Always show done button
                .setRequestCode(requestIdentity)                //  Set request code
                .setKeepScreenOn(true)              //  Keep screen on when selecting images
                .start();                                   //  Start ImagePicker
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is considered, and only the first image is used. It
        // is decoded to a bitmap for the later upload and shown in the target slot from its path.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            Log.e("Image Array ", "Size = " + images.size() + "Request code = " + requestCode);
            if (requestCode == requestIdentity && currentImage != null && currentLayout != null) {
                Bitmap myBitmap = BitmapFactory.decodeFile(images.get(0).getPath());
                selectedFileName = images.get(0).getName();
                selectedFile = myBitmap;
                currentImage.setImageURI(Uri.parse(images.get(0).getPath()));
                currentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    void getData() {
        JSONObject json = new JSONObject();
        // The handler is built without a looper argument, so it binds to the thread creating it,
        // here the UI thread, which lets it update views directly. The reply JSON arrives in the
        // message bundle under "message".
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle resBundle = msg.getData();
                String jsonResponse = resBundle.getString("message");
                if (jsonResponse != null) {
                    try {
                        JSONObject resObject = new JSONObject(jsonResponse);
                        // optDouble yields NaN for a missing or non-numeric key, which is mapped
                        // to 0. With total 1200 and paid 450, remaining becomes 750.0.
                        Double tempTotal = resObject.optDouble("totalAmount");
                        Double tempPaid = resObject.optDouble("paidAmount");
                        if (tempTotal.isNaN()) totalAmount = 0;
                        else totalAmount = new Float(tempTotal);
                        if (tempPaid.isNaN()) allReadyRecievedAmt = 0;
                        else allReadyRecievedAmt = new Float(tempPaid);
                        tvTotalAmount.setText("" + totalAmount);
                        reaimingAmt = totalAmount - allReadyRecievedAmt;
                        tvDueAmount.setText("" + reaimingAmt);
                        // Pre-filling the remaining amount fires the text watcher, so the due
                        // field immediately shows 750.0 - 750.0 = 0.0 for the example above.
                        tfRecievedAmout.setText("" + reaimingAmt);

                        tvDepositedAmount.setText("" + allReadyRecievedAmt);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CollectCash.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpRequest ht = new HttpRequest("order/" + orderInfo.id, json, h, CollectCash.this);
        ht.getAPI(true);
    }

    /**
     * Builds the payment body and posts it. Any reply that parses as JSON counts as success; a
     * parse failure only prints the trace and keeps the screen open.
     */
    void processPayment() {
        JSONObject json = new JSONObject();
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle resBundle = msg.getData();
                String jsonResponse = resBundle.getString("message");
                if (jsonResponse != null) {
                    try {
                        // Only checks that the response is valid JSON
                        JSONObject resObject = new JSONObject(jsonResponse);
                        updater.orderUpdated();
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                        // VibrationEffect exists from API 26 onward; older devices use the
                        // duration-only call with the same 200 ms.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            v.vibrate(200);
                        }
                        cmn.showToast("Payment Received Successfully !!");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CollectCash.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        try {
            // With org.json, putting a null value removes the key, so "id", "bankName" and,
            // without an attachment, "fileName" and "filePath" are left out of the body rather
            // than sent as null.
            json.put("id", null);
            // Sends the selected mode string, such as "CHEQUE".
            json.put("mode", spPaymentMode.getSelectedItem());
            json.put("instrumentNumber", tfRefNo.getText().toString());
            json.put("bankName", null);
            // The total and paid figures are the server values from getData, while "dueAmount"
            // carries the raw text of the received-amount field as a string.
            json.put("totalAmount", totalAmount);
            json.put("paidAmount", allReadyRecievedAmt);
            json.put("dueAmount", tfRecievedAmout.getText().toString());
            json.put("orderId", orderInfo.id);
            if (selectedFileName.isEmpty()) {
                json.put("fileName", null);
                json.put("filePath", null);
            } else {
                // The bitmap decoded in onActivityResult is converted by the shared helper, and
                // the result is sent as "filePath" next to the picked file name.
                String encodedImage = cmn.parseImagetoBase64(selectedFile);
                json.put("fileName", selectedFileName);
                json.put("filePath", encodedImage);
            }
            json.put("comments", tfComments.getText().toString());

        } catch (JSONException e) {
            // A JSON error here is only logged, and the request is still sent with whatever keys
            // were already put.
            e.printStackTrace();
        }
        // Posts to "order/payment"; the handler above receives the reply.
        HttpRequest ht = new HttpRequest("order/payment", json, h, CollectCash.this);
        ht.postAPI();
    }
}
