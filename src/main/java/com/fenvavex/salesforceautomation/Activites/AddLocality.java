/*
 * Runs a form that adds, edits, verifies or displays a locality: a name, a region, area and city
 * picked through cascading spinners, and a set of pincodes picked in a multi-choice dialog. The
 * intent's "type" extra picks the mode. Detail and edit first fetch the saved locality, while any
 * other type goes straight to loading regions. Each fetch is answered in a Handler callback that
 * fills the list behind its spinner, and choosing a real entry (position above 0) resets the next
 * level and fetches it, so regions, areas, cities and pincodes load in that order. In edit and
 * verify the callbacks select the entries that match info, which drives the chain on its own, and
 * saving validates the form and sends it as JSON.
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

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.LocalityModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddLocalityBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below and is filled in by asynchronous request callbacks, so
 * the spinners change only after each response arrives.
 */
public class AddLocality extends AppCompatActivity {

    private ActivityAddLocalityBinding binding;
    /**
     * Each adapter wraps its list directly, so the callbacks change the list and then call
     * notifyDataSetChanged for the spinner to show it.
     */
    private ArrayAdapter<CommanModel> adapterRegion;
    private ArrayAdapter<CommanModel> adapterArea;
    private ArrayAdapter<CommanModel> adapterCity;

    /**
     * Once loaded in add, edit or verify, the region, area and city lists hold a placeholder with
     * an empty id at index 0. That is why the listeners and the validation treat position 0 as
     * nothing chosen. pincodeData has no placeholder.
     */
    private ArrayList<CommanModel> regionData = new ArrayList<>();
    private ArrayList<CommanModel> areaData = new ArrayList<>();
    private ArrayList<CommanModel> cityData = new ArrayList<>();
    private ArrayList<CommanModel> pincodeData = new ArrayList<>();

    /**
     * The chosen pincodes' ids and display names, kept in step: each tick or untick adds to or
     * removes from both lists.
     */
    protected ArrayList<CharSequence> selectedPincodes = new ArrayList<>();
    protected ArrayList<CharSequence> selectedPincodesNames = new ArrayList<>();

    Comman cmn;
    /**
     * The mode, compared against Comman's typDetail, typEdit and typVerify; it is 0 when the extra
     * is absent.
     */
    int type = 0;
    TextInputEditText etDOB;
    /**
     * Locality being shown, edited or verified. It is first parsed from the intent, and edit mode
     * replaces it with the server copy in showInfo. Its region, area, city and pincode ids drive
     * the preselections.
     */
    private LocalityModel info = new LocalityModel();
    /**
     * Gates the automatic selection of the saved area, city and pincodes in edit and verify.
     */
    boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(AddLocality.this, R.layout.activity_add_locality);

        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, with a fade transition.
                AddLocality.this.finish();
                AddLocality.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        cmn = new Comman(AddLocality.this);
        type = getIntent().getIntExtra("type", 0);

        // All three spinners start empty; placeholders appear only when getRegion or a parent
        // spinner's listener adds them.
        adapterArea = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, areaData);
        binding.spArea.setAdapter(adapterArea);

        adapterRegion = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
        binding.spRegin.setAdapter(adapterRegion);

        adapterCity = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cityData);
        adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spCity.setAdapter(adapterCity);

        binding.etPincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt from the current pincodeData on each tap, with every entry
                // whose id is already in selectedPincodes checked. Before a city's pincodes load
                // it lists nothing.
                boolean[] isSelected = new boolean[pincodeData.size()];
                String items[] = new String[pincodeData.size()];
                for (int i = 0; i < pincodeData.size(); i++) {
                    items[i] = pincodeData.get(i).name;
                    isSelected[i] = selectedPincodes.contains(pincodeData.get(i).id);
                }
                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Changes apply on each tick, not on OK: ticking A and then B makes the
                        // field read "A,B,".
                        if (isChecked) {
                            selectedPincodes.add(pincodeData.get(which).id);
                            selectedPincodesNames.add(pincodeData.get(which).name);
                        } else {
                            selectedPincodes.remove(pincodeData.get(which).id);
                            selectedPincodesNames.remove(pincodeData.get(which).name);
                        }
                        onChangeSelectedReceivers();
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocality.this);
                // Not cancelable, so OK is the only way out; it just dismisses, since the choices
                // are already recorded.
                builder.setTitle("Pin code")
                        .setMultiChoiceItems(items, isSelected, listener)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        binding.spRegin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder (or, in detail mode, the only entry), so it
                // fetches nothing. Otherwise the area list is reset to its placeholder before the
                // new region's areas are appended, which drops the previous region's areas.
                if (position > 0) {
                    areaData.clear();
                    areaData.add(new CommanModel("", "Select Area"));
                    adapterArea.notifyDataSetChanged();
                    getAreas(regionData.get(position).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same reset one level down: the city list goes back to its placeholder before the
                // chosen area's cities are fetched.
                if (position > 0) {
                    cityData.clear();
                    cityData.add(new CommanModel("", "Select City"));
                    adapterCity.notifyDataSetChanged();
                    getCities(areaData.get(position).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new city discards the fetched pincodes and the current choice and blanks the
                // field before fetching. No placeholder is added here, because pincodes are picked
                // in the dialog.
                if (position > 0) {
                    pincodeData.clear();
                    selectedPincodes.clear();
                    selectedPincodesNames.clear();
                    onChangeSelectedReceivers();
                    getPincode(cityData.get(position).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The "info" extra is read in every mode, so callers must pass an extras bundle. In add
        // mode info is not consulted afterwards.
        String user = getIntent().getExtras().getString("info");
        info = new Gson().fromJson(user, LocalityModel.class);


        // Detail and edit wait for getInfo's response before anything else loads. Any other type,
        // add or verify, loads regions at once, and verify takes its preselections from the
        // intent's info.
        if (type == cmn.typDetail) {
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Locality Details");
        } else if (type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Locality");
        } else {
            binding.btAdd.setText("ADD");
            binding.titleLabel.setText("Add Locality");
            getRegion();
        }


        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast shows.
                if (binding.etName.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Name !!");
                    binding.etName.requestFocus();
                } else if (binding.spRegin.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Region !!");
                } else if (binding.spArea.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Area !!");
                } else if (binding.spCity.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select City !!");
                } else if (selectedPincodesNames.size() == 0) {
                    cmn.showToast("Please Select Pincode !!");
                } else {
                    addUpdate();
                }
            }
        });
    }

    /**
     * Fills the form from the fetched locality. Detail mode shows fixed, disabled values. Edit
     * mode adopts the fetched model and starts the region cascade, whose callbacks select the
     * saved values.
     */
    void showInfo(LocalityModel data) {
        binding.etName.setText(data.name + "");
        if (type == cmn.typDetail) {
            // In detail mode the lists are still empty because getRegion is never called. So each
            // saved name becomes the only entry, at index 0, and the listeners, which ignore
            // position 0, fetch nothing.
            regionData.add(new CommanModel("", data.region.name + ""));
            adapterRegion = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionData);
            adapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spRegin.setAdapter(adapterRegion);

            areaData.add(new CommanModel("", data.area.name + ""));
            adapterArea = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, areaData);
            adapterArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spArea.setAdapter(adapterArea);

            cityData.add(new CommanModel("", data.city.name + ""));
            adapterCity = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cityData);
            adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCity.setAdapter(adapterCity);

            binding.etName.setEnabled(false);

            adapterRegion.notifyDataSetChanged();
            binding.spRegin.setSelection(0);
            binding.spRegin.setEnabled(false);
            adapterArea.notifyDataSetChanged();
            binding.spArea.setSelection(0);
            binding.spArea.setEnabled(false);
            adapterCity.notifyDataSetChanged();
            binding.spCity.setSelection(0);
            binding.spCity.setEnabled(false);

            // The pincodes come straight from the fetched model, since no pincode list is loaded
            // in this mode.
            for (int i = 0; i < data.pincodes.size(); i++) {
                selectedPincodesNames.add(data.pincodes.get(i).name);
                selectedPincodes.add(data.pincodes.get(i).id);
            }
            onChangeSelectedReceivers();

            binding.etPincode.setClickable(false);
            binding.etPincode.setEnabled(false);

        } else {
            // The server copy replaces the intent's copy, so the PUT id and every preselection
            // come from it. selectedPincodesNames is still empty here, so the pincode field stays
            // blank until getPincode fills it.
            info = data;
            onChangeSelectedReceivers();
            getRegion();
        }

    }

    /**
     * Joins the chosen names with a comma after each: two names A and B give "A,B,", and none
     * gives an empty field. Call it after every change to the selection.
     */
    protected void onChangeSelectedReceivers() {
        StringBuilder s = new StringBuilder();
        for (CharSequence names : selectedPincodesNames) {
            s.append(names + ",");
        }
        binding.etPincode.setText(s.toString());
    }

    /**
     * Edit sends a PUT with the existing id. Every other type sends a POST with a JSON null id,
     * and verify differs from add only in its toast. Success requires a body that parses as a JSON
     * object; otherwise a toast says so and the screen stays open.
     */
    void addUpdate() {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The response body arrives in the message bundle under "message"; null means the
                // server gave no response.
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(Response);
                        if (type == cmn.typVerify) {
                            cmn.showToast("Locality Verified Successfully !!");
                        } else {
                            cmn.showToast("Locality Saved Successfully !!");
                        }
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddLocality.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Body for add, for example:
        // {"id":null,"name":"N","region":{"id":"3"},"area":{"id":"5"},"city":{"id":"8"},"localityPinCodes":[{"pincode":{"id":"11"}}]}.
        // The region, area and city ids are read at each spinner's current position and
        // concatenated into strings.
        try {
            if (type == cmn.typEdit)
                params.put("id", info.id);
            else
                params.put("id", JSONObject.NULL);
            params.put("name", binding.etName.getText().toString());
            params.put("region", new JSONObject().put("id", "" + regionData.get(binding.spRegin.getSelectedItemPosition()).id));
            params.put("area", new JSONObject().put("id", "" + areaData.get(binding.spArea.getSelectedItemPosition()).id));
            params.put("city", new JSONObject().put("id", "" + cityData.get(binding.spCity.getSelectedItemPosition()).id));

            JSONArray array = new JSONArray();
            // One nested object per chosen pincode id, in the order the ids were ticked or
            // preselected.
            for (int i = 0; i < selectedPincodes.size(); i++) {
                array.put(new JSONObject().put("pincode", new JSONObject().put("id", selectedPincodes.get(i))));
            }
            params.put("localityPinCodes", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == cmn.typEdit)
            new HttpRequest("locality", params, mHandler, AddLocality.this).putAPI();
        else
            new HttpRequest("locality", params, mHandler, AddLocality.this).postAPI();
    }

    /**
     * Asks for regions from start position 0 with at most 500 results and expects a JSON object
     * whose "grid" array holds entries with id and name. The placeholder goes in first, so a
     * missing grid leaves only the placeholder. Edit and verify then select the region whose id
     * matches info's, ignoring case; add selects the placeholder.
     */
    void getRegion() {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(Response);
                        JSONArray data = jsonObject.optJSONArray("grid");
                        regionData.add(new CommanModel("", "Select Region"));
                        for (int i = 0; data != null && i < data.length(); i++) {
                            regionData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("name")));
                        }
                        // If no id matches, no selection is made and the cascade stops at the
                        // region.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterRegion.notifyDataSetChanged();
                            for (int i = 0; i < regionData.size(); i++) {
                                if (regionData.get(i).id.equalsIgnoreCase(info.region.id)) {
                                    // The selection fetches the region's areas through the
                                    // spinner's listener, so the areas are listed once.
                                    binding.spRegin.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            adapterRegion.notifyDataSetChanged();
                            binding.spRegin.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("region?startPosition=0&maxResult=500", params, mHandler, AddLocality.this).getAPI(false);
    }

    /**
     * Fetches the region's areas as a bare JSON array and appends them after the placeholder the
     * region listener already added. It never clears the list itself, so callers reset it first.
     * In edit and verify, while isFirst holds, selecting the saved area fires the area listener
     * and so fetches cities. In add mode the placeholder stays selected.
     */
    void getAreas(String regionId) {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONArray data = new JSONArray(Response);
                        for (int i = 0; i < data.length(); i++) {
                            areaData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("name")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterArea.notifyDataSetChanged();
                            if (isFirst) {
                                for (int i = 0; i < areaData.size(); i++) {
                                    if (areaData.get(i).id.equalsIgnoreCase(info.area.id)) {
                                        adapterArea.notifyDataSetChanged();
                                        binding.spArea.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            adapterArea.notifyDataSetChanged();
                            binding.spArea.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("area?findBy=region&id=" + regionId, params, mHandler, AddLocality.this).getAPI(false);
    }

    /**
     * Same pattern one level down: cities come from the area's city endpoint and are appended
     * after the area listener's placeholder. Selecting the saved city in edit or verify fires the
     * city listener, which clears the pincodes and fetches them.
     */
    void getCities(String areaId) {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONArray data = new JSONArray(Response);
                        for (int i = 0; i < data.length(); i++) {
                            cityData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("name")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterCity.notifyDataSetChanged();
                            if (isFirst) {
                                for (int i = 0; i < cityData.size(); i++) {
                                    if (cityData.get(i).id.equalsIgnoreCase(info.city.id)) {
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
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("area/" + areaId + "/city", params, mHandler, AddLocality.this).getAPI(false);
    }

    /**
     * Appends the city's pincodes, using each entry's "pincode" field as its display name; the
     * city listener has already cleared pincodeData and the selection. Add mode preselects
     * nothing, so the user picks through the dialog.
     */
    void getPincode(String cityId) {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONArray data = new JSONArray(Response);
                        for (int i = 0; i < data.length(); i++) {
                            pincodeData.add(new CommanModel(data.optJSONObject(i).optString("id"), data.optJSONObject(i).optString("pincode")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            if (isFirst) {
                                // pre-select every pincode the locality already has
                                for (int i = 0; i < pincodeData.size(); i++) {
                                    // The inner loop stops at the first match, so a fetched
                                    // pincode is added once even if info lists its id twice. Saved
                                    // pincodes missing from this city's list stay out of the
                                    // selection, and the field text is rebuilt after each match.
                                    for (int j = 0; j < info.pincodes.size(); j++) {
                                        if (pincodeData.get(i).id.equalsIgnoreCase(info.pincodes.get(j).id)) {
                                            selectedPincodesNames.add(pincodeData.get(i).name);
                                            selectedPincodes.add(pincodeData.get(i).id);
                                            onChangeSelectedReceivers();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("pincodes?findBy=city&id=" + cityId, params, mHandler, AddLocality.this).getAPI(false);

    }


    /**
     * Fetches the full locality by the intent copy's id and passes the parsed model to showInfo. A
     * body that is not a JSON object is only printed, which leaves the form unfilled.
     */
    void getInfo() {
        JSONObject params = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String Response = msg.getData().getString("message");
                if (Response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(Response);
                        Parser parser = new Parser(AddLocality.this);
                        LocalityModel data = parser.parseLocality(jsonObject);
                        showInfo(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddLocality.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("locality/" + info.id, params, mHandler, AddLocality.this).getAPI(true);
    }
}
