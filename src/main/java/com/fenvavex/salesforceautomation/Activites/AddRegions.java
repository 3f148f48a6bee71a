/*
 * Lets the user create, edit or view a region made of a name and a set of states picked in a
 * multi-choice dialog. onCreate reads the "type" and "info" extras. In detail and edit modes it
 * then fetches the region through getInfo; in add mode it fetches the state list through
 * getStates. Each network reply arrives in a Handler that reads a "message" string from the
 * Message data. The choice is held in two parallel lists, ids in selectedstates and labels in
 * selectedstatesNames, which onChangeSelectedReceivers writes into the states field. addUpdate
 * sends the name and the chosen state ids with PUT when editing and POST otherwise, and closes the
 * screen once the reply parses.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.RegionModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddRegionsBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRegions extends AppCompatActivity {
    private ActivityAddRegionsBinding binding;
    Comman cmn;
    TextInputEditText etDOB;
    /**
     * The states loaded from the "states" endpoint. Each getStates reply appends to this list, and
     * its order sets the row positions in the selection dialog.
     */
    private ArrayList<CommanModel> stateData = new ArrayList<>();
    /**
     * The ids of the chosen states. It is kept in step with selectedstatesNames: every add or
     * remove is done on both lists together.
     */
    protected ArrayList<CharSequence> selectedstates = new ArrayList<>();
    protected ArrayList<CharSequence> selectedstatesNames = new ArrayList<>();

    /**
     * Replaced in onCreate by the region parsed from the "info" extra. Its id builds the fetch URL
     * and is the id sent when editing; in edit mode showInfo swaps in the fetched copy.
     */
    private RegionModel info = new RegionModel();
    /**
     * Never changed in this class, so the preselection pass in getStates runs on every states
     * reply in edit or verify mode.
     */
    boolean isFirst = true;
    /**
     * The mode from the intent, compared with cmn.typDetail, typEdit and typVerify. It is 0 when
     * the extra is absent.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_regions);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        type = getIntent().getIntExtra("type", 0);

        binding.etStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog rows are rebuilt from stateData on each open, and a row starts
                // checked when its id is in selectedstates, so reopening shows earlier picks.
                // Until the states reply arrives, stateData is empty and the dialog has no rows.
                final boolean[] checkedItems = new boolean[stateData.size()];
                final CharSequence[] receiverNames = new CharSequence[stateData.size()];
                for (int i = 0; i < stateData.size(); i++) {
                    receiverNames[i] = stateData.get(i).name;
                    checkedItems[i] = selectedstates.contains(stateData.get(i).id);
                }
                DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // Ticking a row appends to both lists; unticking removes the first
                            // equal entry from each. The field text is refreshed after every
                            // toggle, so OK only dismisses the dialog and there is no cancel that
                            // restores the earlier choice.
                            selectedstates.add((CharSequence) stateData.get(which).id);
                            selectedstatesNames.add((CharSequence) stateData.get(which).name);
                        } else {
                            selectedstates.remove((CharSequence) stateData.get(which).id);
                            selectedstatesNames.remove((CharSequence) stateData.get(which).name);
                        }
                        onChangeSelectedReceivers();
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AddRegions.this);
                builder.setTitle("Pin code").setMultiChoiceItems(receiverNames, checkedItems, listener)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The "info" extra must be present, because the extras bundle is read without a check and
        // Gson maps its JSON into RegionModel. In add mode the parsed id is not used for the
        // request.
        Bundle bundle = getIntent().getExtras();
        String finalAuTyp = bundle.getString("info");
        Gson gson = new Gson();
        info = gson.fromJson(finalAuTyp, RegionModel.class);
        // Detail and edit both fetch the full region first. Edit loads the states later, from
        // showInfo, once the region has arrived; only add mode loads the states straight away.
        if (type == cmn.typDetail) {
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Region Details");
        } else if (type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Region");
        } else {
            binding.btAdd.setText("ADD");
            binding.titleLabel.setText("Add Region");
            getStates();
        }

        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name must be non-empty and then at least one state must be chosen (checked
                // through the names list) before addUpdate runs.
                if (binding.etName.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Name !!");
                    binding.etName.requestFocus();
                } else if (selectedstatesNames.size() == 0) {
                    cmn.showToast("Please Select States !!");
                } else {
                    addUpdate();
                }
            }
        });
    }

    /**
     * Called from getInfo's handler with the parsed region. Detail mode fills the selection lists
     * directly from info.regionStates and locks both fields. Edit mode stores the fetched region
     * and calls getStates, whose handler matches state ids against info.regionStates.
     */
    void showInfo(RegionModel info) {
        binding.etName.setText("" + info.name);
        if (type == cmn.typDetail) {
            binding.etName.setEnabled(false);
            for (int i = 0; i < info.regionStates.size(); i++) {
                selectedstatesNames.add(info.regionStates.get(i).name);
                selectedstates.add(info.regionStates.get(i).id);
            }
            onChangeSelectedReceivers();
            binding.etStates.setClickable(false);
            binding.etStates.setEnabled(false);
        } else {
            this.info = info;
            // In edit mode the selection lists are still empty here, so the field stays blank
            // until the states reply fills them.
            onChangeSelectedReceivers();
            getStates();
        }
    }

    /**
     * Appends a comma after each name, so the names A and B become "A,B," with a trailing comma,
     * and an empty selection clears the field.
     */
    protected void onChangeSelectedReceivers() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CharSequence name : selectedstatesNames)
            stringBuilder.append(name + ",");
        binding.etStates.setText(stringBuilder.toString());
    }


    void addUpdate() {
        JSONObject jsonRequest = new JSONObject();
        // The handler is created on the main thread and therefore runs there, which lets it show
        // toasts and finish the activity.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        // The reply is only checked to be a JSON object and its content is not
                        // read. If it fails to parse, the invalid-response toast shows and the
                        // screen stays open.
                        JSONObject jsonObject = new JSONObject(string);
                        if (type == cmn.typVerify) {
                            cmn.showToast("Region Verified Successfully !!");
                        } else {
                            cmn.showToast("Region Saved Successfully !!");
                        }
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddRegions.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddRegions.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        try {
            // Only edit sends the existing id; add and any other mode send an explicit JSON null
            // id.
            if (type == cmn.typEdit) {
                jsonRequest.put("id", info.id);
            } else {
                jsonRequest.put("id", JSONObject.NULL);
            }
            jsonRequest.put("name", binding.etName.getText().toString());
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < selectedstates.size(); i++) {
                // Each chosen id becomes {"state":{"id":id}} in regionStates, so two picks give a
                // two-element array.
                jsonArr.put(new JSONObject().put("state", new JSONObject().put("id", selectedstates.get(i))));
            }
            jsonRequest.put("regionStates", jsonArr);
        } catch (JSONException e) {
            // If building the request fails, the exception is printed and the partly built object
            // is still sent.
            e.printStackTrace();
        }
        if (type == cmn.typEdit) {
            new HttpRequest("region", jsonRequest, handler, AddRegions.this).putAPI();
        } else {
            new HttpRequest("region", jsonRequest, handler, AddRegions.this).postAPI();
        }
    }

    void getStates() {
        JSONObject jsonRequest = new JSONObject();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        // The reply is expected to be a bare JSON array of objects with "id" and
                        // "name"; optString turns a missing field into an empty string.
                        JSONArray array = new JSONArray(string);
                        for (int i = 0; i < array.length(); i++) {
                            stateData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }
                        // In edit or verify mode, each loaded state whose id matches, ignoring
                        // case, an id in info.regionStates is selected once, because of the break.
                        // The selection follows state-list order: with states A, B, C and region
                        // states C, A, it holds A then C.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            if (isFirst) {
                                for (int i = 0; i < stateData.size(); i++) {
                                    for (int j = 0; j < info.regionStates.size(); j++) {
                                        if (stateData.get(i).id.equalsIgnoreCase(info.regionStates.get(j).id)) {
                                            selectedstatesNames.add(stateData.get(i).name);
                                            selectedstates.add(stateData.get(i).id);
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
                    Toast.makeText(AddRegions.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("states", jsonRequest, handler, AddRegions.this).getAPI(false);
    }

    void getInfo() {
        JSONObject jsonRequest = new JSONObject();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        RegionModel registration = new Parser(AddRegions.this).parseRegions(jsonObject);
                        showInfo(registration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddRegions.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The region is fetched by appending its id to the "region/" path.
        new HttpRequest("region/" + info.id, jsonRequest, handler, AddRegions.this).getAPI(true);
    }

}
