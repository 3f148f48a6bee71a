/*
 * Shows a form that creates, edits, verifies or displays one distributor, with the mode chosen by
 * the integer "type" extra, and sends the result to the server through HttpRequest. Each fetch
 * method sends one request and handles the reply in its own Handler, filling a backing list whose
 * index 0 is normally a "Select ..." placeholder. The region, area, city, locality and pincode
 * spinners form a chain: picking a real item clears the next list, fetches it by the chosen id and
 * hides the deeper spinners. In edit and verify modes the stored distributor is fetched first, and
 * while isFirst holds, each reply selects the stored id, which fires the next listener and walks
 * the chain down to the pincode. KYC document rows live in docs and are redrawn by arrangeDocs,
 * get their image from the picker through onActivityResult, and are packed into the JSON that
 * addDSR sends once the button's checks pass.
 */
package com.fenvavex.salesforceautomation.Activites;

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
import com.fenvavex.salesforceautomation.Models.DistributorModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddDistributersBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDistributers extends AppCompatActivity {
    /**
     * Generated binding for activity_add_distributers; every view below is reached through it.
     */
    private ActivityAddDistributersBinding binding;
    /**
     * The region, area, city, locality and pincode adapters are built in onCreate. The admin and
     * ASM adapters are built only in getAdmin, getAsm or the detail branch of showInfo, so they
     * stay null until one of those runs.
     */
    private ArrayAdapter<CommanModel> adapterAdmin, adapterASM, adapterArea,adapterCity, adapterLocality,adapterPincode,adapterspRegin;
    /**
     * Request code passed to the image picker. onActivityResult does not compare against it.
     */
    private int requestShop = 101;
    /**
     * Position in docs of the row whose pick icon was tapped last. onActivityResult writes the
     * picked image into that entry.
     */
    private int requestIndex = 0;
    Comman cmn;

    /**
     * Backing lists for the spinners, each filled in place so the adapters built over them see the
     * changes after notifyDataSetChanged. In the modes that fetch from the server, index 0 holds a
     * placeholder with an empty id. The submit checks and the cascade listeners both rely on that.
     */
    private ArrayList<CommanModel> adminData = new ArrayList<>();
    private ArrayList<CommanModel> asmData = new ArrayList<>();
    private ArrayList<CommanModel> regionData = new ArrayList<>();
    private ArrayList<CommanModel> areaData = new ArrayList<>();
    private ArrayList<CommanModel> cityData = new ArrayList<>();
    private ArrayList<CommanModel> localityData = new ArrayList<>();
    private ArrayList<CommanModel> pincodeData = new ArrayList<>();
    /**
     * One entry per KYC document row. Each entry holds the inflated row view, so a list index maps
     * directly to the view shown at that position.
     */
    private ArrayList<AttachmentModel> docs = new ArrayList<>();
    /**
     * Compared against cmn.typDetail, cmn.typEdit and cmn.typVerify. A value matching none of them
     * is treated as add mode.
     */
    private int type = 0;
    /**
     * Starts as the record from the "info" extra, which is used for its id. In edit and verify it
     * is replaced by the fully parsed server record, and the fetch handlers match stored ids
     * against that record.
     */
    private DistributorModel dsrInfo = new DistributorModel();
    TextInputEditText etDOB;
    /**
     * Stays true until the first pincode reply in edit or verify mode. While it holds, the area,
     * city, locality and pincode handlers select the stored ids, so the chain fills itself once
     * and then leaves later choices to the user.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_distributers);
        // The back button closes the screen with the same fade pair used after a successful save.
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        // A missing extra yields 0, which picks add mode unless one of cmn's mode constants also
        // equals 0.
        type = getIntent().getIntExtra("type", 0);

        // These adapters wrap the shared lists directly, so the fetch handlers only mutate the
        // lists and call notifyDataSetChanged instead of rebuilding adapters.
        adapterArea = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, areaData);
        binding.spArea.setAdapter(adapterArea);
        adapterspRegin = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
        binding.spRegin.setAdapter(adapterspRegin);

        adapterCity = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cityData);
        adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spCity.setAdapter(adapterCity);
        adapterLocality = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, localityData);
        adapterLocality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spLocality.setAdapter(adapterLocality);
        adapterPincode = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, pincodeData);
        binding.spPinCode.setAdapter(adapterPincode);

        // First link of the location chain. The handlers that select a region programmatically
        // also land here, so one path serves both a user choice and the automatic fill in edit and
        // verify.
        binding.spRegin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv;
                // Child 0 of a spinner is the view showing the current selection. Resizing it on
                // each selection keeps the displayed text at 13sp.
                tv = (TextView) adapterView.getChildAt(0);
                tv.setTextSize(13);
                // Index 0 is the placeholder, or in detail mode the only entry, so choosing it
                // fetches nothing and leaves the lower spinners untouched.
                if(i > 0){
                    // The list is reset to a single placeholder before the fetch, and getAreas
                    // appends the reply after it. For example, picking the region at index 2 sends
                    // regionData.get(2).id, and areaData is ["Select Area"] until three returned
                    // areas make its size 4.
                    areaData.clear();
                    areaData.add(new CommanModel("","Select Area"));
                    adapterArea.notifyDataSetChanged();
                    getAreas(regionData.get(i).id);
                    // Only the next spinner is shown. The deeper ones are hidden because their
                    // lists still belong to the previous area, city or locality until their own
                    // parent is chosen again.
                    binding.spArea.setVisibility(View.VISIBLE);
                    binding.spCity.setVisibility(View.GONE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv;
                tv = (TextView) adapterView.getChildAt(0);
                tv.setTextSize(13);
                // Same pattern one level down: reset cityData to its placeholder, fetch the cities
                // of the chosen area, and hide locality and pincode.
                if(i > 0){
                    cityData.clear();
                    cityData.add(new CommanModel("","Select City"));
                    adapterCity.notifyDataSetChanged();
                    getCities(areaData.get(i).id);
                    binding.spCity.setVisibility(View.VISIBLE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv;
                tv = (TextView) adapterView.getChildAt(0);
                tv.setTextSize(13);
                // Reset the locality list to its placeholder, fetch by the chosen city's id, show
                // locality and hide pincode.
                if(i > 0){
                    localityData.clear();
                    localityData.add(new CommanModel("","Select locality"));
                    adapterLocality.notifyDataSetChanged();
                    getLocality(cityData.get(i).id);
                    binding.spLocality.setVisibility(View.VISIBLE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv;
                tv = (TextView) adapterView.getChildAt(0);
                tv.setTextSize(13);
                // Last cascade step. Choosing a locality reloads and shows the pincode list, which
                // has no listener of its own that fetches anything.
                if(i > 0){
                    pincodeData.clear();
                    pincodeData.add(new CommanModel("","Select Pincode"));
                    adapterPincode.notifyDataSetChanged();
                    getPincode(localityData.get(i).id);
                    binding.spPinCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The "info" extra is JSON for a DistributorModel. getDSRInfo uses only its id to fetch
        // the full record.
        String info = getIntent().getExtras().getString("info");
        dsrInfo = new Gson().fromJson(info, DistributorModel.class);

        // Detail, edit and verify all start by fetching the stored record, and showInfo finishes
        // their setup once it arrives. Only the button text and the title are set here.
        if (type == cmn.typDetail) {
            getDSRInfo();
            binding.btAddDSR.setVisibility(View.GONE);
            binding.titleLabel.setText("Distributor Details");
        } else if (type == cmn.typEdit) {
            getDSRInfo();
            binding.btAddDSR.setText("UPDATE");
            binding.titleLabel.setText("Update Distributor");
        } else if (type == cmn.typVerify) {
            getDSRInfo();
            binding.btAddDSR.setText("VERIFY");
            binding.titleLabel.setText("Verify Distributor");
        } else {
            // Add mode fetches the pick lists straight away and starts with one blank document
            // row. No stored record is loaded.
            getAsm();
            getAdmin();
            getRegion();
            addDocsLayout();
        }

        // Each tap appends another blank document row and redraws the holder.
        binding.ivAddDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDocsLayout();
            }
        });

        binding.btAddDSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and the first failure shows a toast and, for text
                // fields, moves focus there, so nothing is sent until every check passes. The GST
                // field and the document rows are not checked here.
                if (binding.etNAME.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Name !!");
                    binding.etNAME.requestFocus();
                } else if (!cmn.isEmailValid(binding.etEmail.getText().toString())) {
                    cmn.showToast("Please Enter Valid Email Address !!");
                    binding.etEmail.requestFocus();
                } else if (binding.etContactPerson.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Contact Person !!");
                    binding.etContactPerson.requestFocus();
                } else if (binding.etCode.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Code !!");
                    binding.etCode.requestFocus();
                } else if (binding.etContactNo.getText().toString().length() != 10) {
                    cmn.showToast("Please Enter Valid Contact Number !!");
                    binding.etContactNo.requestFocus();
                } else if (binding.etContactAlterNo.getText().toString().length() != 10) {
                    cmn.showToast("Please Enter Valid Contact Number !!");
                    binding.etContactAlterNo.requestFocus();
                } else if (binding.etCreditLimit.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Credit limit !!");
                    binding.etCreditLimit.requestFocus();
                } else if (binding.etMaxCreditDays.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Max Credit days !!");
                    binding.etMaxCreditDays.requestFocus();
                } else if (binding.etCIN.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter CIN !!");
                    binding.etCIN.requestFocus();
                } else if (binding.etCST.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter CST !!");
                    binding.etCST.requestFocus();
                } else if (binding.spAdmin.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Admin !!");
                } else if (binding.spASM.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select ASM !!");
                } else if (binding.etAddressLine1.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Address Line 1 !!");
                    binding.etAddressLine1.requestFocus();
                } else if (binding.etAddressLine2.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Address Line 2 !!");
                    binding.etAddressLine2.requestFocus();
                } else if (binding.spRegin.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select region !!");
                } else if (binding.spArea.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Area !!");
                } else if (binding.spCity.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select City !!");
                } else if (binding.spLocality.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Locality !!");
                } else if (binding.spPinCode.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Pincode !!");
                } else {
                    // addDSR reads the spinners' current positions itself, so it must run only
                    // after these checks have ruled out the placeholders.
                    addDSR();
                }
            }
        });
    }

    /**
     * Called from getDSRInfo with the parsed server record. It fills every text field, then locks
     * or fetches according to the mode.
     */
    void showInfo(DistributorModel info) {
        // Prefixing with "" turns each value, numeric or not, into text for setText.
        binding.etGSTNo.setText("" + info.gstNo);
        binding.etNAME.setText("" + info.name);
        binding.etEmail.setText("" + info.email);
        binding.etContactPerson.setText("" + info.contactPerson);
        binding.etContactNo.setText("" + info.mobile);
        binding.etContactAlterNo.setText("" + info.alternateMobile);
        binding.etAddressLine1.setText("" + info.addressLine1);
        binding.etAddressLine2.setText("" + info.addressLine2);
        binding.etCode.setText("" + info.code);
        binding.etCreditLimit.setText("" + info.creditLimit);
        binding.etMaxCreditDays.setText("" + info.maxCreditDays);
        binding.etCIN.setText("" + info.cin);
        binding.etCST.setText("" + info.cst);

        if (type == cmn.typDetail) {
            // Detail mode fetches no pick lists. Each related item becomes a single entry with an
            // empty id and its display name. Because that entry sits at index 0, the cascade
            // listeners' i > 0 guard stops them from fetching anything.
            adminData.add(new CommanModel("", "" + info.admin.fullName));
            asmData.add(new CommanModel("", "" + info.asm.fullName));
            regionData.add(new CommanModel("", "" + info.region.name));
            areaData.add(new CommanModel("", "" + info.area.name));
            cityData.add(new CommanModel("", "" + info.city.name));
            localityData.add(new CommanModel("", "" + info.locality.name));
            pincodeData.add(new CommanModel("", "" + info.pincode.name));

            // Stored documents come with the record, and arrangeDocs later locks their rows
            // because the mode is detail.
            docs.addAll(info.kycDocuments);

            // The admin and ASM adapters are built here because getAdmin and getAsm, which
            // otherwise build them, are not called in detail mode.
            adapterAdmin = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, adminData);
            adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spAdmin.setAdapter(adapterAdmin);
            adapterASM = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, asmData);
            adapterASM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spASM.setAdapter(adapterASM);
            binding.spPinCode.setVisibility(View.VISIBLE);
            binding.spArea.setVisibility(View.VISIBLE);
            binding.spCity.setVisibility(View.VISIBLE);
            binding.spLocality.setVisibility(View.VISIBLE);

            // Every field and spinner is disabled, and the save button was hidden in onCreate, so
            // the screen is read-only.
            binding.etGSTNo.setEnabled(false);
            binding.etNAME.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etContactPerson.setEnabled(false);
            binding.etContactNo.setEnabled(false);
            binding.etContactAlterNo.setEnabled(false);
            binding.etAddressLine1.setEnabled(false);
            binding.etAddressLine2.setEnabled(false);
            binding.etCode.setEnabled(false);
            binding.etCST.setEnabled(false);
            binding.etCIN.setEnabled(false);
            binding.etCreditLimit.setEnabled(false);
            binding.etMaxCreditDays.setEnabled(false);
            adapterAdmin.notifyDataSetChanged();
            binding.spAdmin.setSelection(0);
            binding.spAdmin.setEnabled(false);
            adapterASM.notifyDataSetChanged();
            binding.spASM.setSelection(0);
            binding.spASM.setEnabled(false);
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

            // Draw the stored document rows with pick and delete hidden.
            arrangeDocs();
        } else if (type == cmn.typVerify) {
            // Verify keeps the parsed record so the fetch handlers can match its ids. The text
            // fields are locked, but the spinners are still filled and moved by those handlers'
            // setSelection calls, which drive the cascade even while the spinners are disabled.
            dsrInfo = info;
            getAdmin();
            getRegion();
            getAsm();

            binding.etGSTNo.setEnabled(false);
            binding.etNAME.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etContactPerson.setEnabled(false);
            binding.etContactNo.setEnabled(false);
            binding.etContactAlterNo.setEnabled(false);
            binding.etAddressLine1.setEnabled(false);
            binding.etAddressLine2.setEnabled(false);
            binding.etCode.setEnabled(false);
            binding.etCST.setEnabled(false);
            binding.etCIN.setEnabled(false);
            binding.etCreditLimit.setEnabled(false);
            binding.etMaxCreditDays.setEnabled(false);
            binding.spAdmin.setSelection(0);
            binding.spAdmin.setEnabled(false);
            binding.spASM.setSelection(0);
            binding.spASM.setEnabled(false);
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

            // Verify shows the stored documents. Only the id and the requested status are sent, so
            // their rows do not affect the request.
            docs.addAll(info.kycDocuments);
            arrangeDocs();
        } else if(type == cmn.typEdit){
            // Edit leaves every field enabled. The stored ids are preselected as the admin, ASM
            // and region replies arrive, and the location chain follows from the region.
            dsrInfo = info;
            docs.addAll(info.kycDocuments);
            getAdmin();
            getAsm();
            getRegion();
            arrangeDocs();
        } else {
            dsrInfo = info;
            getAdmin();
            getRegion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result that carries data is treated as the picker's reply for the row at
        // requestIndex.
        if (resultCode == RESULT_OK && data != null) {
            // The picker returns its selection under this key. Single mode with a maximum of one
            // means only the first image is used.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            Log.e("Image Array ", "Size = " + images.size() + "Request code = " + requestCode);
            Bitmap myBitmap = BitmapFactory.decodeFile(images.get(0).getPath());
            // The image is stored as a base64 string from cmn and its file name as docName. The
            // redraw then shows that name in the row's name field.
            docs.get(requestIndex).image = cmn.parseImagetoBase64(myBitmap);
            docs.get(requestIndex).docName = images.get(0).getName();
            arrangeDocs();
        }
    }

    /*******************************************************API************************************************/

    void addDSR() {

        JSONObject input = new JSONObject();
        // The reply body is parsed only to confirm it is a JSON object; its contents are not read.
        // Any object counts as success, shows the matching toast and closes the screen.
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // HttpRequest hands the reply text over under "message". Null means no reply
                // arrived.
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (type == cmn.typVerify) {
                            cmn.showToast("Distributor Verified Successfully !!");
                        } else {
                            cmn.showToast("Distributor Saved Successfully !!");
                        }
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a JSON object keeps the screen open so the user can
                        // retry.
                        Toast.makeText(AddDistributers.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        try {
            // Only edit carries the stored id. Add sends JSON null, so its POST creates a new
            // record.
            if (type == cmn.typEdit) {
                input.put("id", dsrInfo.id);
            } else {
                input.put("id", JSONObject.NULL);
            }
            // The GST number comes from getRawText and is uppercased. Credit limit and max credit
            // days are sent as the strings typed, not as numbers.
            input.put("gstNo", binding.etGSTNo.getRawText().toString().toUpperCase());
            input.put("name", binding.etNAME.getText().toString());
            input.put("contactPerson", binding.etContactPerson.getText().toString());
            input.put("email", binding.etEmail.getText().toString());
            input.put("mobile", binding.etContactNo.getText().toString());
            input.put("alternateMobile", binding.etContactAlterNo.getText().toString());
            input.put("creditLimit", binding.etCreditLimit.getText().toString());
            input.put("maxCreditDays", binding.etMaxCreditDays.getText().toString());
            input.put("cin", binding.etCIN.getText().toString());
            input.put("cst", binding.etCST.getText().toString());
            input.put("code", binding.etCode.getText().toString());
            input.put("addressLine1", binding.etAddressLine1.getText().toString());
            input.put("addressLine2", binding.etAddressLine2.getText().toString());
            // Each reference is sent as {"id": ...}, taken from the list entry at the spinner's
            // selected position. For example, admin position 2 sends adminData.get(2).id.
            input.put("distributorAdmin", new JSONObject().put("id", adminData.get(binding.spAdmin.getSelectedItemPosition()).id));
            input.put("asm", new JSONObject().put("id", asmData.get(binding.spASM.getSelectedItemPosition()).id));
            input.put("region", new JSONObject().put("id", regionData.get(binding.spRegin.getSelectedItemPosition()).id));
            input.put("area", new JSONObject().put("id", areaData.get(binding.spArea.getSelectedItemPosition()).id));
            input.put("city", new JSONObject().put("id", cityData.get(binding.spCity.getSelectedItemPosition()).id));
            input.put("locality", new JSONObject().put("id", localityData.get(binding.spLocality.getSelectedItemPosition()).id));
            input.put("pincode", new JSONObject().put("id", pincodeData.get(binding.spPinCode.getSelectedItemPosition()).id));


            // Only rows whose number field is non-empty are included. For example, a row with
            // number "1234" and document spinner at position 1 yields
            // {"name":"PAN_CARD","number":"1234",...}, and a blank-number row is skipped.
            JSONArray array = new JSONArray();
            for (int i = 0; i < docs.size(); i++) {
                AttachmentModel info = docs.get(i);
                TextInputEditText etAadharnumber = info.row.findViewById(R.id.etAadharnumber);

                if (!etAadharnumber.getText().toString().isEmpty()) {
                    JSONObject j = new JSONObject();
                    Spinner spDoc = info.row.findViewById(R.id.spDoc);
                    // Document type comes from the row spinner's position alone: 0 means
                    // AADHAR_CARD and any other position means PAN_CARD.
                    if (spDoc.getSelectedItemPosition() == 0) {
                        j.put("name", "AADHAR_CARD");
                    } else {
                        j.put("name", "PAN_CARD");
                    }
                    j.put("number", etAadharnumber.getText().toString());
                    j.put("fileName", info.docName);
                    // fileUrl carries the base64 image that onActivityResult stored for this
                    // entry, or the entry's initial value if nothing was picked.
                    j.put("fileUrl", info.image);

                    array.put(j);
                }
            }
            input.put("kycDocuments", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Verify sends only the id and the status the row menu asked for (its "status" extra) to
        // distributor/status.
        if (type == cmn.typEdit) {
            // Edit replaces the stored record with a PUT of the full object.
            new HttpRequest("distributor", input, objhandler, AddDistributers.this).putAPI();
        } else if (type == cmn.typVerify) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("id", dsrInfo.id);
                jsonObject1.put("status", getIntent().getStringExtra("status"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new HttpRequest("distributor/status", jsonObject1, objhandler, AddDistributers.this).putAPI();
        } else {
            // Add mode POSTs the full object as a new distributor.
            new HttpRequest("distributor", input, objhandler, AddDistributers.this).postAPI();
        }
    }

    /**
     * Fills the region list. The reply is a JSON object whose "grid" array holds the regions,
     * unlike the other lists, which arrive as bare arrays.
     */
    void getRegion() {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optJSONArray returns null when "grid" is missing or not an array, and
                        // the loop guard then leaves only the placeholder.
                        JSONArray array = jsonObject.optJSONArray("grid");
                        // The placeholder is added here, not in onCreate, so regionData is
                        // [placeholder, regions...] after one reply.
                        regionData.add(new CommanModel("","Select Region"));
                        for (int i = 0; array != null && i < array.length(); i++) {
                            regionData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }

                        // Edit and verify select the stored region by case-insensitive id match;
                        // the selection fires the region listener, which fetches its areas. If no
                        // id matches, nothing is selected and no areas are fetched.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterspRegin.notifyDataSetChanged();
                            for (int i = 0; i < regionData.size(); i++) {
                                if (regionData.get(i).id.equalsIgnoreCase(dsrInfo.region.id)) {
                                    binding.spRegin.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            // Add mode starts on the placeholder so the user must pick a region.
                            adapterspRegin.notifyDataSetChanged();
                            binding.spRegin.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Asks for the first page of regions, starting at 0 and capped at 500 results.
        new HttpRequest("region?startPosition=0&maxResult=500", input, objhandler, AddDistributers.this).getAPI(false);
    }

    /**
     * Appends the areas of one region after the placeholder that the region listener has already
     * put in areaData.
     */
    void getAreas(String regionId) {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        // Areas arrive as a bare JSON array of objects with id and name.
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            areaData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }

                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterArea.notifyDataSetChanged();
                            // Only during the first fill: selecting the stored area fires the area
                            // listener, which fetches its cities and continues the chain. With no
                            // matching id, the spinner stays on the placeholder and the chain
                            // stops here.
                            if(isFirst) {
                                for (int i = 0; i < areaData.size(); i++) {
                                    if (areaData.get(i).id.equalsIgnoreCase(dsrInfo.area.id)) {
                                        adapterArea.notifyDataSetChanged();
                                        binding.spArea.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Add mode, and any reply that is not edit or verify, resets to the
                            // placeholder so the user chooses the area.
                            adapterArea.notifyDataSetChanged();
                            binding.spArea.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new HttpRequest("area?findBy=region&id="+regionId, input, objhandler, AddDistributers.this).getAPI(false);
    }

    /**
     * Appends the cities of one area, and during the first fill in edit or verify selects the
     * stored city to trigger the locality fetch.
     */
    void getCities(String areaId) {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            cityData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }

                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterCity.notifyDataSetChanged();
                            if(isFirst) {
                                for (int i = 0; i < cityData.size(); i++) {
                                    if (cityData.get(i).id.equalsIgnoreCase(dsrInfo.city.id)) {
                                        adapterCity.notifyDataSetChanged();
                                        binding.spCity.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            adapterCity.notifyDataSetChanged();
                            binding.spCity.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Cities are fetched by a path segment under the area, not by a query parameter.
        new HttpRequest("area/" + areaId + "/city", input, objhandler, AddDistributers.this).getAPI(false);

    }

    /**
     * Appends the localities of one city, and during the first fill selects the stored locality to
     * trigger the pincode fetch.
     */
    void getLocality(String cityId) {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            localityData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }

                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterLocality.notifyDataSetChanged();
                            if(isFirst) {
                                for (int i = 0; i < localityData.size(); i++) {
                                    if (localityData.get(i).id.equalsIgnoreCase(dsrInfo.locality.id)) {
                                        adapterLocality.notifyDataSetChanged();
                                        binding.spLocality.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            adapterLocality.notifyDataSetChanged();
                            binding.spLocality.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new HttpRequest("locality?findBy=city&id=" + cityId, input, objhandler, AddDistributers.this).getAPI(false);
    }

    /**
     * Appends the pincodes of one locality and ends the chain.
     */
    void getPincode(String localityId) {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            // The display text here comes from the "pincode" field rather than
                            // "name".
                            pincodeData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("pincode")));
                        }

                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterPincode.notifyDataSetChanged();
                            if(isFirst) {
                                for (int i = 0; i < pincodeData.size(); i++) {
                                    if (pincodeData.get(i).id.equalsIgnoreCase(dsrInfo.pincode.id)) {
                                        adapterPincode.notifyDataSetChanged();
                                        binding.spPinCode.setSelection(i);
                                        break;
                                    }
                                }
                            }
                            // Cleared after the first pincode reply in edit or verify, even if no
                            // stored pincode matched. From then on, a user changing region, area,
                            // city or locality in edit mode leaves each lower spinner on its
                            // placeholder.
                            isFirst = false;
                        } else {
                            adapterPincode.notifyDataSetChanged();
                            binding.spPinCode.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new HttpRequest("locality/" + localityId + "/pincode", input, objhandler, AddDistributers.this).getAPI(false);

    }

    /**
     * Loads users with the distributor administrator role into adminData. In edit and verify it
     * selects the stored admin.
     */
    void getAdmin() {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        // Each user is shown as "fullName | mobile". For example,
                        // {"id":"u7","fullName":"A","mobile":"123"} becomes the entry ("u7", "A |
                        // 123") at index 1, after the placeholder.
                        JSONArray array = new JSONArray(data);
                        adminData.add(new CommanModel("","Select Admin"));
                        for (int i = 0; i < array.length(); i++) {
                            String name = array.optJSONObject(i).optString("fullName") + " | " + array.optJSONObject(i).optString("mobile");
                            adminData.add(new CommanModel(array.optJSONObject(i).optString("id"), name));
                        }
                        // A fresh adapter is built over adminData on each reply, and every branch
                        // below attaches it to the spinner.
                        adapterAdmin = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, adminData);
                        adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            for (int i = 0; i < adminData.size(); i++) {
                                // Ids are compared case-insensitively against the stored admin's
                                // id from the parsed record.
                                if (adminData.get(i).id.equalsIgnoreCase(dsrInfo.admin.id)) {
                                    binding.spAdmin.setAdapter(adapterAdmin);
                                    binding.spAdmin.setSelection(i);
                                    // Returning here skips the text-size listener below, so that
                                    // listener is registered only in add mode or after the
                                    // fallback.
                                    return;
                                }
                            }
                            // When no returned admin matches (or none came back), the stored admin
                            // is appended and selected last so the form still shows and submits it.
                            adminData.add(new CommanModel(dsrInfo.admin.id, dsrInfo.admin.fullName));
                            binding.spAdmin.setAdapter(adapterAdmin);
                            binding.spAdmin.setSelection(adminData.size() - 1);
                        } else {
                            // Add mode attaches the list with the placeholder selected by default.
                            binding.spAdmin.setAdapter(adapterAdmin);
                        }

                        // Like the cascade listeners, it only sets the shown selection's text size
                        // to 13.
                        binding.spAdmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                TextView tv;
                                tv = (TextView) adapterView.getChildAt(0);
                                tv.setTextSize(13);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Users are filtered by role through the query string.
        new HttpRequest("user?Find=ByRole&roleName=DISTRIBUTOR_ADMINISTRATOR", input, objhandler, AddDistributers.this).getAPI(false);
    }

    /**
     * Loads users with the area sales manager role into asmData, with the same display format,
     * matching and early return as getAdmin.
     */
    void getAsm() {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONArray array = new JSONArray(data);
                        asmData.add(new CommanModel("","Select ASM"));
                        for (int i = 0; i < array.length(); i++) {
                            String name = array.optJSONObject(i).optString("fullName") + " | " + array.optJSONObject(i).optString("mobile");
                            asmData.add(new CommanModel(array.optJSONObject(i).optString("id"), name));
                        }
                        adapterASM = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, asmData);
                        adapterASM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Edit and verify select the stored ASM by case-insensitive id, and return
                        // before the listener below is registered.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            for (int i = 0; i < asmData.size(); i++) {
                                if (asmData.get(i).id.equalsIgnoreCase(dsrInfo.asm.id)) {
                                    binding.spASM.setAdapter(adapterASM);
                                    binding.spASM.setSelection(i);
                                    return;
                                }
                            }
                            // Same fallback as for admins: when none matches, the stored ASM is
                            // appended and selected last.
                            asmData.add(new CommanModel(dsrInfo.asm.id, dsrInfo.asm.fullName));
                            binding.spASM.setAdapter(adapterASM);
                            binding.spASM.setSelection(asmData.size() - 1);
                        } else {
                            binding.spASM.setAdapter(adapterASM);
                        }

                        binding.spASM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                TextView tv;
                                tv = (TextView) adapterView.getChildAt(0);
                                tv.setTextSize(13);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new HttpRequest("user?Find=ByRole&roleName=AREA_SALES_MANAGER", input, objhandler, AddDistributers.this).getAPI(false);
    }

    /**
     * Fetches the full stored record by the id from the "info" extra. It runs only in detail, edit
     * and verify modes.
     */
    void getDSRInfo() {
        JSONObject input = new JSONObject();
        Handler objhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message");
                if (data != null) {
                    try {
                        JSONObject js = new JSONObject(data);
                        Parser pr = new Parser(AddDistributers.this);
                        // Parser turns the reply object into a DistributorModel, including the
                        // nested admin, ASM, location and document data that showInfo reads.
                        DistributorModel info = pr.parseDistributor(js);
                        showInfo(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddDistributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // This is the only request here made with getAPI(true); every list fetch passes false.
        new HttpRequest("distributor/" + dsrInfo.id, input, objhandler, AddDistributers.this).getAPI(true);
    }

    /**
     * Adds one blank document row. The row view is inflated without a parent so that arrangeDocs
     * can attach it to the holder.
     */
    void addDocsLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View addView = layoutInflater.inflate(R.layout.docs_row, null);
        // The entry starts with empty strings and holds its own row view, so later reads of the
        // row's fields go through docs.
        docs.add(new AttachmentModel("", "", addView, ""));

        arrangeDocs();
    }

    /**
     * Rebuilds the document holder from docs in list order. It runs after every add, delete, pick
     * and record load, so the view order always matches the list.
     */
    void arrangeDocs() {
        Log.e("docs size = ", "" + docs.size());
        // Every row is detached first, because each one is re-added below and Android refuses to
        // add a view that still has a parent.
        binding.holderDocs.removeAllViews();
        for (int i = 0; i < docs.size(); i++) {

            View doc = docs.get(i).row;
            // The tag is the row's current index, read by the click handlers at tap time. For
            // example, deleting row 1 of [A, B, C] leaves [A, C], and the rebuild retags C as 1.
            doc.setTag(i);

            TextInputEditText etDocName = doc.findViewById(R.id.etDocName);
            TextInputEditText etAadharnumber = doc.findViewById(R.id.etAadharnumber);
            ImageView ivDelete = doc.findViewById(R.id.ivDelete);
            ImageView ivPickDoc = doc.findViewById(R.id.ivPickDoc);
            Spinner spDoc = doc.findViewById(R.id.spDoc);

            // Detail mode locks the row and hides its pick and delete icons. The name field is not
            // filled in this branch.
            if (type == cmn.typDetail) {
                etAadharnumber.setEnabled(false);
                etDocName.setEnabled(false);
                spDoc.setEnabled(false);
                ivPickDoc.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                // The listeners are reattached on every rebuild, and setOnClickListener replaces
                // any earlier one, so each row has exactly one handler of each kind.
                etDocName.setText(docs.get(i).docName);
                doc.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("size ", "" + docs.size() + doc.getTag());
                        // parseInt yields an int, so ArrayList.remove(int) removes by position
                        // rather than by equality. The rebuild then renumbers the rows that
                        // remain.
                        docs.remove(Integer.parseInt(String.valueOf(doc.getTag())));
                        Log.e("size ", "" + docs.size() + doc.getTag());
                        arrangeDocs();
                    }
                });

                doc.findViewById(R.id.ivPickDoc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remember which row asked, because the picker's reply comes back
                        // separately in onActivityResult.
                        requestIndex = (int) doc.getTag();
                        // Opens the picker for one image with camera and folder browsing. Its
                        // reply carries requestShop as the request code.
                        ImagePicker.with(AddDistributers.this)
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

            // Rows are added back in list order, so the holder mirrors docs exactly.
            binding.holderDocs.addView(doc);
        }


    }
}
