/*
 * Lets the user view and change approval levels for two targets: distributors, with none or one
 * level, and retailers, with none, one or two levels. The privilege list from the intent decides
 * whether the radios stay enabled and the update button is shown. On start, getSettings fetches
 * the saved settings and checks the matching radios. addUpdate turns the current radios back into
 * a two-element JSON array and sends it by PUT to the same path. The click listeners keep each
 * radio group to one choice by hand.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.databinding.ActivityApprovalSettingsBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalSettings extends AppCompatActivity {

    private ActivityApprovalSettingsBinding binding;

    Comman cmn;
    /**
     * Filled from the "priviliges" serializable extra in onCreate. The loop that follows needs it
     * to be non-null.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(ApprovalSettings.this, R.layout.activity_approval_settings);

        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        cmn = new Comman(ApprovalSettings.this);
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");

        ArrayList<String> privilegesList = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            privilegesList.add(priviliges.get(i).name);
        }

        // The check is an exact, case-sensitive match on the name "EDIT". Without it, every
        // approval radio is disabled and the update button is hidden, so the screen only displays
        // the settings that getSettings still loads.
        if (!privilegesList.contains("EDIT")) {
            binding.rdNoneRetailer.setEnabled(false);
            binding.rdTwoLevelRetailer.setEnabled(false);
            binding.rdOneLevelRetailer.setEnabled(false);

            binding.rdNoneDsr.setEnabled(false);
            binding.rdOneLevelDsr.setEnabled(false);

            binding.btUpdate.setVisibility(View.GONE);
        }

        binding.btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUpdate();
            }
        });
        // Each listener checks its own radio and clears the others in its group, so the retailer
        // trio and the distributor pair each keep a single choice.
        binding.rdOneLevelRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rdOneLevelRetailer.setChecked(true);
                binding.rdTwoLevelRetailer.setChecked(false);
                binding.rdNoneRetailer.setChecked(false);
            }
        });
        binding.rdTwoLevelRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rdOneLevelRetailer.setChecked(false);
                binding.rdTwoLevelRetailer.setChecked(true);
                binding.rdNoneRetailer.setChecked(false);
            }
        });
        binding.rdNoneRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rdOneLevelRetailer.setChecked(false);
                binding.rdTwoLevelRetailer.setChecked(false);
                binding.rdNoneRetailer.setChecked(true);
            }
        });
        binding.rdOneLevelDsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rdOneLevelDsr.setChecked(true);
                binding.rdNoneDsr.setChecked(false);
            }
        });
        binding.rdNoneDsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rdOneLevelDsr.setChecked(false);
                binding.rdNoneDsr.setChecked(true);
            }
        });
        // Loads the stored settings. Until the reply is handled, the radios keep whatever state
        // the layout gives them.
        getSettings();
    }

    /**
     * Any non-null reply counts as success. The body is not parsed before the toast and finish.
     */
    void addUpdate(){

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String få = msg.getData().getString("message");

                if (få != null) {

                    cmn.showToast("Saved Successfully !!");
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else {
                    Toast.makeText(ApprovalSettings.this,"Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Ends with two objects, distributor first and then retailer, each with a null id. For
        // example, distributor None and retailer Two Level gives [{id:null,
        // settingFor:DISTRIBUTOR, settingName:NONE}, {id:null, settingFor:RETAILER,
        // settingName:cmn.twoLevelSetting}].
        JSONArray object = new JSONArray();
        JSONObject object1;
        JSONObject object2;
        JSONObject object3;

        try {

            // The distributor setting becomes cmn.oneLevelSetting whenever rdNoneDsr is unchecked,
            // including when neither distributor radio is checked.
            if (binding.rdNoneDsr.isChecked()){

                object1 = new JSONObject();
                object1.put("id",JSONObject.NULL);
                object1.put("settingFor","DISTRIBUTOR");
                object1.put("settingName","NONE");
                object.put(object1);


            }else {
                object1 = new JSONObject();
                object1.put("id",JSONObject.NULL);
                object1.put("settingFor","DISTRIBUTOR");
                object1.put("settingName",cmn.oneLevelSetting);
                object.put(object1);
            }

            if (binding.rdNoneRetailer.isChecked()){

                object2 = new JSONObject();
                object2.put("id",JSONObject.NULL);
                object2.put("settingFor","RETAILER");
                object2.put("settingName","NONE");
                object.put(object2);
            }else if (binding.rdOneLevelRetailer.isChecked()){
                object2 = new JSONObject();
                object2.put("id",JSONObject.NULL);
                object2.put("settingFor","RETAILER");
                object2.put("settingName",cmn.oneLevelSetting);
                object.put(object2);
            }else {
                object3 = new JSONObject();
                object3.put("id",JSONObject.NULL);
                object3.put("settingFor","RETAILER");
                object3.put("settingName",cmn.twoLevelSetting);

                object.put(object3);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest httpRequest = new HttpRequest("approvalsetting",object, handler, ApprovalSettings.this);
        httpRequest.putAPIWithArrayParams();
    }

    /**
     * Expects the reply to be a JSON array of objects, each carrying settingFor and settingName.
     */
    void getSettings(){
        JSONObject object = new JSONObject();
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String få = msg.getData().getString("message");

                if (få != null) {

                    try {

                        JSONArray array = new JSONArray(få);

                        for ( int i = 0 ; i < array.length() ; i++){

                            // settingFor is matched ignoring case, but settingName goes through a
                            // case-sensitive switch, so an unknown or differently cased name
                            // leaves that group's radios unchanged. A later entry for the same
                            // target overrides an earlier one.
                            if (array.optJSONObject(i).optString("settingFor").equalsIgnoreCase("DISTRIBUTOR")){

                                switch (array.optJSONObject(i).optString("settingName")){


                                    case "ONE_LEVEL_APPROVAL":
                                        binding.rdOneLevelDsr.setChecked(true);
                                        binding.rdNoneDsr.setChecked(false);
                                        break;

                                    case "NONE":
                                        binding.rdOneLevelDsr.setChecked(false);
                                        binding.rdNoneDsr.setChecked(true);
                                        break;

                                }

                            }else if (array.optJSONObject(i).optString("settingFor").equalsIgnoreCase("RETAILER")){

                                switch (array.optJSONObject(i).optString("settingName")){

                                    case "ONE_LEVEL_APPROVAL":
                                        binding.rdOneLevelRetailer.setChecked(true);
                                        binding.rdTwoLevelRetailer.setChecked(false);
                                        binding.rdNoneRetailer.setChecked(false);
                                        break;

                                    case "TWO_LEVEL_APPROVAL":
                                        binding.rdOneLevelRetailer.setChecked(false);
                                        binding.rdTwoLevelRetailer.setChecked(true);
                                        binding.rdNoneRetailer.setChecked(false);
                                        break;

                                    case "NONE":
                                        binding.rdOneLevelRetailer.setChecked(false);
                                        binding.rdTwoLevelRetailer.setChecked(false);
                                        binding.rdNoneRetailer.setChecked(true);
                                        break;

                                }

                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the reply cannot be read as an array, hiding the update button
                        // keeps the unloaded radio state from being sent. A null reply only toasts
                        // and leaves the button visible.
                        binding.btUpdate.setVisibility(View.GONE);
                        Toast.makeText(ApprovalSettings.this,"Could Not Load Settings.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ApprovalSettings.this,"Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Uses the same path as the PUT in addUpdate, and passes an empty JSON object to
        // HttpRequest.
        HttpRequest httpRequest = new HttpRequest("approvalsetting", object, handler, ApprovalSettings.this);
        httpRequest.getAPI(false);


    }

}
