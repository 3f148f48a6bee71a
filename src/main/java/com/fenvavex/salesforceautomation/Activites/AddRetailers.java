package com.fenvavex.salesforceautomation.Activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.AttachmentModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.RetailerModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddRetailersBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen for a single retailer; all list and document state lives in the fields below and is
 * changed only on the main thread by listeners and Handler callbacks.
 */
public class AddRetailers extends AppCompatActivity {

    private ActivityAddRetailersBinding binding;
    Comman cmn;
    TextInputEditText etDOB;
    /**
     * requestIndex is the position in docs of the row whose pick button was pressed last, and
     * onActivityResult writes the chosen image into that row. Only requestShop is passed to the
     * picker below.
     */
    private int requestIdentity = 100, requestShop = 101, requestIndex = 0, requestSignature = 102;
    /**
     * adapterAdmin is not built in onCreate; getAdmin or the view branch of showInfo creates it
     * and attaches it to spAdmin.
     */
    private ArrayAdapter<CommanModel> adapterAdmin,adapterspRegin, adapterCity, adapterArea,
            adapterLocality, adapterPincode;
    /**
     * Each list backs the adapter of the same name, so code changes a list and then calls
     * notifyDataSetChanged. When loaded for picking, position 0 holds a "Select ..." placeholder
     * with an empty id, and validation treats position 0 as nothing chosen.
     */
    private ArrayList<CommanModel> adminData = new ArrayList<>();
    private ArrayList<CommanModel> regionData = new ArrayList<>();
    private ArrayList<CommanModel> areaData = new ArrayList<>();
    private ArrayList<CommanModel> cityData = new ArrayList<>();
    private ArrayList<CommanModel> localityData = new ArrayList<>();
    private ArrayList<CommanModel> pincodeData = new ArrayList<>();
    /**
     * One entry per KYC row on screen; each AttachmentModel holds its inflated row view together
     * with docName and the base64 image used when the body is built.
     */
    private ArrayList<AttachmentModel> docs = new ArrayList<>();
    /**
     * Compared with cmn.typDetail, cmn.typEdit and cmn.typVerify; any other value, including the
     * default 0 from the intent, runs the create path.
     */
    private int type = 0;
    /**
     * Starts as the object parsed from the "info" extra, whose id is used to fetch the full
     * record; showInfo replaces it with the fetched model in every mode except view.
     */
    private RetailerModel retailerInfo = new RetailerModel();
    /**
     * Shared by getAreas, getCities, getLocality and getPincode. While true, each level reselects
     * the stored retailer's id when its list arrives; it turns false when a level finds no match
     * or when the pincode match is made, after which loads just select the placeholder.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and gives typed access to its views; every later method reaches the
        // form through this binding.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_add_retailers);

        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so the screen closes with the fade animations instead
                // of the default transition.
                overridePendingTransition( R.anim.fade_in,R.anim.fade_out );
            }
        });

        cmn = new Comman(this);
        type = getIntent().getIntExtra("type",0);

        // Each adapter keeps a reference to its list, so the clear and add calls made later on
        // these lists show up in the spinners after notifyDataSetChanged.
        adapterArea = new ArrayAdapter<CommanModel>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, areaData);
        binding.spArea.setAdapter(adapterArea);

        adapterspRegin = new ArrayAdapter<CommanModel>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, regionData);
        binding.spRegin.setAdapter(adapterspRegin);

        adapterCity = new ArrayAdapter<CommanModel>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, cityData);
        adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spCity.setAdapter(adapterCity);

        adapterLocality = new ArrayAdapter<CommanModel>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, localityData);
        adapterLocality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spLocality.setAdapter(adapterLocality);

        adapterPincode = new ArrayAdapter<CommanModel>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, pincodeData);
        binding.spPinCode.setAdapter(adapterPincode);

        // Each of these four listeners drives one step of the location chain: a real choice resets
        // the next list to its placeholder, fetches the next level for the chosen id, and hides
        // every spinner below that level.
        binding.spRegin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                ((TextView) arg0.getChildAt(0)).setTextSize(13);
                // Position 0 is the placeholder, so selecting it fetches nothing and leaves the
                // lower lists as they were. In view mode every list has its only entry at position
                // 0, so no fetch is ever started from here.
                if (arg2>0) {
                    // The list is cut back to the placeholder before the request so areas of the
                    // previously chosen region never mix with the new ones; getAreas appends the
                    // results when the response arrives.
                    areaData.clear();
                    areaData.add(new CommanModel("", "Select Area"));
                    adapterArea.notifyDataSetChanged();
                    // In edit and verify mode this call also runs when getRegion selects the
                    // stored region in code, which is how the reselection walks down the chain.
                    getAreas(regionData.get(arg2).id);

                    // The deeper spinners are hidden, but their lists keep their old items until
                    // their own parent is chosen again.
                    binding.spArea.setVisibility(View.VISIBLE);
                    binding.spCity.setVisibility(View.GONE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                ((TextView) arg0.getChildAt(0)).setTextSize(13);
                if (arg2>0) {
                    cityData.clear();
                    cityData.add(new CommanModel("", "Select City"));
                    adapterCity.notifyDataSetChanged();
                    // The chosen area's id comes from areaData at the same position the spinner
                    // reports, which holds because the spinner draws straight from that list.
                    getCities(areaData.get(arg2).id);

                    binding.spCity.setVisibility(View.VISIBLE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        binding.spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                ((TextView) arg0.getChildAt(0)).setTextSize(13);
                // Example: choosing the third city (position 2) clears localities to "Select
                // locality" and requests the localities of cityData.get(2).id.
                if (arg2>0) {

                    localityData.clear();
                    localityData.add(new CommanModel("", "Select locality"));
                    adapterLocality.notifyDataSetChanged();
                    getLocality(cityData.get(arg2).id);

                    binding.spLocality.setVisibility(View.VISIBLE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        binding.spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                ((TextView) arg0.getChildAt(0)).setTextSize(13);
                // Last level of the chain; the pincode spinner has no listener of its own, so
                // nothing is fetched below it.
                if (arg2>0) {
                    pincodeData.clear();
                    pincodeData.add(new CommanModel("", "Select Pincode"));
                    adapterPincode.notifyDataSetChanged();
                    getPincode(localityData.get(arg2).id);
                    binding.spPinCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The extra is parsed in every mode; only the view, edit and verify branches use it,
        // through the id read by getRetailerInfo.
        String info = getIntent().getExtras().getString("info");
        retailerInfo = new Gson().fromJson(info, RetailerModel.class);
        // View mode hides the submit button, edit and verify relabel it; all three wait for
        // getRetailerInfo, whose callback calls showInfo to load the rest.
        if (type == cmn.typDetail) {
            getRetailerInfo();
            binding.btAddRetailer.setVisibility(View.GONE);
            binding.titleLabel.setText("Retailer Details");
        } else if (type == cmn.typEdit) {
            getRetailerInfo();
            binding.btAddRetailer.setText("UPDATE");
            binding.titleLabel.setText("Update Retailer");
        } else if (type == cmn.typVerify) {
            getRetailerInfo();
            binding.btAddRetailer.setText("VERIFY");
            binding.titleLabel.setText("Verify Retailer");
        }
        else {
            // Create mode loads the admin and region lists straight away and starts with one empty
            // document row.
            getAdmin();
            getRegion();
            addDocsLayout();
        }

        // Each press appends another empty document row after those already shown.
        binding.ivAddDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDocsLayout();
            }
        });



        // The checks run top to bottom and stop at the first failure, showing its toast and, for
        // text fields, moving focus there; addRetailer runs only when all of them pass. In verify
        // mode the disabled fields still go through these checks with the values loaded from the
        // server.
        binding.btAddRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The GSTIN check uses getRawText rather than getText, and that same value is
                 // what addRetailer sends.
                 if (!cmn.isGSTINlValid(binding.etGSTNo.getRawText())) {
                    cmn.showToast("Please Enter Valid GSTIN No !!");
                     Log.e("mask","  " +binding.etGSTNo.getRawText() );
                    binding.etGSTNo.requestFocus();
                } else if (binding.etNAME.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Name !!");
                    binding.etNAME.requestFocus();
                } else if (!cmn.isEmailValid(binding.etEmail.getText().toString())) {
                    cmn.showToast("Please Enter Valid Email Address !!");
                    binding.etEmail.requestFocus();
                } else if (binding.etContactPerson.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Contact Person !!");
                    binding.etContactPerson.requestFocus();
                }
                else if (binding.etCode.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Code !!");
                    binding.etCode.requestFocus();
                }  else if (binding.etContactNo.getText().toString().length() != 10) {
                    cmn.showToast("Please Enter Valid Contact Number !!");
                    binding.etContactNo.requestFocus();
                } else if (binding.etContactAlterNo.getText().toString().length() != 10) {
                    cmn.showToast("Please Enter Valid Contact Number !!");
                    binding.etContactAlterNo.requestFocus();
                } else if (binding.spAdmin.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Admin !!");
                } else if (binding.etSaleParts.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Sale Parts !!");
                    binding.etSaleParts.requestFocus();
                } else if (binding.etShopSize.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Shop Size !!");
                    binding.etShopSize.requestFocus();
                } else if (binding.etTIN.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter TIN !!");
                    binding.etTIN.requestFocus();
                } else if (binding.etAddressLine1.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Address Line 1 !!");
                    binding.etAddressLine1.requestFocus();
                } else if (binding.etAddressLine2.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Address Line 2 !!");
                    binding.etAddressLine2.requestFocus();
                } else if (binding.spRegin.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select region !!");
                }
                else if (binding.spArea.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Area !!");
                }
                else if (binding.spCity.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select City !!");
                } else if (binding.spLocality.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Locality !!");
                } else if (binding.spPinCode.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Pincode !!");
                } else {
                    addRetailer();
                }
            }
        });
    }

    /**
     * Fills the text fields from the fetched retailer, then sets up the spinners and document rows
     * by mode. The empty-string concatenation turns non-string fields such as numbers into text
     * for setText.
     */
    void showInfo(RetailerModel model){
        binding.etGSTNo.setText(""+model.gstNo);
        binding.etNAME.setText(""+model.name);
        binding.etEmail.setText(""+model.email);
        binding.etContactPerson.setText(""+model.contactPerson);
        binding.etContactNo.setText(""+model.mobile);
        binding.etContactAlterNo.setText(""+model.alternateMobile);
        binding.etAddressLine1.setText(""+model.addressLine1);
        binding.etAddressLine2.setText(""+model.addressLine2);
        binding.etCode.setText(""+model.code);
        binding.etShopSize.setText(""+model.shopSize);
        binding.etSaleParts.setText(""+model.totalSaleParts);
        binding.etTIN.setText(""+model.tin);
        // View mode builds a one-entry list per spinner from the stored names, with empty ids, so
        // no server lists are loaded and the cascade listeners never fetch, since their only entry
        // sits at position 0.
        if (type==cmn.typDetail){
            adminData.add(new CommanModel("",""+model.admin.fullName));
            regionData.add(new CommanModel("",""+model.region.name));
            areaData.add(new CommanModel("",""+model.area.name));
            cityData.add(new CommanModel("",""+model.city.name));
            localityData.add(new CommanModel("",""+model.locality.name));
            pincodeData.add(new CommanModel("",""+model.pincode.name));
            // The stored documents are copied into docs so arrangeDocs can draw them as read-only
            // rows.
            docs.addAll(model.kycDocuments);
            // The admin adapter is built here instead of in getAdmin because that method is not
            // called in view mode.
            adapterAdmin = new ArrayAdapter<CommanModel>(getApplicationContext(),
                    android.R.layout.simple_spinner_dropdown_item, adminData);
            adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spAdmin.setAdapter(adapterAdmin);
            binding.spPinCode.setVisibility(View.VISIBLE);
            binding.spArea.setVisibility(View.VISIBLE);
            binding.spCity.setVisibility(View.VISIBLE);
            binding.spLocality.setVisibility(View.VISIBLE);
            binding.etGSTNo.setEnabled(false);
            binding.etNAME.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etContactPerson.setEnabled(false);
            binding.etContactNo.setEnabled(false);
            binding.etContactAlterNo.setEnabled(false);
            binding.etAddressLine1.setEnabled(false);
            binding.etAddressLine2.setEnabled(false);
            binding.etCode.setEnabled(false);
            binding.etTIN.setEnabled(false);
            binding.etSaleParts.setEnabled(false);
            binding.etShopSize.setEnabled(false);
            adapterAdmin.notifyDataSetChanged();
            binding.spAdmin.setSelection(0);
            binding.spAdmin.setEnabled(false);
            adapterCity.notifyDataSetChanged();
            binding.spCity.setSelection(0);
            binding.spCity.setEnabled(false);
            adapterspRegin.notifyDataSetChanged();
            binding.spRegin.setSelection(0);
            binding.spRegin.setEnabled(false);
            adapterArea.notifyDataSetChanged();
            binding.spArea.setSelection(0);
            binding.spArea.setEnabled(false);

            adapterLocality.notifyDataSetChanged();
            binding.spLocality.setSelection(0);
            binding.spLocality.setEnabled(false);
            adapterPincode.notifyDataSetChanged();
            binding.spPinCode.setSelection(0);
            binding.spPinCode.setEnabled(false);
            arrangeDocs();
        }
        else if (type == cmn.typVerify) {
            retailerInfo = model;
            getAdmin();
            getRegion();
            binding.etGSTNo.setEnabled(false);
            binding.etNAME.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etContactPerson.setEnabled(false);
            binding.etContactNo.setEnabled(false);
            binding.etContactAlterNo.setEnabled(false);
            binding.etAddressLine1.setEnabled(false);
            binding.etAddressLine2.setEnabled(false);
            binding.etCode.setEnabled(false);
            binding.etTIN.setEnabled(false);
            binding.etSaleParts.setEnabled(false);
            binding.etShopSize.setEnabled(false);
            binding.spAdmin.setSelection(0);
            binding.spAdmin.setEnabled(false);
            adapterCity.notifyDataSetChanged();
            binding.spCity.setSelection(0);
            binding.spCity.setEnabled(false);
            adapterspRegin.notifyDataSetChanged();
            binding.spRegin.setSelection(0);
            binding.spRegin.setEnabled(false);
            adapterArea.notifyDataSetChanged();
            binding.spArea.setSelection(0);
            binding.spArea.setEnabled(false);
            adapterLocality.notifyDataSetChanged();
            binding.spLocality.setSelection(0);
            binding.spLocality.setEnabled(false);
            adapterPincode.notifyDataSetChanged();
            binding.spPinCode.setSelection(0);
            binding.spPinCode.setEnabled(false);
            docs.addAll(model.kycDocuments);
            arrangeDocs();
        }
        else if (type == cmn.typEdit) {
            retailerInfo = model;
            docs.addAll(model.kycDocuments);
            getAdmin();
            getRegion();
            arrangeDocs();
        }
        else {
            retailerInfo = model;
            getAdmin();
            getRegion();
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result carrying data is taken as the picker's answer for the row at requestIndex;
        // the request code is not checked here.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            Log.e("Image Array ", "Size = " + images.size() +
                    "Request code = " + requestCode);
            // Only the first picked image is used, which matches the picker being started in
            // single mode with a limit of 1.
            Bitmap bm = BitmapFactory.decodeFile(images.get(0).getPath());
            // The bitmap becomes a base64 string through cmn, and that string is later sent as the
            // document's fileUrl.
            String imageStr = cmn.parseImagetoBase64(bm);
            docs.get(requestIndex).image = imageStr;
            docs.get(requestIndex).docName = images.get(0).getName();
            // Redrawing the rows makes the document name field show the picked file's name.
            arrangeDocs();
        }
    }


    /**
     * Builds the request body from the form and sends it; the Handler below runs on the main
     * thread because this method is called from the submit click.
     */
    void addRetailer(){
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        // Any reply that parses as a JSON object counts as success and closes the
                        // screen; the parsed object itself is not read. Text that is not a JSON
                        // object only shows the invalid-response toast and keeps the form open.
                        JSONObject object = new JSONObject(response);
                        if (type == cmn.typVerify) {
                            cmn.showToast("Retailer Verified Successfully !!");
                        }
                        else{
                            cmn.showToast("Retailer Saved Successfully !!");
                        }
                        finish();
                        overridePendingTransition( R.anim.fade_in,R.anim.fade_out );
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddRetailers.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        try {
            // Edit sends the stored id so the server updates that record; every other mode sends
            // an explicit JSON null id.
            if (type == cmn.typEdit){
                body.put("id", retailerInfo.id);
            }
            else{
                body.put("id",JSONObject.NULL);
            }
            // The GSTIN is sent upper-cased, so input typed in lower case still reaches the server
            // in capitals.
            body.put("gstNo",binding.etGSTNo.getRawText().toUpperCase());
            body.put("name",binding.etNAME.getText().toString());
            body.put("contactPerson",binding.etContactPerson.getText().toString());
            body.put("email",binding.etEmail.getText().toString());
            body.put("mobile",binding.etContactNo.getText().toString());
            body.put("alternateMobile",binding.etContactAlterNo.getText().toString());
            body.put("totalSaleParts",binding.etSaleParts.getText().toString());
            body.put("shopSize",binding.etShopSize.getText().toString());
            body.put("tin",binding.etTIN.getText().toString());
            body.put("code",binding.etCode.getText().toString());

            body.put("addressLine1",binding.etAddressLine1.getText().toString());
            body.put("addressLine2",binding.etAddressLine2.getText().toString());

            // Each reference is sent as an object holding only an id, read from the list at the
            // spinner's selected position; validation has already ruled out the placeholder with
            // its empty id. In edit mode an admin appended by getAdmin supplies
            // retailerInfo.admin.id here.
            body.put("retailerAdmin",new JSONObject().put("id",adminData.get(binding.spAdmin.getSelectedItemPosition()).id));
            body.put("region",new JSONObject().put("id",regionData.get(binding.spRegin.getSelectedItemPosition()).id));
            body.put("area",new JSONObject().put("id",areaData.get(binding.spArea.getSelectedItemPosition()).id));
            body.put("city",new JSONObject().put("id",cityData.get(binding.spCity.getSelectedItemPosition()).id));
            body.put("locality",new JSONObject().put("id",localityData.get(binding.spLocality.getSelectedItemPosition()).id));
            body.put("pincode",new JSONObject().put("id",pincodeData.get(binding.spPinCode.getSelectedItemPosition()).id));

            JSONArray docsArr = new JSONArray();
            // Rows whose number field is empty are left out. For example, with two rows where only
            // the first has "1234", the array holds one entry.
            for (int i = 0; i < docs.size(); i++) {
                AttachmentModel model = docs.get(i);
                TextInputEditText etNumber = (TextInputEditText) model.row.findViewById(R.id.etAadharnumber);
                if (!etNumber.getText().toString().isEmpty()) {
                    JSONObject object = new JSONObject();
                    Spinner spinner = (Spinner) model.row.findViewById(R.id.spDoc);
                    // The document type comes only from the row spinner's position: 0 gives
                    // AADHAR_CARD and any other position gives PAN_CARD.
                    if (spinner.getSelectedItemPosition() == 0) {
                        object.put("name", "AADHAR_CARD");
                    }
                    else {
                        object.put("name", "PAN_CARD");
                    }
                    object.put("number", etNumber.getText().toString());
                    object.put("fileName", model.docName);
                    // fileUrl carries the base64 image set by onActivityResult, or the value the
                    // row was created or loaded with if nothing was picked.
                    object.put("fileUrl", model.image);
                    docsArr.put(object);
                }
            }

            body.put("kycDocuments",docsArr);

        }
        catch (JSONException e){
            // A JSON failure is only logged; the request below still goes out with whatever the
            // body holds at that point.
            e.printStackTrace();
        }
        // Edit sends the full body with PUT to "retailer", verify ignores the body and sends only
        // the id with status VERIFIED to "retailer/status", and every other mode POSTs the body to
        // "retailer".
        if (type == cmn.typEdit){
            new HttpRequest("retailer", body, handler, this).putAPI();
        }
        else if (type == cmn.typVerify) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", retailerInfo.id);
                object.put("status", "VERIFIED");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new HttpRequest("retailer/status", object, handler, this).putAPI();
        }
        else {
            new HttpRequest("retailer", body, handler, this).postAPI();
        }
    }

    /**
     * Loads regions into regionData behind a placeholder. Unlike the other loaders, the reply is
     * an object whose "grid" array holds the items; when that array is missing, only the
     * placeholder is added.
     */
    void getRegion() {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray arr = object.optJSONArray("grid");
                        // The placeholder is added here instead of by a caller because no earlier
                        // step resets regionData.
                        regionData.add(new CommanModel("", "Select Region"));
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            regionData.add(new CommanModel(arr.optJSONObject(i).optString("id"),
                                    arr.optJSONObject(i).optString("name")));
                        }
                        // Edit and verify select the stored region by its id, compared ignoring
                        // case, and start loading its areas. If no id matches, nothing is selected.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterspRegin.notifyDataSetChanged();
                            for (int i = 0; i < regionData.size(); i++) {
                                if (regionData.get(i).id.equalsIgnoreCase(retailerInfo.region.id)) {
                                    binding.spRegin.setSelection(i);
                                    return;
                                }
                            }
                        } else {
                            // In create mode the placeholder stays selected, and since the region
                            // listener ignores position 0, no areas are requested until the user
                            // picks a region.
                            adapterspRegin.notifyDataSetChanged();
                            binding.spRegin.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The query asks for up to 500 regions starting at position 0.
        new HttpRequest("region?startPosition=0&maxResult=500", body, handler, this).getAPI(false);
    }

    /**
     * Appends the areas of the given region after the placeholder that the region listener already
     * put in areaData; the reply here is a bare JSON array.
     */
    void getAreas(String id) {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONArray arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            areaData.add(new CommanModel(arr.optJSONObject(i).optString("id"),
                                    arr.optJSONObject(i).optString("name")));
                        }
                        // In edit and verify modes the stored id is selected on the first load.
                        // Otherwise the list is shown with the placeholder selected.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            // A match returns with isFirst still true, so the city load that the
                            // area listener then starts also reselects its stored id. Example:
                            // stored area at index 3 is selected, its listener calls getCities,
                            // and getCities reselects the stored city the same way.
                            if (isFirst) {
                                for (int i = 0; i < areaData.size(); i++) {
                                    if (areaData.get(i).id.equalsIgnoreCase(retailerInfo.area.id)) {
                                        adapterArea.notifyDataSetChanged();
                                        binding.spArea.setSelection(i);
                                        return;
                                    }
                                }
                                // No stored area was found in the list, so reselection stops here
                                // and every later load in this chain shows just the placeholder.
                                isFirst = false;
                            }
                            adapterArea.notifyDataSetChanged();
                            binding.spArea.setSelection(0);
                        } else {
                            adapterArea.notifyDataSetChanged();
                            binding.spArea.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The region id is appended unencoded to the query string.
        new HttpRequest("area?findBy=region&id=" + id, body, handler, this).getAPI(false);
    }

    /**
     * Same pattern as getAreas, one level down: appends cities after the placeholder and, while
     * isFirst is true, reselects retailerInfo.city.id.
     */
    void getCities(String id) {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONArray arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            cityData.add(new CommanModel(arr.optJSONObject(i).optString("id"),
                                    arr.optJSONObject(i).optString("name")));
                        }
                        // Selecting a match in code fires the city listener, which starts
                        // getLocality for that city and so continues the chain.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            if (isFirst) {
                                for (int i = 0; i < cityData.size(); i++) {
                                    if (cityData.get(i).id.equalsIgnoreCase(retailerInfo.city.id)) {
                                        adapterCity.notifyDataSetChanged();
                                        binding.spCity.setSelection(i);
                                        return;
                                    }
                                }
                                isFirst = false;
                            }
                            adapterCity.notifyDataSetChanged();
                            binding.spCity.setSelection(0);
                        } else {
                            adapterCity.notifyDataSetChanged();
                            binding.spCity.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Cities are fetched from a path built around the area id rather than a query parameter.
        new HttpRequest("area/" + id + "/city", body, handler, this).getAPI(false);
    }

    /**
     * Same pattern for localities, matched against retailerInfo.locality.id; a match fires the
     * locality listener, which starts getPincode.
     */
    void getLocality(String id) {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONArray arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            localityData.add(new CommanModel(arr.optJSONObject(i).optString("id"),
                                    arr.optJSONObject(i).optString("name")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            if (isFirst) {
                                for (int i = 0; i < localityData.size(); i++) {
                                    if (localityData.get(i).id.equalsIgnoreCase(retailerInfo.locality.id)) {
                                        adapterLocality.notifyDataSetChanged();
                                        binding.spLocality.setSelection(i);
                                        return;
                                    }
                                }
                                isFirst = false;
                            }
                            adapterLocality.notifyDataSetChanged();
                            binding.spLocality.setSelection(0);
                        } else {
                            adapterLocality.notifyDataSetChanged();
                            binding.spLocality.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("locality?findBy=city&id=" + id, body, handler, this).getAPI(false);
    }

    /**
     * Last loader in the chain; the shown text is taken from each item's "pincode" field instead
     * of "name".
     */
    void getPincode(String id) {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONArray arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            pincodeData.add(new CommanModel(arr.optJSONObject(i).optString("id"),
                                    arr.optJSONObject(i).optString("pincode")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            if (isFirst) {
                                for (int i = 0; i < pincodeData.size(); i++) {
                                    if (pincodeData.get(i).id.equalsIgnoreCase(retailerInfo.pincode.id)) {
                                        adapterPincode.notifyDataSetChanged();
                                        binding.spPinCode.setSelection(i);
                                        // Unlike the levels above, a match here also clears
                                        // isFirst, because the chain ends at pincode and any later
                                        // change the user makes must not jump back to stored ids.
                                        isFirst = false;
                                        return;
                                    }
                                }
                                isFirst = false;
                            }
                            adapterPincode.notifyDataSetChanged();
                            binding.spPinCode.setSelection(0);
                        } else {
                            adapterPincode.notifyDataSetChanged();
                            binding.spPinCode.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("locality/" + id + "/pincode", body, handler, this).getAPI(false);
    }

    /**
     * Loads users with the RETAILER_ADMINISTRATOR role into adminData behind a placeholder,
     * building a new adapter on each response and attaching it to spAdmin only here.
     */
    void getAdmin() {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONArray arr = new JSONArray(response);

                        adminData.add(new CommanModel("", "Select Admin"));
                        for (int i = 0; i < arr.length(); i++) {
                            // Each label is "fullName | mobile", so two admins with the same name
                            // can still be told apart.
                            String name = arr.optJSONObject(i).optString("fullName")+" | "+arr.optJSONObject(i).optString("mobile");
                            adminData.add(new CommanModel(arr.optJSONObject(i).optString("id"), name));
                        }
                        adapterAdmin = new ArrayAdapter<CommanModel>(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, adminData);
                        adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // In edit and verify mode the stored admin is selected by id, ignoring
                        // case.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            for (int i = 0; i < adminData.size(); i++) {
                                if (adminData.get(i).id.equalsIgnoreCase(retailerInfo.admin.id)) {
                                    binding.spAdmin.setAdapter(adapterAdmin);
                                    binding.spAdmin.setSelection(i);
                                    return;
                                }
                            }
                            // the retailer's admin is not in the list: add it so it can be shown
                            adminData.add(new CommanModel(retailerInfo.admin.id, retailerInfo.admin.fullName));
                            // The adapter wraps adminData, so the entry added just above appears
                            // as the last item and is selected at size minus 1. Example:
                            // [placeholder, A, B] plus the stored admin gives four entries and
                            // selects index 3, labelled with the full name only.
                            binding.spAdmin.setAdapter(adapterAdmin);
                            binding.spAdmin.setSelection(adminData.size() - 1);
                        } else binding.spAdmin.setAdapter(adapterAdmin);

                        binding.spAdmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                                       long arg3) {
                                ((TextView) arg0.getChildAt(0)).setTextSize(13);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The role filter in the query limits the list to retailer administrators.
        new HttpRequest("user?Find=ByRole&roleName=RETAILER_ADMINISTRATOR", body, handler, this).getAPI(false);
    }

    /**
     * Fetches the full retailer by the id from the "info" extra, parses it with Parser and hands
     * it to showInfo, which sets up the rest of the screen for the current mode.
     */
    void getRetailerInfo() {
        JSONObject body = new JSONObject();
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        RetailerModel model = new Parser(AddRetailers.this).parseRetailer(object);
                        showInfo(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRetailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("retailer/" + retailerInfo.id, body, handler, this).getAPI(true);
    }

    void addDocsLayout() {
        // The row is inflated without a parent so that arrangeDocs can add it to holderDocs.
        View row = LayoutInflater.from(this).inflate(R.layout.docs_row, null);

        // The new model starts with empty strings and keeps the row view, so addRetailer can later
        // read the row's number field and type spinner.
        docs.add(new AttachmentModel("", "", row, ""));
        arrangeDocs();
    }

    /**
     * Clears holderDocs and adds every row again in docs order, refreshing each row's tag to its
     * current index so the delete and pick buttons always act on the right entry.
     */
    void arrangeDocs(){
        Log.e("docs size = ",""+docs.size());
        // Removing all rows first is required because each row view can have only one parent, and
        // the same views are added again below.
        binding.holderDocs.removeAllViews();
        for (int i = 0;i< docs.size();i++){
            View doc = docs.get(i).row;
            // the tag holds the row's index in docs
            doc.setTag(i);
            TextInputEditText etName = (TextInputEditText) doc.findViewById(R.id.etDocName);
            TextInputEditText etNumber = (TextInputEditText) doc.findViewById(R.id.etAadharnumber);
            ImageView imgDelete = (ImageView) doc.findViewById(R.id.ivDelete);
            ImageView imgPickDoc = (ImageView) doc.findViewById(R.id.ivPickDoc);
            Spinner spinner = (Spinner) doc.findViewById(R.id.spDoc);

            // View mode makes every row read-only and hides its pick and delete buttons.
            if (type == cmn.typDetail){
                etNumber.setEnabled(false);
                etName.setEnabled(false);
                spinner.setEnabled(false);
                imgPickDoc.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
            }
            else{
                // Showing docName here is how a picked file's name appears once onActivityResult
                // redraws the rows.
                etName.setText(docs.get(i).docName);
                doc.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("size ",""+docs.size() + doc.getTag());
                        // parseInt yields a primitive int, so this is the index-based remove,
                        // deleting the entry at the row's current position.
                        docs.remove(Integer.parseInt(String.valueOf(doc.getTag())));
                        Log.e("size ",""+docs.size() + doc.getTag());
                        // Redrawing after removal renumbers the remaining rows' tags.
                        arrangeDocs();
                    }
                });
                doc.findViewById(R.id.ivPickDoc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which row asked for an image so onActivityResult can store the
                        // result into docs at this index.
                        requestIndex = (int) doc.getTag();
                        ImagePicker.with(AddRetailers.this)
                                .setToolbarColor("#1EBAD3")
                                .setStatusBarColor("#1EBAD3")
                                .setToolbarTextColor("#FFFFFF")
                                .setToolbarIconColor("#FFFFFF")
                                .setProgressBarColor("#4CAF50")
                                .setBackgroundColor("#FFFFFF")
                                .setCameraOnly(false)
                                .setMultipleMode(false)
                                .setFolderMode(true)
                                .setShowCamera(true)
                                .setFolderTitle("Albums")
                                .setImageTitle("Galleries")
                                .setDoneTitle("Done")
                                .setLimitMessage("You have reached selection limit")
                                .setMaxSize(1)
                                .setSavePath("ImagePicker")
                                .setAlwaysShowDoneButton(true)
                                .setRequestCode(requestShop)
                                .setKeepScreenOn(true)
                                .start();
                    }
                });
            }
            // Rows are added in list order, so on-screen order always matches docs and the indices
            // stored in the tags.
            binding.holderDocs.addView(doc);
        }
    }
}
