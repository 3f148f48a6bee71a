/*
 * Shows one user record in a form and lets the user add, edit or only view it, depending on the
 * integer "type" extra compared against constants on Comman. The "info" extra is read as JSON into
 * userInfo. Detail and edit modes then fetch the full user by its id and fill the form through
 * showInfo, while other types load the role list straight away. The role spinner is backed by
 * roleData, which every loader appends to in place. The add button checks the fields in order,
 * then sends the form as JSON by PUT when editing or by POST otherwise, and closes the screen once
 * the server answers with a JSON object.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.UsersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddUserBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adduser extends AppCompatActivity {


    private ActivityAddUserBinding binding;

    private ArrayAdapter<CommanModel> adapterRole;

    /**
     * Backs the role spinner. In add, edit and verify flows, index 0 holds a "Select Role"
     * placeholder with an empty id, so server roles start at index 1.
     */
    private ArrayList<CommanModel> roleData = new ArrayList<>();
    Comman cmn;
    /**
     * Replaced in onCreate by the Gson result of the "info" extra, and in edit mode again by the
     * server copy in showInfo. Its id drives the user fetch and the edit payload, and its
     * assignedRole.id picks the spinner entry in edit or verify mode.
     */
    private UsersModel userInfo = new UsersModel();
    boolean isFirst = true;
    /**
     * Screen mode from the intent, defaulting to 0. It is compared with cmn.typDetail, cmn.typEdit
     * and cmn.typVerify throughout the class.
     */
    int type = 0;

    TextInputEditText etDOB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(Adduser.this, R.layout.activity_add_user);

        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(Adduser.this);
        type = getIntent().getIntExtra("type", 0);
        // The adapter wraps roleData itself, so later appends appear after notifyDataSetChanged
        // without building a new adapter.
        adapterRole = new ArrayAdapter<>
                (getApplicationContext(), android.R.layout
                        .simple_spinner_dropdown_item, roleData);
        binding.spRole.setAdapter(adapterRole);

        String info = getIntent().getExtras().getString("info");


        userInfo = new Gson().fromJson(info, UsersModel.class);

        // Detail and edit both fetch the user first. In edit mode getRole runs only after that
        // fetch, from showInfo; in detail mode it never runs. Any other type, including verify,
        // takes the add branch and loads roles at once.
        if (type == cmn.typDetail){

            getUserInfo();
            binding.btAddUser.setVisibility(View.GONE);
            binding.titleLabel.setText("User Details");
        }else if (type == cmn.typEdit){

            getUserInfo();
            binding.btAddUser.setText("UPDATE");
            binding.titleLabel.setText("Update User");
        }else {
            binding.btAddUser.setText("ADD");
            binding.titleLabel.setText("Add User");

            getRole();

        }


        // Each click checks its own button and clears the other, so the two act as one choice.
        // addUser reads only radioMale and sends Female whenever it is unchecked.
        binding.radioMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.radioMale.setChecked(true);
                binding.radioFemale.setChecked(false);
            }
        });

        binding.radioFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.radioFemale.setChecked(true);
                binding.radioMale.setChecked(false);
            }
        });

        binding.etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmn.showDatePicker(binding.etDOB);
            }
        });
        // Checks run in this order and stop at the first failure, which is toasted and, except for
        // the role, focused. The contact number must be exactly 10 characters, so 9 or 11 digits
        // fail. Position 0 is the placeholder, so a role from index 1 onward must be picked before
        // addUser runs.
        binding.btAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.etFirstName.getText().toString().isEmpty()){
                    cmn.showToast("Please Enter First Name !!");
                    binding.etFirstName.requestFocus();
                }else if (binding.etLastNAME.getText().toString().isEmpty()){
                    cmn.showToast("Please Enter Name !!");
                    binding.etLastNAME.requestFocus();
                }else if (!cmn.isEmailValid(binding.etEmail.getText().toString())){
                    cmn.showToast("Please Enter Valid Email Address !!");
                    binding.etEmail.requestFocus();
                }else if (binding.etContactNo.getText().toString().length() != 10){
                    cmn.showToast("Please Enter Valid Contact Number !!");
                    binding.etContactNo.requestFocus();
                }else if (binding.etDOB.getText().toString().isEmpty()){
                    cmn.showToast("Please Select Date of birth !!");
                    binding.etDOB.requestFocus();
                }else if (binding.spRole.getSelectedItemPosition() == 0){
                    cmn.showToast("Please Select Admin !!");
                }else {
                    addUser();
                }
            }
        });



    }

    /**
     * Fills the form from the server copy of the user. Any gender other than "male", ignoring
     * case, shows Female. In detail mode the spinner gets a one-item list holding the role name
     * and every input is disabled. Otherwise the model becomes userInfo and getRole loads the full
     * list and selects the user's role.
     */
    void showInfo(UsersModel model){

        binding.etFirstName.setText(""+model.firstName);
        binding.etLastNAME.setText(""+model.lastName);
        binding.etEmail.setText(""+model.email);
        binding.etContactNo.setText(""+model.mobile);
        binding.etContactAlterNo.setText(""+model.alternateMobile);
        if (model.gender.equalsIgnoreCase("male")){
            binding.radioMale.setChecked(true);
            binding.radioFemale.setChecked(false);
        }else {
            binding.radioMale.setChecked(false);
            binding.radioFemale.setChecked(true);
        }
        binding.etDOB.setText(""+model.dateOfBirth);

        if (type == cmn.typDetail){
            // In detail mode roleData holds only this role, at index 0 with an empty id, and no
            // placeholder is added.
            roleData.add(new CommanModel("",""+model.assignedRole.name));

            adapterRole = new ArrayAdapter<>
                    (getApplicationContext(), android.R.layout
                            .simple_spinner_dropdown_item, roleData);
            adapterRole.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            binding.spRole.setAdapter(adapterRole);

            binding.etFirstName.setEnabled(false);
            binding.etLastNAME.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etDOB.setEnabled(false);
            binding.etContactNo.setEnabled(false);
            binding.etContactAlterNo.setEnabled(false);
            binding.radioFemale.setEnabled(false);
            binding.radioMale.setEnabled(false);
            adapterRole.notifyDataSetChanged();
            binding.spRole.setSelection(0);
            binding.spRole.setEnabled(false);
        }else {
            // Must be set before getRole, so its response handler matches against the freshly
            // fetched role id.
            userInfo = model;
            getRole();
        }

    }


    /**
     * Sends the form. The reply handler counts any response that parses as a JSON object as
     * success, toasts a verify-specific message for typVerify or a generic one otherwise, and
     * closes the screen.
     */
    void addUser(){

        JSONObject object = new JSONObject();
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String få = msg.getData().getString("message");

                if (få != null) {

                    try {
                        // only succeeds when the response is a valid JSON object
                        JSONObject jsonObject = new JSONObject(få);

                        if (type == cmn.typVerify){
                            cmn.showToast("User Verified Successfully !!");
                        }else {
                            cmn.showToast("User Saved Successfully !!");
                        }

                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Adduser.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(Adduser.this,"Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };

        try {

            // Only edit sends the existing id. Add and verify send JSON null, which pairs with the
            // POST below.
            if (type == cmn.typEdit){
                object.put("id",userInfo.id);
            }else {
                object.put("id", JSONObject.NULL);
            }
            object.put("firstName", binding.etFirstName.getText().toString());
            object.put("lastName", binding.etLastNAME.getText().toString());
            object.put("email", binding.etEmail.getText().toString());
            object.put("mobile", binding.etContactNo.getText().toString());
            object.put("alternateMobile", binding.etContactAlterNo.getText().toString());
            // A fixed time and a Z suffix are appended to the field's date text, so the text that
            // showDatePicker writes must fit directly in front of that time.
            object.put("dateOfBirth", binding.etDOB.getText()+"T18:30:00.000Z");
            if (binding.radioMale.isChecked()){
                object.put("gender", "Male");
            }else {
                object.put("gender", "Female");
            }
            // Builds {"role":{"id":n}} under assignedRole from the selected roleData entry.
            // Parsing relies on the click checks having excluded position 0, whose placeholder id
            // is empty. For example, choosing position 2 sends the second server role's id as a
            // number.
            object.put("assignedRole",new JSONObject().put("role",new JSONObject().put("id",Integer.parseInt(roleData.get(binding.spRole.getSelectedItemPosition()).id))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both branches call the same "user" path; only the HTTP method differs.
        if (type == cmn.typEdit){
            HttpRequest httpRequest = new HttpRequest("user", object, handler, Adduser.this);
            httpRequest.putAPI();
        }else {
            HttpRequest httpRequest = new HttpRequest("user", object, handler, Adduser.this);
            httpRequest.postAPI();
        }
    }
    /**
     * Appends a placeholder and then the roles from "grid". With two roles in "grid", roleData
     * becomes [Select Role, role1, role2] at positions 0 to 2; without "grid", only the
     * placeholder is added. Edit and verify then select the entry whose id matches
     * userInfo.assignedRole.id, and other modes select the placeholder.
     */
    void getRole(){

        JSONObject object = new JSONObject();
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String få = msg.getData().getString("message");

                if (få != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(få);

                        JSONArray array = jsonObject.optJSONArray("grid");
                        roleData.add(new CommanModel("","Select Role"));
                        for ( int i = 0 ; array != null && i < array.length() ; i++){
                            roleData.add(new CommanModel(array.optJSONObject(i).optString("id"),
                                    array.optJSONObject(i).optString("displayName")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify){
                            adapterRole.notifyDataSetChanged();
                            for ( int i = 0 ; i < roleData.size() ; i++){
                                // Ids are compared ignoring case. If no role matches, the loop
                                // ends without changing the selection.
                                if (roleData.get(i).id.equalsIgnoreCase(userInfo.assignedRole.id)){
                                    binding.spRole.setSelection(i);
                                    break;
                                }
                            }
                        }else {
                            adapterRole.notifyDataSetChanged();
                            binding.spRole.setSelection(0);
                        }


                    } catch (JSONException e) {
                        // A body that is not a JSON object is only logged, with no toast, and
                        // roleData stays as it was.
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(Adduser.this,"Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };


        HttpRequest httpRequest = new HttpRequest("role?startPosition=0&maxResult=100", object, handler, Adduser.this);
        httpRequest.getAPI(false);
    }

    /**
     * Fetches the full user at "user/" plus userInfo.id, parses it with Parser.parseUsers and
     * passes it to showInfo. Parse failures are only logged.
     */
    void getUserInfo(){

        JSONObject object = new JSONObject();
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String få = msg.getData().getString("message");

                if (få != null) {

                    try {
                        Parser parser = new Parser(Adduser.this);
                        JSONObject object = new JSONObject(få);

                        UsersModel model = parser.parseUsers(object);
                        showInfo(model);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(Adduser.this,"Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };


        HttpRequest httpRequest = new HttpRequest("user/"+userInfo.id, object, handler, Adduser.this);
        httpRequest.getAPI(true);
    }

}
