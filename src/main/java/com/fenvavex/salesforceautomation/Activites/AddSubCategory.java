/*
 * Lets the user create sub-categories under a parent category, or view or edit one. Each name sits
 * in an inflated row view kept in an AttachmentModel in docs, and arrangeDocs redraws holderNames
 * from that list and ties each row's delete icon to its index. Parent categories are fetched into
 * categoryData, which backs the spinner adapter. onCreate either fetches the existing record
 * (detail, edit) or loads the parents and adds one blank row (add). addUpdate sends one object per
 * row with the spinner's parent id, by PUT for edit and POST otherwise, and finishes once the
 * reply parses.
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
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddSubcategoryBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSubCategory extends AppCompatActivity {
    private ActivityAddSubcategoryBinding binding;
    Comman cmn;
    TextInputEditText etDOB;
    /**
     * The parent categories behind the spinner. Each getCategories reply appends to this list; in
     * detail mode it holds a single entry with an empty id, built from the fetched parent name.
     */
    private ArrayList<CommanModel> categoryData = new ArrayList<>();
    private ArrayAdapter<CommanModel> adapterCategory;
    private  ItemsCategoryModel info = new ItemsCategoryModel();
    /**
     * One entry per name row. The list order gives each row's tag and the order of the objects
     * sent by addUpdate.
     */
    private ArrayList<AttachmentModel> docs = new ArrayList<>();
    /**
     * Never changed here, so the parent preselection runs on every categories reply in edit or
     * verify mode.
     */
    boolean isFirst = true;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_subcategory);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        type = getIntent().getIntExtra("type", 0);

        Bundle bundle = getIntent().getExtras();
        String finalAuTyp = bundle.getString("info");
        Gson gson = new Gson();
        info = gson.fromJson(finalAuTyp, ItemsCategoryModel.class);
         // The adapter wraps categoryData itself, so appending to the list and calling
         // notifyDataSetChanged updates the spinner without a new adapter.
         adapterCategory = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categoryData);
        binding.spCategory.setAdapter(adapterCategory);
        // Detail and edit wait for getInfo; add loads the parents at once and shows one blank row.
        // The add-row icon is hidden only in detail mode.
        if (type == cmn.typDetail) {
            getInfo();
            binding.ivAddnewName.setVisibility(View.GONE);
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Sub Category Details");
        } else if (type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Sub Category");
        } else {
            getCategories();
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
            public void onClick(View v) {
                boolean isEmpty = false;
                // Rows are scanned in order and the scan stops at the first blank name, which gets
                // focus. With no rows the loop passes and addUpdate sends an empty array.
                for (int i = 0; i < docs.size(); i++) {
                    TextInputEditText etName = docs.get(i).row.findViewById(R.id.etName);
                    if (etName.getText().toString().isEmpty()) {
                        cmn.showToast("Please Enter Sub Category Name !!");
                        etName.requestFocus();
                        isEmpty = true;
                        break;
                    }
                }
                if (!isEmpty) {
                    addUpdate();
                }
            }
        });
    }
    /**
     * In detail mode the parent is the only spinner entry and there is a single disabled name row.
     * In edit mode the fetched record is stored in this.info for its id and parent id, one
     * editable row is shown, and then the parents are loaded so the spinner can be set to the
     * current one.
     */
    void showInfo(ItemsCategoryModel info) {
        if (type == cmn.typDetail) {
            categoryData.add(new CommanModel("", "" + info.parent.name));
            // A new adapter over the same categoryData list replaces the one made in onCreate, and
            // its only entry is then selected.
            adapterCategory = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categoryData);
            adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCategory.setAdapter(adapterCategory);
            adapterCategory.notifyDataSetChanged();
            binding.spCategory.setSelection(0);
            binding.spCategory.setEnabled(false);

            View view = LayoutInflater.from(AddSubCategory.this).inflate(R.layout.city_row, null);
            TextInputEditText etName = view.findViewById(R.id.etName);
            etName.setText(info.name);
            etName.setEnabled(false);
            // The row view goes into docs through AttachmentModel, with empty strings for the
            // other three arguments.
            docs.add(new AttachmentModel("", "", view, ""));
            arrangeDocs();
        }else if (type == cmn.typEdit) {
            this.info = info;
            View view = LayoutInflater.from(AddSubCategory.this).inflate(R.layout.city_row, null);
            TextInputEditText etName = view.findViewById(R.id.etName);
            etName.setText(info.name);
            docs.add(new AttachmentModel("", "", view, ""));
            arrangeDocs();
            getCategories();
        }
    }

    void addUpdate() {
        JSONArray jsonArray = new JSONArray();
        // The handler is created on the main thread and runs there, so it may show toasts and
        // finish the activity.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        // The reply is only checked to be a JSON object. If it fails to parse, the
                        // invalid-response toast shows and the screen stays open.
                        JSONObject jsonObject = new JSONObject(string);
                        if (type == cmn.typVerify) {
                            cmn.showToast("Verified Successfully !!");
                        } else {
                            cmn.showToast("Saved Successfully !!");
                        }
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddSubCategory.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddSubCategory.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        try {
            // Every row is sent with the parent id at the spinner's selected position, so the
            // parents must have loaded and one must be selected. In edit mode each object also
            // carries info.id.
            for (int i = 0; i < docs.size(); i++) {
                TextInputEditText etName = docs.get(i).row.findViewById(R.id.etName);
                if (type == cmn.typEdit) {
                    jsonArray.put(new JSONObject()
                            .put("parent", new JSONObject().put("id", categoryData.get(binding.spCategory.getSelectedItemPosition()).id))
                            .put("name", etName.getText().toString())
                            .put("id", info.id));
                } else {
                    jsonArray.put(new JSONObject()
                            .put("parent", new JSONObject().put("id", categoryData.get(binding.spCategory.getSelectedItemPosition()).id))
                            .put("name", etName.getText().toString()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Edit sends the array with PUT to "category"; every other mode sends it with POST.
        if (type == cmn.typEdit) {
            new HttpRequest("category", jsonArray, handler, AddSubCategory.this).putAPIWithArrayParams();
        } else {
            new HttpRequest("category", jsonArray, handler, AddSubCategory.this).postAPIWithArrayParams();
        }
    }

    void getInfo() {
        JSONObject jsonRequest = new JSONObject();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        ItemsCategoryModel registration = new Parser(AddSubCategory.this).parseSubCategory(jsonObject);
                        showInfo(registration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddSubCategory.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The record is fetched by appending its id to the "category/" path, and the handler
        // passes the parsed model to showInfo.
        new HttpRequest("category/"+ info.id, jsonRequest, handler, AddSubCategory.this).getAPI(true);
    }

    /**
     * Adds one blank row with a hint and redraws. The add icon calls this to grow the list.
     */
    void addDocsLayout() {
        View view = LayoutInflater.from(AddSubCategory.this).inflate(R.layout.city_row, null);
        TextInputEditText etName = view.findViewById(R.id.etName);
        etName.setHint("Sub Category Name *");
        docs.add(new AttachmentModel("", "", view, ""));
        arrangeDocs();
    }


    /**
     * Rebuilds the container from docs on every call: all rows are removed, re-tagged with their
     * current index and added back, so tags always match list positions. For example, deleting the
     * row tagged 1 out of three leaves two rows, and the former row 2 is re-tagged 1.
     */
    void arrangeDocs() {
        Log.e("docs size = ", docs.size() + "");
        binding.holderNames.removeAllViews();
        for (int i = 0; i < docs.size(); i++) {
            final View doc = docs.get(i).row;
            doc.setTag(i);
            TextInputEditText etName = doc.findViewById(R.id.etName);
            ImageView ivDelete = doc.findViewById(R.id.ivDelete);
            if (type == cmn.typDetail) {
                etName.setEnabled(false);
                ivDelete.setVisibility(View.GONE);
            } else {
                // parseInt yields a primitive int, so List.remove(int) removes the entry at the
                // row's tagged position rather than searching for an equal object.
                doc.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("size ", docs.size() + "" + doc.getTag());
                        docs.remove(Integer.parseInt(String.valueOf(doc.getTag())));
                        Log.e("size ", docs.size() + "" + doc.getTag());
                        arrangeDocs();
                    }
                });
            }
            binding.holderNames.addView(doc);
        }
    }

    void getCategories() {
        JSONObject jsonRequest = new JSONObject();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String string = msg.getData().getString("message");
                if (string != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The reply is expected to be an object holding a "grid" array. If grid is
                        // missing, nothing is added but the adapter is still refreshed.
                        JSONArray array = jsonObject.optJSONArray("grid");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            categoryData.add(new CommanModel(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
                        }
                        // In edit or verify mode the spinner moves to the entry whose id matches
                        // info.parent.id, ignoring case; with no match it keeps the adapter's
                        // current selection. Other modes select the first entry.
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterCategory.notifyDataSetChanged();
                            if (isFirst) {
                                for (int i = 0; i < categoryData.size(); i++) {
                                    if (categoryData.get(i).id.equalsIgnoreCase(info.parent.id)) {
                                        binding.spCategory.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else{
                            adapterCategory.notifyDataSetChanged();
                            binding.spCategory.setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddSubCategory.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends startPosition 0 and maxResult 500 in a single request; no further pages are
        // fetched.
        new HttpRequest("category?categoryOnly=true&startPosition=0&maxResult=500", jsonRequest, handler, AddSubCategory.this).getAPI(false);
    }
}
