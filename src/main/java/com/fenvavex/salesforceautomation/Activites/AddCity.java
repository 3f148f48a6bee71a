/*
 * Lets the user add, edit or view cities, pairing a list of city name rows in docs with a state
 * spinner filled from the "states" endpoint. The "type" extra selects the mode, and the "info"
 * extra carries a JSON city model. Detail and edit modes fetch the full city through getInfo,
 * whose callback calls showInfo; other modes load states and start with one empty row. stateData
 * backs adapterStates, so changes to it need notifyDataSetChanged. Saving checks the rows and the
 * state choice, then sends every name in one JSON object.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddCityBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCity extends AppCompatActivity {
  /**
   * Holds (id, name) pairs from the states response, or in detail mode a single entry with an
   * empty id.
   */
  private ArrayList<CommanModel> stateData = new ArrayList<>();
  private ArrayAdapter<CommanModel> adapterStates;
  /**
   * Outside detail mode, showInfo replaces this with the fetched model. addUpdate reads its id and
   * getStates reads its stateName.
   */
  private CityModel info = new CityModel();
  private ArrayList<AttachmentModel> docs = new ArrayList<>();
  TextInputEditText etDOB;
  Comman cmn;
  boolean isFirst = true;
  int type = 0;
  private ActivityAddCityBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (ActivityAddCityBinding) DataBindingUtil.setContentView(this,R.layout.activity_add_city);

    binding.backBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      }
    });

    cmn = new Comman(this);
    type = getIntent().getIntExtra("type", 0);
    String ints = getIntent().getExtras().getString("info");
    Gson gson = new Gson();
    info = gson.fromJson(ints, CityModel.class);
    if (type == cmn.typDetail) {
      getInfo();
      binding.btAdd.setVisibility(View.GONE);
      binding.titleLabel.setText("City Details");
    } else if (type == cmn.typEdit) {
      getInfo();
      binding.btAdd.setText("UPDATE");
      binding.titleLabel.setText("Update City");
    } else {
      binding.btAdd.setText("ADD");
      binding.titleLabel.setText("Add City");
      getStates();
      addDocsLayout();
    }

    binding.ivAddnewName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addDocsLayout();
      }
    });
    // ArrayAdapter uses the given list itself, so additions to stateData show after
    // notifyDataSetChanged.
    adapterStates = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, stateData);
    binding.spState.setAdapter(adapterStates);
    binding.btAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Stops at the first empty row, focusing it and showing one toast. The state check happens
        // later, in addUpdate.
        boolean isEmptyField = false;
        for (int i = 0; i < docs.size(); i++) {
          TextInputEditText cityName = docs.get(i).row.findViewById(R.id.etName);
          if (cityName.getText().toString().isEmpty()) {
            cmn.showToast("Please Enter City Name !!");
            cityName.requestFocus();
            isEmptyField = true;
            break;
          }
        }
        if (!isEmptyField) {
          addUpdate();
        }
      }
    });
  }

  /**
   * Both modes show the city's name in one row. Detail mode shows its state in the locked
   * spinner. The other modes keep the fetched model and load states so its state can be
   * preselected.
   */
  void showInfo(CityModel info) {
    // In detail and edit modes onCreate adds no row, so the row added here is index 0.
    addDocsLayout();
    ((TextInputEditText) docs.get(0).row.findViewById(R.id.etName)).setText(info.name);
    if (type == cmn.typDetail) {
      binding.spState.setEnabled(false);
      stateData.add(new CommanModel("", info.stateName));
      adapterStates.notifyDataSetChanged();
    } else {
      this.info = info;
      getStates();
    }
  }

  /**
   * Success needs the response to parse as a JSON object. If parsing fails, a toast says so and
   * the screen stays open.
   */
  void addUpdate() {
    // getSelectedItemPosition returns -1 when nothing is selected, such as while stateData is
    // still empty. Edit mode skips this check because it sends the city id instead of a state id.
    if (type != cmn.typEdit && binding.spState.getSelectedItemPosition() < 0) {
      cmn.showToast("Please Select State !!");
      return;
    }
    // For example, add mode with state id "5" and rows "Pune" and "Nagpur" builds
    // {"id":"5","cities":[{"name":"Pune"},{"name":"Nagpur"}]}.
    JSONObject senobj = new JSONObject();
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        String result = msg.getData().getString("message");
        if (result != null) {
          try {
            JSONObject jsonObject = new JSONObject(result);
              if (type == cmn.typVerify) {
                cmn.showToast("City Verified Successfully !!");
              } else {
                cmn.showToast("City Saved Successfully !!");
              }
              finish();
              overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
          } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(AddCity.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(AddCity.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
        }
      }
    };
    try {
      // In edit mode id is the city's own id, and the spinner's selection is not sent.
      if (type == cmn.typEdit) {
        senobj.put("id", info.id);
      } else {
        senobj.put("id", stateData.get(binding.spState.getSelectedItemPosition()).id);
      }
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < docs.size(); i++) {
        TextInputEditText cityName = docs.get(i).row.findViewById(R.id.etName);
        jsonArray.put(new JSONObject().put("name", cityName.getText().toString()));
      }
      senobj.put("cities", jsonArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Edit sends with PUT and other modes with POST, both to "city".
    if (type == cmn.typEdit) {
      new HttpRequest("city", senobj, mHandler, this).putAPI();
    } else {
      new HttpRequest("city", senobj, mHandler, this).postAPI();
    }
  }

  /**
   * Appends every element of the response array to stateData without clearing it first; optString
   * turns a missing "id" or "name" into an empty string. A JSON parse failure is only logged, and
   * the spinner stays empty.
   */
  void getStates() {
    JSONObject senobj = new JSONObject();
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        String result = msg.getData().getString("message");
        if (result != null) {
          try {
            JSONArray jsonObject = new JSONArray(result);
            for (int i = 0; i < jsonObject.length(); i++) {
              stateData.add(new CommanModel(jsonObject.optJSONObject(i).optString("id"),
                jsonObject.optJSONObject(i).optString("name")));
            }
            // Edit and verify modes select the state whose name matches info.stateName, ignoring
            // case. If no name matches, the adapter is still notified and nothing is selected
            // explicitly. Add mode selects the first state.
            if (type == cmn.typEdit || type == cmn.typVerify) {
              adapterStates.notifyDataSetChanged();
              for (int i = 0; i < stateData.size(); i++) {
                if (stateData.get(i).name.equalsIgnoreCase(info.stateName)) {
                  binding.spState.setSelection(i);
                  break;
                }
              }
            } else {
              adapterStates.notifyDataSetChanged();
              binding.spState.setSelection(0);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          Toast.makeText(AddCity.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
        }
      }
    };
    new HttpRequest("states", senobj, mHandler, AddCity.this).getAPI(false);
  }

  /**
   * Fetches "city/<id>" using the intent model's id. A parse failure is only logged, so no row or
   * state appears.
   */
  void getInfo() {
    JSONObject senobj = new JSONObject();
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        String result = msg.getData().getString("message");
        if (result != null) {
          try {
            JSONObject jsonObject = new JSONObject(result);
            CityModel items = new Parser(AddCity.this).parseCity(jsonObject);
            showInfo(items);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          Toast.makeText(AddCity.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
        }
      }
    };
    new HttpRequest("city/" + info.id, senobj, mHandler, AddCity.this).getAPI(true);
  }

  /**
   * The row gets no parent here because arrangeDocs attaches it to holderNames.
   */
  void addDocsLayout() {
    View docLay = LayoutInflater.from(this).inflate(R.layout.city_row, null);
    TextInputEditText cityName = docLay.findViewById(R.id.etName);
    cityName.setHint("City Name *");
    docs.add(new AttachmentModel("", "", docLay, ""));
    arrangeDocs();
  }

  /**
   * Clears holderNames and re-adds the rows in docs order, retagging each with its index. The
   * delete listener reads the tag at click time, so it removes the right entry after earlier
   * deletions shift positions. For example, deleting the first of rows tagged 0 and 1 leaves one
   * row, retagged 0.
   */
  void arrangeDocs() {
    Log.e("docs size = ", docs.size() + "");
    binding.holderNames.removeAllViews();
    for (int i = 0; i < docs.size(); i++) {
      View doc = docs.get(i).row;
      doc.setTag(i);
      TextInputEditText cityName = doc.findViewById(R.id.etName);
      ImageView ivDelete = doc.findViewById(R.id.ivDelete);
      if (type == cmn.typDetail) {
        cityName.setEnabled(false);
        ivDelete.setVisibility(View.GONE);
      } else {
        doc.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Log.e("size ", docs.size() + "" + doc.getTag());
            // The parsed tag is a primitive int, so this calls List.remove(int index).
            docs.remove(Integer.parseInt(String.valueOf(doc.getTag())));
            Log.e("size ", docs.size() + "" + doc.getTag());
            arrangeDocs();
          }
        });
      }
      binding.holderNames.addView(doc);
    }
  }
}
