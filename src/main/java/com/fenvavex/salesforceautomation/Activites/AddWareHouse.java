/*
 * Runs a warehouse form that adds, edits, verifies or only displays a warehouse. The mode comes
 * from the integer intent extra "type", compared against the mode constants on Comman. The region,
 * area, city, locality and pincode spinners form a cascade: picking a real entry in one fetches
 * the next list by the chosen id, shows that spinner and hides the ones below it. In edit and
 * verify modes each loader re-selects the entry whose id matches the saved record, and that
 * selection fires the next listener, so the saved chain is rebuilt one request at a time. Detail
 * mode instead fills every spinner with the saved names and disables it. Saving validates the
 * form, then sends the selected ids as JSON, by PUT when editing and POST otherwise.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.WarehouseModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddWarehouseBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one list per spinner and the adapter that shows it. Loaders change a list in place and
 * then either notify its adapter or build a new adapter over it, so each list and adapter must
 * stay paired.
 */
public class AddWareHouse extends AppCompatActivity {
    private ActivityAddWarehouseBinding binding;
    /**
     * Supplies the toast helper and the mode constants typDetail, typEdit and typVerify that every
     * branch on the screen mode compares against.
     */
    Comman cmn;
    TextInputEditText etDOB;
    private ArrayAdapter<CommanModel> adapterCentralWareHouse;
    private ArrayAdapter<CommanModel> adapterType;
    /**
     * Stays null until getAdmin or showInfo builds it, which is why the type listener null-checks
     * it before notifying.
     */
    private ArrayAdapter<CommanModel> adapterAdmin;
    private ArrayAdapter<CommanModel> adapterspRegin;
    private ArrayAdapter<CommanModel> adapterArea;
    private ArrayAdapter<CommanModel> adapterCity;
    private ArrayAdapter<CommanModel> adapterLocality;
    private ArrayAdapter<CommanModel> adapterPincode;
    /**
     * Except for typeData, each list holds a placeholder with an empty id at index 0, added either
     * by its loader or by the parent spinner's listener. So position 0 means nothing is chosen,
     * and the save button's validation depends on that. In detail mode index 0 holds the saved
     * name instead.
     */
    private ArrayList<CommanModel> centralWarehouseData = new ArrayList<>();
    /**
     * Has no placeholder: position 0 is Central and 1 is Regional. Both the type listener and
     * addUpdate decide the type from that position alone.
     */
    private ArrayList<CommanModel> typeData = new ArrayList<>();
    private ArrayList<CommanModel> adminData = new ArrayList<>();
    private ArrayList<CommanModel> regionData = new ArrayList<>();
    private ArrayList<CommanModel> areaData = new ArrayList<>();
    private ArrayList<CommanModel> cityData = new ArrayList<>();
    private ArrayList<CommanModel> localityData = new ArrayList<>();
    private ArrayList<CommanModel> pincodeData = new ArrayList<>();

    /**
     * Screen mode read from the intent; it is 0 when the extra is absent.
     */
    private int type = 0;
    /**
     * Starts as the record parsed from the "info" extra and, in edit mode, is replaced by the
     * record fetched in getInfo. The loaders read its nested ids to re-select saved values, and
     * addUpdate sends its id when editing.
     */
    private WarehouseModel info = new WarehouseModel();
    /**
     * Gates the saved-id matching in the area, city, locality and pincode loaders; this class only
     * reads it.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_warehouse);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The fade pair replaces the default exit transition; the same pair is used after
                // a successful save.
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        cmn = new Comman(AddWareHouse.this);
        type = getIntent().getIntExtra("type",0);

        // Each spinner gets an adapter over its own list before any data arrives, so the cascade
        // loaders only have to append to the list and notify.
        adapterArea = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, areaData);
        binding.spArea.setAdapter(adapterArea);
        // The type entries carry empty ids because only the selected position is ever read.
        typeData.add(new CommanModel("","Central"));
        typeData.add(new CommanModel("","Regional"));
        adapterType = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, typeData);
        binding.spType.setAdapter(adapterType);
        adapterCentralWareHouse = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, centralWarehouseData);
        binding.spCentralWarehouse.setAdapter(adapterCentralWareHouse);
        adapterspRegin = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
        binding.spRegin.setAdapter(adapterspRegin);

        adapterCity = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cityData);
        adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spCity.setAdapter(adapterCity);

        adapterLocality = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, localityData);
        adapterLocality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spLocality.setAdapter(adapterLocality);

        adapterPincode = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, pincodeData);
        binding.spPinCode.setAdapter(adapterPincode);

        // A Spinner reports its initial selection once it is laid out, so this listener also runs
        // at start with position 0, not only on user changes.
        binding.spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                // Position 0 is Central, which needs no parent warehouse, so that spinner is
                // hidden and the admin list is emptied before it is reloaded.
                if (position == 0) {
                    //  close
                    binding.tvcentralwarehouse.setVisibility(View.GONE);
                    binding.spCentralWarehouse.setVisibility(View.GONE);


                    adminData.clear();
                    if (adapterAdmin != null) adapterAdmin.notifyDataSetChanged();
                    // Detail mode skips the reload because showInfo fills the admin list itself
                    // with the saved admin name.
                    if (type != cmn.typDetail) getAdmin();
                } else {
                    // open
                    binding.tvcentralwarehouse.setVisibility(View.VISIBLE);
                    binding.spCentralWarehouse.setVisibility(View.VISIBLE);
                    // A Regional warehouse needs both a central warehouse and an admin, so both
                    // lists are requested.
                    getCentralWarehouse();
                    getAdmin();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        binding.spRegin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                // Position 0 is the placeholder, so choosing it changes nothing and leaves the
                // lower spinners as they were.
                if (position > 0) {
                    // The area list is reset to just its placeholder before fetching, so areas
                    // from a previous region are dropped; getAreas then appends the new areas
                    // after index 0.
                    areaData.clear();
                    areaData.add(new CommanModel("", "Select Area"));
                    adapterArea.notifyDataSetChanged();
                    // regionData.get(position) lines up with the spinner because the adapter wraps
                    // that same list.
                    getAreas(regionData.get(position).id);
                    binding.spArea.setVisibility(View.VISIBLE);
                    // Lower levels are hidden because their contents belong to the previous
                    // region; each reappears when the level above it is picked.
                    binding.spCity.setVisibility(View.GONE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                // Same reset-then-fetch step one level down: the city list keeps only its
                // placeholder until getCities answers for the chosen area id.
                if (position > 0) {
                    cityData.clear();
                    cityData.add(new CommanModel("", "Select City"));
                    adapterCity.notifyDataSetChanged();
                    getCities(areaData.get(position).id);
                    binding.spCity.setVisibility(View.VISIBLE);
                    binding.spLocality.setVisibility(View.GONE);
                    binding.spPinCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                // The locality list is reset to its placeholder and refilled from the chosen city
                // id; the pincode spinner stays hidden until a locality is picked.
                if (position > 0) {
                    localityData.clear();
                    localityData.add(new CommanModel("", "Select locality"));
                    adapterLocality.notifyDataSetChanged();
                    getLocality(cityData.get(position).id);
                    binding.spLocality.setVisibility(View.VISIBLE);
                    binding.spPinCode.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                // The last level: the pincode list is rebuilt from the chosen locality id and
                // shown. No further level depends on it.
                if (position > 0) {
                    pincodeData.clear();
                    pincodeData.add(new CommanModel("", "Select Pincode"));
                    adapterPincode.notifyDataSetChanged();
                    getPincode(localityData.get(position).id);
                    binding.spPinCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The "info" extra is read in every mode. getInfo uses its id, and in verify mode nothing
        // replaces it, so the loaders match against its ids.
        Bundle bundle = getIntent().getExtras();
        String obj = bundle.getString("info");
        info =  new Gson().fromJson(obj, WarehouseModel.class);
        // Detail and edit fetch the full record first and continue in showInfo; any other mode
        // loads the regions right away.
        if (type==cmn.typDetail){
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Warehouse Details");
        }else if (type==cmn.typEdit){
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Warehouse");
        }else{
            getRegion();
        }


        // Name is checked first, then each spinner from admin down to pincode, and only the first
        // problem is reported. The central warehouse spinner is checked last, for Regional only.
        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.etNAME.getText().toString().isEmpty()){
                    cmn.showToast("Please Enter Name !!");
                    binding.etNAME.requestFocus();
                }else  if (binding.spAdmin.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select Admin !!");
                }else  if (binding.spRegin.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select region !!");
                }else  if (binding.spArea.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select Area !!");
                }else  if (binding.spCity.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select City !!");
                }else  if (binding.spLocality.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select Locality !!");
                }else  if (binding.spPinCode.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select Pincode !!");
                }else  if (binding.spType.getSelectedItemPosition()==1 && binding.spCentralWarehouse.getSelectedItemPosition()<=0){
                    cmn.showToast("Please Select Central Warehouse !!");
                }else {
                    addUpdate();
                }

            }
        });

    }


    /**
     * Applies a fetched record to the form. Detail mode turns every spinner into a one-item list
     * holding the saved name and disables it. Selecting position 0 keeps the cascade listeners,
     * which act only on positions above 0, from fetching anything. Edit mode stores the record and
     * starts the region cascade.
     */
    void showInfo(WarehouseModel info){
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        binding.etNAME.setText(""+info.name);
        if (type==cmn.typDetail){
            // The Central/Regional pair is replaced by the saved type text, so position 0 now
            // shows the stored value instead of a choice.
            typeData.clear();
            typeData.add(new CommanModel("",""+info.type));
            if (info.type.equalsIgnoreCase("central")){
                binding.tvcentralwarehouse.setVisibility(View.GONE);
                binding.spCentralWarehouse.setVisibility(View.GONE);
            }else{
                binding.tvcentralwarehouse.setVisibility(View.VISIBLE);
                binding.spCentralWarehouse.setVisibility(View.VISIBLE);
                // Reached only for non-central records; the saved central warehouse name becomes
                // the spinner's single entry.
                centralWarehouseData.add(new CommanModel("", "" + info.centralWareHouse.name));
                adapterCentralWareHouse.notifyDataSetChanged();
                binding.spCentralWarehouse.setSelection(0);
                binding.spCentralWarehouse.setEnabled(false);
            }

            // No loader fills these lists in detail mode, so each ends with exactly the saved name
            // at index 0 and an empty id.
            adminData.add(new CommanModel("","" + info.admin.name));
            regionData.add(new CommanModel("","" + info.region.name));
            areaData.add(new CommanModel("","" + info.area.name));
            cityData.add(new CommanModel("","" + info.city.name));
            localityData.add(new CommanModel("","" + info.locality.name));
            pincodeData.add(new CommanModel("","" + info.pincode.name));
            // The admin adapter is built here because no admin loader runs in detail mode.
            adapterAdmin = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, adminData);
            adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spAdmin.setAdapter(adapterAdmin);
            // The cascade never ran in this mode, so these spinners are made visible explicitly.
            binding.spPinCode.setVisibility(View.VISIBLE);
            binding.spArea.setVisibility(View.VISIBLE);
            binding.spCity.setVisibility(View.VISIBLE);
            binding.spLocality.setVisibility(View.VISIBLE);
            binding.etNAME.setEnabled(false);
            adapterAdmin.notifyDataSetChanged();
            binding.spAdmin.setSelection(0);
            binding.spAdmin.setEnabled(false);
            adapterType.notifyDataSetChanged();
            binding.spType.setSelection(0);
            binding.spType.setEnabled(false);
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

        }else if (type==cmn.typEdit){
            // Edit mode keeps the fetched record so that the type, central warehouse, region, area,
            // city, locality and pincode loaders can match its ids.
            this.info = info;
            // A case-insensitive "central" maps to position 0 and anything else to 1. Moving to
            // position 1 fires the type listener, which loads central warehouses and admins that
            // then re-select the saved ones.
            binding.spType.setSelection(info.type.equalsIgnoreCase("central") ? 0 : 1);
            getRegion();
        }else{
            this.info = info;
            getRegion();
        }

    }
    /**
     * Builds the save payload from the current spinner positions and sends it. Each selected
     * position indexes the list behind that spinner to get the id, so this must run only after
     * validation, because a placeholder position would send an empty id.
     */
    void addUpdate(){
        JSONObject jsonParams = new JSONObject();
        // A Handler built without a looper uses the calling thread's looper. The response body
        // arrives in its message data under "message", and a null body is reported as no response.
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONObject obj = new JSONObject(response);
                        // Any body that parses as a JSON object counts as success; none of its
                        // fields are read.
                        if (type==cmn.typVerify)
                            cmn.showToast("Warehouse Verified Successfully !!");
                        else
                            cmn.showToast("Warehouse Saved Successfully !!");
                        finish();
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                        Toast.makeText(AddWareHouse.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        try {

            // Only edit sends the existing id; add and verify send an explicit JSON null id.
            if (type==cmn.typEdit){
                jsonParams.put("id",info.id);
            }else{
                jsonParams.put("id",JSONObject.NULL);
            }

            jsonParams.put("name",binding.etNAME.getText().toString());
            // The type is taken from the position, not the list text. Position 0 gives CENTRAL
            // with a null central warehouse id, and 1 gives REGIONAL with the chosen warehouse's
            // id.
            if (binding.spType.getSelectedItemPosition()==0){
                jsonParams.put("type","CENTRAL");
                jsonParams.put("centralWareHouse",new JSONObject().put("id",JSONObject.NULL));
            }else{
                jsonParams.put("type","REGIONAL");
                jsonParams.put("centralWareHouse",new JSONObject().put("id", centralWarehouseData.get(binding.spCentralWarehouse.getSelectedItemPosition()).id));
            }
            // Each reference is nested as an object holding only "id". For example, with the area
            // spinner at position 2, areaData.get(2).id is sent as area.id.
            jsonParams.put("wareHouseAdmin",new JSONObject().put("id", adminData.get(binding.spAdmin.getSelectedItemPosition()).id));
            jsonParams.put("region",new JSONObject().put("id", regionData.get(binding.spRegin.getSelectedItemPosition()).id));
            jsonParams.put("area",new JSONObject().put("id", areaData.get(binding.spArea.getSelectedItemPosition()).id));
            jsonParams.put("city",new JSONObject().put("id", cityData.get(binding.spCity.getSelectedItemPosition()).id));
            jsonParams.put("locality",new JSONObject().put("id", localityData.get(binding.spLocality.getSelectedItemPosition()).id));
            jsonParams.put("pincode",new JSONObject().put("id", pincodeData.get(binding.spPinCode.getSelectedItemPosition()).id));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // Edit uses PUT on the "warehouse" path; every other mode uses POST.
        if (type==cmn.typEdit){
            new HttpRequest("warehouse", jsonParams, responseHandler, AddWareHouse.this).putAPI();
        }else{
            new HttpRequest("warehouse", jsonParams, responseHandler, AddWareHouse.this).postAPI();
        }
    }
    /**
     * Loads up to 500 regions from a paged endpoint whose body is an object with a "grid" array.
     * It prepends the placeholder, then, depending on the mode, selects either the saved region or
     * the placeholder. It never clears regionData, so each call adds another placeholder and full
     * set of regions.
     */
    void getRegion(){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONObject obj = new JSONObject(response);
                        // optJSONArray yields null when "grid" is missing, and the loop guard then
                        // leaves only the placeholder.
                        JSONArray jsonArray = obj.optJSONArray("grid");
                        regionData.add(new CommanModel("","Select Region"));
                        for (int i =0;jsonArray!=null&&i<jsonArray.length();i++){
                            regionData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),jsonArray.optJSONObject(i).optString("name")));
                        }
                        // In edit and verify mode, the region whose id matches the saved one
                        // (ignoring case) is selected. Setting the selection fires the region
                        // listener, which loads its areas and continues the cascade.
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            adapterspRegin.notifyDataSetChanged();
                            for (int i=0;i<regionData.size();i++){
                                if (regionData.get(i).id.equalsIgnoreCase(info.region.id)){
                                    binding.spRegin.setSelection(i);
                                    break;
                                }
                            }
                        }else{
                            adapterspRegin.notifyDataSetChanged();
                            // Add mode selects the placeholder, which the region listener ignores,
                            // so nothing below loads until the user picks a region.
                            binding.spRegin.setSelection(0);
                        }

                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("region?startPosition=0&maxResult=500", jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }

    /**
     * Appends one region's areas after the placeholder the region listener just added. The body is
     * a bare JSON array of objects with "id" and "name", unlike the region endpoint's wrapped
     * "grid".
     */
    void getAreas(String id){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i =0;i<jsonArray.length();i++){
                            areaData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),jsonArray.optJSONObject(i).optString("name")));
                        }
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            adapterArea.notifyDataSetChanged();
                            // With isFirst true, the saved area is matched by id, ignoring case.
                            // Selecting it fires the area listener, which calls getCities, so one
                            // region selection walks down to the pincode. If no id matches, the
                            // selection is left unchanged.
                            if (isFirst){
                                for (int i=0; i<areaData.size(); i++){
                                    if (areaData.get(i).id.equalsIgnoreCase(info.area.id)){
                                        binding.spArea.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else{
                            adapterArea.notifyDataSetChanged();
                            // In add mode the placeholder stays selected until the user picks an
                            // area.
                            binding.spArea.setSelection(0);
                        }
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("area?findBy=region&id="+id, jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }

    /**
     * Same pattern as getAreas one level down, with the area id placed inside the request path
     * instead of a query parameter.
     */
    void getCities(String id){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i =0;i<jsonArray.length();i++){
                            cityData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),jsonArray.optJSONObject(i).optString("name")));
                        }
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            adapterCity.notifyDataSetChanged();
                            // For example, if the saved city id sits at index 3 of cityData with
                            // the placeholder at 0, setSelection(3) shows it and fires the city
                            // listener, which loads localities.
                            if (isFirst){
                                for (int i=0; i<cityData.size(); i++){
                                    if (cityData.get(i).id.equalsIgnoreCase(info.city.id)){
                                        binding.spCity.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else{
                            adapterCity.notifyDataSetChanged();
                            binding.spCity.setSelection(0);
                        }
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("area/"+id+"/city", jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }

    /**
     * Appends the localities of one city after the placeholder the city listener added, and in
     * edit or verify mode re-selects the saved locality, which then loads its pincodes.
     */
    void getLocality(String id){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i =0;i<jsonArray.length();i++){
                            localityData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),jsonArray.optJSONObject(i).optString("name")));
                        }
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            adapterLocality.notifyDataSetChanged();
                            if (isFirst){
                                for (int i=0; i<localityData.size(); i++){
                                    if (localityData.get(i).id.equalsIgnoreCase(info.locality.id)){
                                        // Selecting the saved locality fires the locality
                                        // listener, which resets the pincode list and calls
                                        // getPincode.
                                        binding.spLocality.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else{
                            adapterLocality.notifyDataSetChanged();
                            binding.spLocality.setSelection(0);
                        }
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("locality?findBy=city&id="+id, jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }

    /**
     * Ends the cascade: it appends the pincodes of one locality and, in edit or verify mode,
     * selects the saved one, which starts no further request.
     */
    void getPincode(String id){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i =0;i<jsonArray.length();i++){
                            // Labels come from the "pincode" field rather than "name", so the
                            // spinner shows the code itself while the id is kept for saving.
                            pincodeData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),jsonArray.optJSONObject(i).optString("pincode")));
                        }
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            adapterPincode.notifyDataSetChanged();
                            if (isFirst){
                                for (int i=0; i<pincodeData.size(); i++){
                                    if (pincodeData.get(i).id.equalsIgnoreCase(info.pincode.id)){
                                        binding.spPinCode.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else{
                            adapterPincode.notifyDataSetChanged();
                            binding.spPinCode.setSelection(0);
                        }
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("locality/"+id+"/pincode", jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }
    /**
     * Candidate central warehouses are the warehouses of type CENTRAL. A fresh adapter is built
     * over the same list and attached only once the list is filled.
     */
    void getCentralWarehouse(){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        // Unlike the cascade loaders, this one clears the list and re-adds its own
                        // placeholder, so repeated type changes do not pile up entries.
                        centralWarehouseData.clear();
                        centralWarehouseData.add(new CommanModel("","Select Central Warehouse"));
                        for (int i =0;i<jsonArray.length();i++){
                            String name = jsonArray.optJSONObject(i).optString("name");
                            centralWarehouseData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),name));
                        }
                        // A new adapter is built over the same list on each response; it is
                        // attached to the spinner only in the branches below.
                        adapterCentralWareHouse = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, centralWarehouseData);
                        adapterCentralWareHouse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            for (int i=0;i<centralWarehouseData.size();i++){
                                // A match attaches the adapter, selects the saved warehouse and
                                // returns, skipping the fallback below.
                                if (centralWarehouseData.get(i).id.equalsIgnoreCase(info.centralWareHouse.id)){
                                    binding.spCentralWarehouse.setAdapter(adapterCentralWareHouse);
                                    binding.spCentralWarehouse.setSelection(i);
                                    return;
                                }
                            }
                            // A size below 2 means only the placeholder came back. The saved
                            // warehouse is then appended and selected at index 1, so the form
                            // still passes the central warehouse check.
                            if (centralWarehouseData.size()<2){
                                centralWarehouseData.add(new CommanModel(info.centralWareHouse.id,info.centralWareHouse.name));
                                binding.spCentralWarehouse.setAdapter(adapterCentralWareHouse);
                                binding.spCentralWarehouse.setSelection(1);
                            }
                        }else{
                            binding.spCentralWarehouse.setAdapter(adapterCentralWareHouse);
                        }
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("warehouse?Find=ByType&type=CENTRAL", jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }
    /**
     * Loads users holding the warehouse administrator role and labels each by full name and mobile
     * joined with " | "; for example, fullName "A" and mobile "1" give "A | 1". The saved admin is
     * matched by id, the same way as the central warehouse.
     */
    void getAdmin(){
        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONArray jsonArray = new JSONArray(response);
                        // Clearing first keeps repeated calls, at start and on each type change,
                        // from duplicating entries.
                        adminData.clear();
                        adminData.add(new CommanModel("","Select Admin"));
                        for (int i =0;i<jsonArray.length();i++){
                            String name = jsonArray.optJSONObject(i).optString("fullName")+" | "+jsonArray.optJSONObject(i).optString("mobile");
                            adminData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"),name));
                        }
                        adapterAdmin = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, adminData);
                        adapterAdmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        if (type==cmn.typEdit||type==cmn.typVerify){
                            for (int i=0;i<adminData.size();i++){
                                if (adminData.get(i).id.equalsIgnoreCase(info.admin.id)){
                                    binding.spAdmin.setAdapter(adapterAdmin);
                                    binding.spAdmin.setSelection(i);
                                    return;
                                }
                            }
                            // A size below 2 means no admins came back. The saved admin is
                            // appended at index 1 so the admin check in the save button passes.
                            if (adminData.size()<2){
                                adminData.add(new CommanModel(info.admin.id,info.admin.name));
                                binding.spAdmin.setAdapter(adapterAdmin);
                                binding.spAdmin.setSelection(1);
                            }
                        }else{
                            binding.spAdmin.setAdapter(adapterAdmin);
                        }

                        // Reached only when no saved admin matched or outside edit and verify,
                        // because a match returns above. The listener only shrinks the shown text.
                        binding.spAdmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                ((TextView) parent.getChildAt(0)).setTextSize(13.0f);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("user?Find=ByRole&roleName=WAREHOUSE_ADMINISTRATOR", jsonParams, responseHandler, AddWareHouse.this).getAPI(false);
    }
    /**
     * Fetches the full record for info.id and hands the parsed model to showInfo, so it needs the
     * "info" extra to carry an id. It is called only from the detail and edit branches of
     * onCreate.
     */
    void getInfo(){

        JSONObject jsonParams = new JSONObject();
        Handler responseHandler = new Handler() {
            public void handleMessage(Message msg) {

                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        //parsing response json
                        JSONObject obj = new JSONObject(response);
                        // Parser turns the JSON object into a WarehouseModel. A body that is not a
                        // JSON object is only printed, and the form stays unfilled.
                        showInfo(new Parser(AddWareHouse.this).parseWarehouse(obj));
                    } catch (JSONException jErr) {
                        jErr.printStackTrace();
                    }

                } else {
                    Toast.makeText(AddWareHouse.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new HttpRequest("warehouse/"+info.id, jsonParams, responseHandler, AddWareHouse.this).getAPI(true);
    }
}
