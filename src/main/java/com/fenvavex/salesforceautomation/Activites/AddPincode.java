/*
 * Shows, edits or adds the pincodes of one city. The launching intent gives the mode in "type" and
 * a Gson-serialized CityModel in "info". Detail and edit modes fetch the city's current pincodes
 * through getInfo, while add mode starts with one blank row. Each pincode is a row view held in an
 * AttachmentModel inside docs, and arrangeDocs rebuilds the on-screen holder from that list after
 * every change, so docs feeds both the screen and the request body. The save button checks every
 * row for a non-empty value, then addUpdate sends all rows to the "pincode" endpoint as PUT in
 * edit mode or POST otherwise.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.AttachmentModel;
import com.fenvavex.salesforceautomation.Models.CityModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.databinding.ActivityAddPincodeBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPincode extends AppCompatActivity {
    private ActivityAddPincodeBinding binding;
    TextInputEditText etDOB;
    Comman cmn;
    private ArrayList<CommanModel> stateData = new ArrayList<>();
    /**
     * Replaced in onCreate by the model parsed from the intent; its id picks the city for both the
     * fetch URL and the saved body.
     */
    private CityModel info = new CityModel();
    /**
     * Ordered pincode rows; each entry's row view holds the etName field read on save, and
     * arrangeDocs stores the entry's list index as that view's tag.
     */
    private ArrayList<AttachmentModel> docs = new ArrayList<>();
    boolean isFirst = true;
    /**
     * Mode from the intent, compared with the cmn typ* constants; it is 0 when the intent has no
     * "type" extra.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_pincode);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPincode.this.finish();
                AddPincode.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        cmn = new Comman(AddPincode.this);

        type = getIntent().getIntExtra("type", 0);
        // The intent must carry extras, since getExtras() returns null otherwise and this line
        // would throw.
        String pojoInfo = getIntent().getExtras().getString("info");
        info = new Gson().fromJson(pojoInfo, CityModel.class);
        // Detail and edit both fetch the current pincodes, so their rows appear only after the
        // server replies.
        if (type == cmn.typDetail) {
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Pincode Details");
        } else if (type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Pincode");
        } else {
            binding.btAdd.setText("ADD");
            binding.titleLabel.setText("Add Pincode");
            binding.tvState.setText("" + info.stateName);
            binding.tvCity.setText("" + info.name);
            addDocsLayout();
        }

        binding.ivAddnewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDocsLayout();
            }
        });


        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first empty row, focusing it, so only one toast shows; with an
                // empty docs list nothing is checked and the request goes out with an empty
                // pinCodes array.
                boolean isNull = false;
                for (int i = 0; i < docs.size(); i++) {
                    TextInputEditText code = docs.get(i).row.findViewById(R.id.etName);
                    if (code.getText().toString().isEmpty()) {
                        cmn.showToast("Please Enter Pincode !!");
                        code.requestFocus();
                        isNull = true;
                        break;
                    }
                }

                if (!isNull) {
                    addUpdate();
                }
            }
        });
    }

    void showInfo(CityModel data) {
        if (type == cmn.typDetail) {
            binding.tvCity.setText("" + data.name);
            binding.tvState.setText("" + data.stateName);
            for (int i = 0; i < data.pinCodes.size(); i++) {
                View row = LayoutInflater.from(this).inflate(R.layout.city_row, null);
                TextInputEditText code = row.findViewById(R.id.etName);
                code.setText(data.pinCodes.get(i).name);
                docs.add(new AttachmentModel("","", row, ""));
            }
            arrangeDocs();
        } else {
            info = data;
        }
    }


    void addUpdate() {
        JSONObject jsonObject = new JSONObject();
        // Built on the UI thread, so replies run there and can touch views. Any reply that parses
        // as JSON counts as success and closes the screen. A parse error is logged and shown as a
        // toast, and the screen stays open. A null message means no response.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle bundle = message.getData();
                String result = bundle.getString("message");
                if (result != null) {
                    try {
                        JSONObject jsonResp = new JSONObject(result);
                        if(type == cmn.typVerify){
                            cmn.showToast("Pincode Verified Successfully !!");
                        } else {
                            cmn.showToast("Pincode Saved Successfully !!");
                        }
                        AddPincode.this.finish();
                        AddPincode.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddPincode.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddPincode.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        try {
            // With two rows holding 560001 and 560002 this builds {"id": info.id, "pinCodes":
            // [{"pincode": "560001"}, {"pincode": "560002"}]}, in docs order.
            jsonObject.put("id", info.id);

            JSONArray jsArray = new JSONArray();
            for (int i = 0; i < docs.size(); i++) {
                TextInputEditText code = docs.get(i).row.findViewById(R.id.etName);
                JSONObject obj = new JSONObject();
                obj.put("pincode", code.getText().toString());
                jsArray.put(obj);
            }
            jsonObject.put("pinCodes", jsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Edit mode updates with PUT; add mode and any other type create with POST.
        if(type == cmn.typEdit){
            new HttpRequest("pincode", jsonObject, mHandler, AddPincode.this).putAPI();
        } else {
            new HttpRequest("pincode", jsonObject, mHandler, AddPincode.this).postAPI();
        }
    }

    /**
     * Get city and its pincodes from api
     */
    void getInfo() {
        JSONObject jsonObject = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle bundle = message.getData();
                String result = bundle.getString("message");
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Fetched rows are added to docs and drawn by arrangeDocs. They are
                        // read-only with delete hidden only in detail mode.
                        JSONArray jsArray = jsonObject.optJSONArray("pinCodes");
                        // Fetched rows are appended after any rows already in docs.
                        for (int i = 0; i < jsArray.length(); i++) {
                            View row = LayoutInflater.from(AddPincode.this).inflate(R.layout.city_row, null);
                            TextInputEditText code = row.findViewById(R.id.etName);
                            ImageView deleteIv = row.findViewById(R.id.ivDelete);
                            // optString gives an empty string when a row has no "pincode" key.
                            code.setText(jsArray.optJSONObject(i).optString("pincode"));
                            if (type == cmn.typDetail) {
                                deleteIv.setVisibility(View.GONE);
                                code.setEnabled(false);
                            }
                            docs.add(new AttachmentModel("","", row, ""));
                        }
                        arrangeDocs();

                        // In detail mode, hiding the add button keeps new rows out of this fetched list.
                        if (type == cmn.typDetail) {
                            binding.ivAddnewName.setVisibility(View.GONE);
                        }
                        // getInfo runs only in detail and edit modes, which set no header text in
                        // onCreate, so these are the header's first values.
                        binding.tvCity.setText("" + jsonObject.optString("name"));
                        binding.tvState.setText("" + jsonObject.optString("stateName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddPincode.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Requests "city/<id>" using the id from the intent's model.
        new HttpRequest("city/" + info.id, jsonObject, mHandler, AddPincode.this).getAPI(true);
    }


    /**
     * Appends one blank row and redraws; called from onCreate's add branch and from the add-row
     * button.
     */
    void addDocsLayout() {
        View row = LayoutInflater.from(this).inflate(R.layout.city_row, null);
        TextInputEditText code = row.findViewById(R.id.etName);
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        code.setHint("Pincode *");
        // Together with TYPE_CLASS_NUMBER this caps typed or pasted text at six digits; rows built
        // by getInfo get neither the filter nor the numeric input type.
        code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        docs.add(new AttachmentModel("","", row, ""));
        arrangeDocs();
    }


    void arrangeDocs() {
        Log.e("docs size = ", "" + docs.size());
        // Removing every view first is needed because a view can have only one parent, and
        // re-adding a row that is still attached would throw.
        binding.holderNames.removeAllViews();
        for (int j = 0; j < docs.size(); j++) {
            final View doc;
            doc = docs.get(j).row;
            // The tag is the index the delete listener removes; restamping it on every redraw
            // keeps it correct, e.g. deleting index 0 of three rows makes the old index 2 row
            // carry tag 1.
            doc.setTag(j);

            TextInputEditText code = doc.findViewById(R.id.etName);
            ImageView delete = doc.findViewById(R.id.ivDelete);
            // Detail mode locks every row; other modes wire delete instead.
            if (type == cmn.typDetail) {
                code.setEnabled(false);
                delete.setVisibility(View.GONE);
            } else {
                // A new listener replaces the row's previous one on every redraw.
                doc.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("size ", "" + docs.size() + doc.getTag());
                        // Parsing the tag to int makes this remove(int), removing by position
                        // rather than by object; the redraw that follows shifts the remaining tags
                        // down.
                        docs.remove(Integer.parseInt(String.valueOf(doc.getTag())));
                        Log.e("size ", "" + docs.size() + doc.getTag());
                        arrangeDocs();
                    }
                });
            }
            binding.holderNames.addView(doc);
        }
    }
}
