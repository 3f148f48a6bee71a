/*
 * Screen for adding, viewing, editing or verifying an area: a name, one region, and sets of states
 * and cities picked from lists the server supplies. The intent's "type" extra picks the mode and
 * its "info" extra carries the area as JSON; detail and edit modes first reload the area by id.
 * Loading runs as a chain: the region list fills the spinner, picking a region fetches its states,
 * and confirming states fetches the cities of every selected state. Each fetch replaces its list
 * and clears its own selections, and in edit mode the isFirst flag lets the first pass restore the
 * area's saved states and cities. The add button validates, sends the area as JSON by PUT when
 * editing or POST otherwise, and closes the screen once a JSON reply arrives.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.AreaModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddAreaBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddArea extends AppCompatActivity {

    TextInputEditText etDOB;
    private ActivityAddAreaBinding binding;
    /**
     * Helper used for toasts and for the mode constants typDetail, typEdit and typVerify that type
     * is compared against.
     */
    Comman cmn;
    /**
     * Backs the region spinner; in add, edit and verify modes index 0 is a placeholder with an
     * empty id, while in detail mode the only entry holds the area's region name.
     */
    private ArrayList<CommanModel> regionData = new ArrayList<>();
    private ArrayAdapter<CommanModel> adapterRegion;
    /**
     * States of the chosen region, refilled by getStates and shown by name in the states dialog.
     */
    private ArrayList<CommanModel> stateData = new ArrayList<>();
    /**
     * selectedstates holds ids and selectedstatesNames holds names of the checked states, always
     * added and removed in pairs; ids feed the request and the city query, names feed the text
     * field and the validation.
     */
    protected ArrayList<CharSequence> selectedstates = new ArrayList<>();
    protected ArrayList<CharSequence> selectedstatesNames = new ArrayList<>();
    /**
     * Cities of all selected states, refilled by getCities; the city selection lists below mirror
     * the state ones.
     */
    private ArrayList<CommanModel> cityData = new ArrayList<>();
    protected ArrayList<CharSequence> selectedcities = new ArrayList<>();
    protected ArrayList<CharSequence> selectedcitiesNames = new ArrayList<>();
    /**
     * Area passed in through the intent, replaced by the server copy in edit mode; supplies the
     * id, the region and the saved states and cities to restore.
     */
    private AreaModel info = new AreaModel();
    /**
     * Stays true until the first city reply in edit mode, so saved selections are restored only
     * once and later region or state changes start empty.
     */
    boolean isFirst = true;
    /**
     * Mode from the intent, default 0; any value other than typDetail or typEdit takes the add
     * branch in onCreate.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_area);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        type = getIntent().getIntExtra("type", 0);

        // The adapter holds regionData itself, so getRegion only appends and calls
        // notifyDataSetChanged.
        adapterRegion = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
        binding.spRegin.setAdapter(adapterRegion);
        binding.spRegin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, so choosing it loads nothing; stateData is cleared
                // at once so the dialog cannot show the previous region's states while the request
                // is pending.
                if (i > 0) {
                    stateData.clear();
                    getStates(regionData.get(i).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.etStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check marks come from the current selection by id, so reopening keeps earlier
                // picks, e.g. stateData ids [s1,s2,s3] with selectedstates [s3] gives tmp
                // [false,false,true].
                boolean tmp[] = new boolean[stateData.size()];
                String dataList[] = new String[stateData.size()];
                for (int i = 0; i < stateData.size(); i++) {
                    dataList[i] = stateData.get(i).name;
                    tmp[i] = selectedstates.contains(stateData.get(i).id);
                }
                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Ticks change the selection lists immediately, not only when OK is
                        // pressed.
                        if (isChecked) {
                            selectedstates.add(stateData.get(which).id);
                            selectedstatesNames.add(stateData.get(which).name);
                        } else {
                            selectedstates.remove(stateData.get(which).id);
                            selectedstatesNames.remove(stateData.get(which).name);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AddArea.this);
                builder.setTitle("Area States")
                        // specify the list array, the items to be selected by default (null for none),
                        // and the listener through which to receive callbacks when items are selected
                        .setMultiChoiceItems(dataList, tmp, listener)
                        // Set the action buttons
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The dialog is not cancelable, so OK is its only exit; this
                                // refreshes the text and refetches cities, whose reply clears the
                                // city picks unless it is the first edit pass.
                                onChangeSelectedReceivers();
                                dialog.dismiss();
                            }
                        });
                AlertDialog add = builder.create();
                add.show();
            }
        });

        binding.etCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityData stays empty until states are confirmed and the city reply arrives, so
                // the dialog may open with no items.
                boolean tmp[] = new boolean[cityData.size()];
                String dataList[] = new String[cityData.size()];
                for (int i = 0; i < cityData.size(); i++) {
                    dataList[i] = cityData.get(i).name;
                    tmp[i] = selectedcities.contains(cityData.get(i).id);
                }
                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedcities.add(cityData.get(which).id);
                            selectedcitiesNames.add(cityData.get(which).name);
                        } else {
                            selectedcities.remove(cityData.get(which).id);
                            selectedcitiesNames.remove(cityData.get(which).name);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AddArea.this);
                builder.setTitle("Cities")
                        .setMultiChoiceItems(dataList, tmp, listener)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                onChangeSelectedCities();
                                dialog.dismiss();
                            }
                        });
                AlertDialog add = builder.create();
                add.show();
            }
        });

        // Decoded in every mode; detail and edit use only its id before the server copy replaces
        // it, verify uses its region to preselect the spinner.
        String str = getIntent().getExtras().getString("info");
        info = new Gson().fromJson(str, AreaModel.class);
        // Detail and edit fetch the area and continue in showInfo; every other type, verify
        // included, goes straight to getRegion.
        if(type == cmn.typDetail){
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Area Details");
        }else if(type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Area");
        }else {
            binding.btAdd.setText("ADD");
            binding.titleLabel.setText("Add Area");
            getRegion();
        }

        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the selected state names are checked; the region and cities
                // are not validated here.
                if(binding.etName.getText().toString().isEmpty()){
                    cmn.showToast("Please Enter Name !!");
                    binding.etName.requestFocus();
                }else if(selectedstatesNames.size() == 0){
                    cmn.showToast("Please Select States !!");
                }else {
                    addUpdate();
                }
            }
        });

    }

    /**
     * In detail mode fills read-only fields straight from the fetched area without loading lists;
     * otherwise keeps the area and starts the region, state and city chain that restores it.
     */
    void showInfo(AreaModel info){
        binding.etName.setText(""+info.name);
        if(type == cmn.typDetail){
            binding.etName.setEnabled(false);

            // Being at index 0, this single entry is ignored by the spinner listener, so no state
            // fetch starts in detail mode.
            regionData.add(new CommanModel("", ""+info.region.name));
            adapterRegion = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
            adapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapterRegion.notifyDataSetChanged();
            binding.spRegin.setSelection(0);
            binding.spRegin.setEnabled(false);
            binding.spRegin.setAdapter(adapterRegion);

            // Selections come from the area itself rather than from fetched lists, ids kept
            // alongside names.
            for (int i = 0; i < info.areaStates.size(); i++) {
                selectedstatesNames.add(info.areaStates.get(i).name);
                selectedstates.add(info.areaStates.get(i).id);
            }
            // Besides writing the text, this also starts a city fetch for these state ids.
            onChangeSelectedReceivers();
            binding.etStates.setClickable(false);
            binding.etStates.setEnabled(false);


            for (int i = 0; i < info.areaCities.size(); i++) {
                selectedcitiesNames.add(info.areaCities.get(i).name);
                selectedcities.add(info.areaCities.get(i).id);
            }
            onChangeSelectedCities();
            binding.etCities.setClickable(false);
            binding.etCities.setEnabled(false);
        }else {
            // Stored so getRegion, getStates and getCities match against the fresh server copy.
            this.info = info;
            getRegion();
        }
    }

    /**
     * Joins state names each followed by a comma, e.g. [North, East] gives "North,East," and no
     * states gives ""; then refetches cities for the current state ids.
     */
    protected void onChangeSelectedReceivers() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CharSequence item : selectedstatesNames) {
            stringBuilder.append(item + ",");
        }
        binding.etStates.setText(stringBuilder.toString());
        getCities();
    }

    protected void onChangeSelectedCities() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CharSequence item : selectedcitiesNames) {
            stringBuilder.append(item + ",");
        }
        binding.etCities.setText(stringBuilder.toString());
    }

    void addUpdate() {
        JSONObject jsonData = new JSONObject();
        // A Handler built without a looper binds to the current thread's looper, the main thread
        // here, so handleMessage may touch views; the reply is read from the message's data under
        // "message" and null counts as no response.
        Handler handler = new Handler() {
            public void handleMessage(Message response) {
                String responseObject = response.getData().getString("message");
                if (responseObject != null) {
                    try {
                        // only checks that the response is valid JSON
                        new JSONObject(responseObject);
                        if (type == cmn.typVerify)
                            cmn.showToast("Area Verified Successfully !!");
                        else
                            cmn.showToast("Area Saved Successfully !!");

                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddArea.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddArea.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        try {
            // Only edit sends the existing id; add and verify send JSON null.
            if(type == cmn.typEdit)
                jsonData.put("id", info.id);
            else
                jsonData.put("id", JSONObject.NULL);
            jsonData.put("name", binding.etName.getText().toString());
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayCity = new JSONArray();
            for (int i = 0; i < selectedstates.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                // Each state id is wrapped as {"state":{"id":...}}, and cities below as
                // {"city":{"id":...}}.
                jsonObj.put("state", new JSONObject().put("id", selectedstates.get(i)));
                jsonArray.put(jsonObj);
            }
            for (int i = 0; i < selectedcities.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("city", new JSONObject().put("id", selectedcities.get(i)));
                jsonArrayCity.put(jsonObj);
            }


            jsonData.put("areaStates", jsonArray);
            jsonData.put("areaCities", jsonArrayCity);
            // Region id comes from the spinner's current position, e.g. position 2 sends
            // regionData.get(2).id as a string.
            jsonData.put("region", new JSONObject().put("id", ""+regionData.get(binding.spRegin.getSelectedItemPosition()).id));
        } catch (JSONException e) {
            // The exception is only logged; the request below is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }


        // Edit uses PUT on "area"; add and verify use POST.
        if(type == cmn.typEdit)
            new HttpRequest("area", jsonData, handler, this).putAPI();
        else
            new HttpRequest("area", jsonData, handler, this).postAPI();

    }

    /**
     * Fetches up to 500 regions from position 0 and fills the spinner, preselecting the area's
     * region in edit and verify modes.
     */
    void getRegion() {
        JSONObject jsonData = new JSONObject();
        Handler handler = new Handler() {
            public void handleMessage(Message response) {
                String responseObject = response.getData().getString("message");
                if (responseObject != null) {
                    try {
                        JSONObject data = new JSONObject(responseObject);
                        JSONArray jsonArray = data.optJSONArray("grid");
                        // The placeholder is added before server entries so index 0 never refers
                        // to a real region, which the spinner listener relies on.
                        regionData.add(new CommanModel("", "Select Region"));
                        // A reply without "grid" leaves only the placeholder.
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            regionData.add(new CommanModel(jsonArray.optJSONObject(i).optString("id"), jsonArray.optJSONObject(i).optString("name")));
                        }
                        // Matches info.region.id case-insensitively; selecting a non-zero index
                        // fires the spinner listener and thus getStates, while no match leaves the
                        // placeholder and loads nothing.
                        if(type == cmn.typEdit || type == cmn.typVerify){
                            adapterRegion.notifyDataSetChanged();
                            for (int i = 0; i < regionData.size(); i++) {
                                if(regionData.get(i).id.equalsIgnoreCase(info.region.id)){
                                    binding.spRegin.setSelection(i);
                                    break;
                                }
                            }
                        }else{
                            adapterRegion.notifyDataSetChanged();
                            binding.spRegin.setSelection(0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddArea.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("region?startPosition=0&maxResult=500", jsonData, handler, this).getAPI(false);
    }

    /**
     * Loads the states of one region and, on the first edit pass, reselects the area's saved
     * states.
     */
    void getStates(String region) {
        JSONObject jsonData = new JSONObject();
        Handler handler = new Handler() {
            public void handleMessage(Message response) {
                String responseObject = response.getData().getString("message");
                if (responseObject != null) {
                    try {
                        // This reply is a bare JSON array of objects with id and name.
                        JSONArray data = new JSONArray(responseObject);
                        stateData.clear();
                        // A new region drops any previous state picks.
                        selectedstatesNames.clear();
                        selectedstates.clear();
                        for (int i = 0; i < data.length(); i++) {
                            stateData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("name")));
                        }
                        if(type == cmn.typEdit  && isFirst) {
                            // The nested loop keeps stateData's order, and a saved state missing
                            // from the list is not restored.
                            for (int i = 0; i < stateData.size(); i++) {
                                for (int j = 0; j < info.areaStates.size(); j++) {
                                    if(stateData.get(i).id.equalsIgnoreCase(info.areaStates.get(j).id)){
                                        selectedstatesNames.add(stateData.get(i).name);
                                        selectedstates.add(stateData.get(i).id);
                                    }
                                }
                            }
                            // Writes the restored states into the field and starts the city fetch
                            // for them.
                            onChangeSelectedReceivers();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddArea.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("region/" + region + "/state", jsonData, handler, this).getAPI(false);
    }

    /**
     * Loads cities for all selected states and, on the first edit pass, reselects the area's saved
     * cities.
     */
    void getCities() {
        JSONObject jsonData = new JSONObject();
        Handler handler = new Handler() {
            public void handleMessage(Message response) {
                String responseObject = response.getData().getString("message");
                if (responseObject != null) {
                    try {
                        JSONArray data = new JSONArray(responseObject);
                        cityData.clear();
                        selectedcitiesNames.clear();
                        // Every city reply clears the city picks, so changing states resets them
                        // except on the first edit pass.
                        selectedcities.clear();
                        for (int i = 0; i < data.length(); i++) {
                            cityData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("name")));
                        }
                        if(type == cmn.typEdit && isFirst) {
                            for (int i = 0; i < cityData.size(); i++) {
                                for (int j = 0; j < info.areaCities.size(); j++) {
                                    if(cityData.get(i).id.equalsIgnoreCase(info.areaCities.get(j).id)){
                                        selectedcitiesNames.add(cityData.get(i).name);
                                        selectedcities.add(cityData.get(i).id);
                                    }
                                }
                            }
                            // Cleared only here, after states and then cities have both been
                            // restored, so the whole chain restores exactly once.
                            isFirst = false;
                            onChangeSelectedCities();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddArea.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // One states parameter per selected id, e.g. [s1,s2] gives
        // "cities?findBy=multipleState&states=s1&states=s2"; with none selected only the base
        // query is sent.
        String url = "cities?findBy=multipleState";

        for (int i = 0; i < selectedstates.size(); i++) {
            url += "&states="+selectedstates.get(i);
        }
        new HttpRequest(url, jsonData, handler, this).getAPI(false);
    }

    /**
     * Fetches the full area by id, converts it with Parser.parseArea and hands it to showInfo.
     */
    void getInfo() {
        JSONObject jsonData = new JSONObject();
        Handler handler = new Handler() {
            public void handleMessage(Message response) {
                String responseObject = response.getData().getString("message");
                if (responseObject != null) {
                    try {
                        JSONObject data = new JSONObject(responseObject);
                        Parser parser = new Parser(AddArea.this);
                        showInfo(parser.parseArea(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddArea.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("area/" + info.id, jsonData, handler, this).getAPI(true);
    }

}
