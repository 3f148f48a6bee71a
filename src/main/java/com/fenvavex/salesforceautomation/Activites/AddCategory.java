/*
 * Lets the user add, edit or view item categories as a list of name rows kept in docs, each row an
 * inflated city_row view. The "type" extra picks the mode, and the "info" extra carries a JSON
 * category whose id is used to fetch the stored record. In detail and edit modes, getInfo's
 * Handler callback passes the parsed model to showInfo, which adds the row. Every change to docs
 * is followed by arrangeDocs. Saving checks the rows, then sends them all as one JSON array.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.AttachmentModel;
import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddCategoryBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCategory extends AppCompatActivity {
  /**
   * Starts as the model decoded from the "info" extra. In edit mode showInfo replaces it with the
   * fetched model, whose id addUpdate sends.
   */
  private ItemsCategoryModel info = new ItemsCategoryModel();
  /**
   * Holds one entry per name row, in on-screen order; only each entry's row view is used here.
   */
  private ArrayList<AttachmentModel> docs = new ArrayList<>();
  private ActivityAddCategoryBinding binding;
  TextInputEditText etDOB;
  Comman cmn;
  boolean isFirst = true;
  int type = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (ActivityAddCategoryBinding) DataBindingUtil.setContentView(this,R.layout.activity_add_category);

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
    info = gson.fromJson(ints, ItemsCategoryModel.class);
    // Detail mode hides the add-row icon and the save button. Its single row appears only once
    // getInfo's response arrives. Any type other than detail or edit starts with one empty row.
    if (type == cmn.typDetail) {
      getInfo();
      binding.ivAddnewName.setVisibility(View.GONE);
      binding.btAdd.setVisibility(View.GONE);
      binding.titleLabel.setText("Category Details");
    } else if (type == cmn.typEdit) {
      getInfo();
      binding.btAdd.setText("UPDATE");
      binding.titleLabel.setText("Update Category");
    } else {
      addDocsLayout();
    }

    binding.ivAddnewName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addDocsLayout();
      }
    });
    binding.btAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Stops at the first empty row, focusing it so only one toast shows, and sends nothing
        // until every row has text. If every row was deleted, the loop finds nothing and addUpdate
        // runs with an empty list.
        boolean isEmptyField = false;
        for (int i = 0; i < docs.size(); i++) {
          TextInputEditText cityName = docs.get(i).row.findViewById(R.id.etName);
          if (cityName.getText().toString().isEmpty()) {
            cmn.showToast("Please Enter Category Name !!");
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
   * Types other than detail and edit add nothing here.
   */
  void showInfo(ItemsCategoryModel info) {
    if (type == cmn.typDetail) {
      View docLay = LayoutInflater.from(this).inflate(R.layout.city_row, null);
      TextInputEditText cityName = docLay.findViewById(R.id.etName);
      cityName.setText(info.name);
      cityName.setEnabled(false);
      docs.add(new AttachmentModel("", "", docLay, ""));
      arrangeDocs();
    } else if (type == cmn.typEdit) {
      // Keeps the fetched model so that addUpdate sends its id rather than the intent's.
      this.info = info;
      View docLay = LayoutInflater.from(this).inflate(R.layout.city_row, null);
      TextInputEditText cityName = docLay.findViewById(R.id.etName);
      cityName.setText(info.name);
      docs.add(new AttachmentModel("", "", docLay, ""));
      arrangeDocs();
    }
  }

  /**
   * Builds one {"id","name"} object per row in docs order. In edit mode every row carries the same
   * info.id; otherwise id is JSON null. For example, add-mode rows "Tea" and "Coffee" give
   * [{"id":null,"name":"Tea"},{"id":null,"name":"Coffee"}]. Edit sends with PUT and other modes
   * with POST, both to "category". Any non-null "message" string counts as success and closes the
   * screen.
   */
  void addUpdate() {
    JSONArray jsonArray = new JSONArray();
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        String result = msg.getData().getString("message");
        if (result != null) {
            if (type == cmn.typVerify) {
              cmn.showToast("Verified Successfully !!");
            } else {
              cmn.showToast("Saved Successfully !!");
            }
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
          Toast.makeText(AddCategory.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
        }
      }
    };
    try {
      for (int i = 0; i < docs.size(); i++) {
        TextInputEditText cityName = docs.get(i).row.findViewById(R.id.etName);
        if (type == cmn.typEdit) {
          jsonArray.put(new JSONObject().put("id", info.id).put("name", cityName.getText().toString()));
        } else {
          jsonArray.put(new JSONObject().put("id", JSONObject.NULL).put("name", cityName.getText().toString()));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (type == cmn.typEdit) {
      new HttpRequest("category", jsonArray, mHandler, AddCategory.this).putAPIWithArrayParams();
    } else {
      new HttpRequest("category", jsonArray, mHandler, this).postAPIWithArrayParams();
    }
  }

  /**
   * Fetches "category/<id>" using the intent model's id. A JSON parse failure is only logged, so
   * no row appears.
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
            ItemsCategoryModel items = new Parser(AddCategory.this).parseSubCategory(jsonObject);
            showInfo(items);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          Toast.makeText(AddCategory.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
        }
      }
    };
    new HttpRequest("category/" + info.id, senobj, mHandler, AddCategory.this).getAPI(true);
  }

  /**
   * The row is inflated without a parent because arrangeDocs attaches it to holderNames.
   */
  void addDocsLayout() {
    View docLay = LayoutInflater.from(this).inflate(R.layout.city_row, null);
    TextInputEditText cityName = docLay.findViewById(R.id.etName);
    cityName.setHint("Category Name *");
    docs.add(new AttachmentModel("", "", docLay, ""));
    arrangeDocs();
  }

  /**
   * Rebuilds holderNames from docs and rewrites each row's tag to its current index. The delete
   * listener reads the tag at click time, so this keeps it pointing at the right entry. For
   * example, with rows A, B and C tagged 0, 1 and 2, deleting B leaves A and C, and C is retagged
   * 1.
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
            // Integer.parseInt yields a primitive int, so this calls List.remove(int index), not
            // remove(Object).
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
