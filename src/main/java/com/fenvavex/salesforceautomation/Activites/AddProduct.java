/*
 * Shows, edits or adds a product: a category and sub-category from two linked spinners, text
 * fields for name, SKU, prices and description, and an optional image. The intent gives the mode
 * in "type" and a Gson-serialized ItemsModel in "info". Detail and edit modes fetch the product
 * through getInfo, whose reply goes through Parser into showInfo. Edit mode then loads categories
 * from showInfo, while add mode loads them straight from onCreate, and choosing a category loads
 * its sub-categories. The save button checks the required inputs in order, then addProduct sends
 * the form to the "product" endpoint as PUT in edit mode or POST otherwise.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAddProductsBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProduct extends AppCompatActivity {
    private ActivityAddProductsBinding binding;
    TextInputEditText etDOB;
    Comman cmn;
    /**
     * Request code handed to the image picker through setRequestCode.
     */
    private int requestIdentity = 100;
    /**
     * Backing list of adapterCategory, so the spinner position is also the list index whose id is
     * sent on save.
     */
    private ArrayList<CommanModel> catData = new ArrayList<>();
    /**
     * Backing list of adapterSubCategory, indexed the same way as its spinner.
     */
    private ArrayList<CommanModel> subCatData = new ArrayList<>();
    private ArrayAdapter<CommanModel> adapterCategory, adapterSubCategory;
    private int type = 0;
    /**
     * Replaced in onCreate by the intent's model, and in edit mode by the fetched product, whose
     * category ids are used for preselection.
     */
    private ItemsModel info = new ItemsModel();

    /**
     * Checked by getSubCategories before it preselects info's sub-category.
     */
    boolean isFirst = true;
    /**
     * Counts sub-category fetches so that only the reply to the newest one is applied.
     */
    private int subCatRequest = 0;
    /**
     * Empty until an image is picked; a non-empty name is what makes addProduct encode and send
     * selectedFile.
     */
    String selectedFileName = "";
    Bitmap selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_products);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddProduct.this.finish();
                AddProduct.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        cmn = new Comman(AddProduct.this);

        type = getIntent().getIntExtra("type", 0);

        // The adapters wrap catData and subCatData directly, so the spinners change by editing
        // those lists and then calling notifyDataSetChanged.
        adapterCategory = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, catData);
        binding.spCategory.setAdapter(adapterCategory);
        adapterSubCategory = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, subCatData);
        binding.spSubCategory.setAdapter(adapterSubCategory);
        binding.spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so picking it leaves sub-categories untouched; a
                // real choice first cuts the sub list down to its placeholder, so the old
                // sub-categories vanish before the fetch returns.
                if (i > 0) {
                    subCatData.clear();
                    subCatData.add(new CommanModel("", "Select Sub category"));
                    adapterSubCategory.notifyDataSetChanged();
                    // Passes the server id of the chosen category, e.g. id "3" requests
                    // category?Find=ByParentId&parentId=3.
                    getSubCategories(catData.get(i).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The intent must carry extras, since getExtras() returns null otherwise and this line
        // would throw.
        String pojoInfo = getIntent().getExtras().getString("info");
        info = new Gson().fromJson(pojoInfo, ItemsModel.class);
        // Detail mode hides the save button and sets no picker listener on the image area.
        if (type == cmn.typDetail) {
            getInfo();
            binding.btAdd.setVisibility(View.GONE);
            binding.titleLabel.setText("Product Details");
        } else if (type == cmn.typEdit) {
            getInfo();
            binding.btAdd.setText("UPDATE");
            binding.titleLabel.setText("Update Product");
            // Opens a single-image picker; the chosen image comes back through onActivityResult.
            binding.layChooseFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.with(AddProduct.this)                         //  Initialize ImagePicker with activity or fragment context
                            .setToolbarColor("#1EBAD3")         //  Toolbar color
                            .setStatusBarColor("#1EBAD3")       //  StatusBar color
                            .setToolbarTextColor("#FFFFFF")     //  Toolbar text color (Title and Done button)
                            .setToolbarIconColor("#FFFFFF")     //  Toolbar icon color (Back and Camera button)
                            .setProgressBarColor("#4CAF50")     //  ProgressBar color
                            .setBackgroundColor("#FFFFFF")      //  Background color
                            .setCameraOnly(false)               //  Camera mode
                            .setMultipleMode(false)              //  Select multiple images or single image
                            .setFolderMode(true)                //  Folder mode
                            .setShowCamera(true)                //  Show camera button
                            .setFolderTitle("Albums")           //  Folder title
                            .setImageTitle("Galleries")         //  Image title
                            .setDoneTitle("Done")               //  Done button title
                            .setLimitMessage("You have reached selection limit")    // Selection limit message
                            .setMaxSize(1)                     //  Max images can be selected
                            .setSavePath("ImagePicker")         //  Image capture folder name
                            .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                            .setRequestCode(requestIdentity)   //  Set request code
                            .setKeepScreenOn(true)              //  Keep screen on when selecting images
                            .start();
                }
            });
        } else {
            // Add mode has no product to fetch, so categories load at once; edit mode loads them
            // later from showInfo, once info holds the product's category.
            getCategories();
            binding.layChooseFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.with(AddProduct.this)                         //  Initialize ImagePicker with activity or fragment context
                            .setToolbarColor("#1EBAD3")         //  Toolbar color
                            .setStatusBarColor("#1EBAD3")       //  StatusBar color
                            .setToolbarTextColor("#FFFFFF")     //  Toolbar text color (Title and Done button)
                            .setToolbarIconColor("#FFFFFF")     //  Toolbar icon color (Back and Camera button)
                            .setProgressBarColor("#4CAF50")     //  ProgressBar color
                            .setBackgroundColor("#FFFFFF")      //  Background color
                            .setCameraOnly(false)               //  Camera mode
                            .setMultipleMode(false)              //  Select multiple images or single image
                            .setFolderMode(true)                //  Folder mode
                            .setShowCamera(true)                //  Show camera button
                            .setFolderTitle("Albums")           //  Folder title
                            .setImageTitle("Galleries")         //  Image title
                            .setDoneTitle("Done")               //  Done button title
                            .setLimitMessage("You have reached selection limit")    // Selection limit message
                            .setMaxSize(1)                     //  Max images can be selected
                            .setSavePath("ImagePicker")         //  Image capture folder name
                            .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                            .setRequestCode(requestIdentity)   //  Set request code
                            .setKeepScreenOn(true)              //  Keep screen on when selecting images
                            .start();
                }
            });
        }

        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure; description and image are
                // optional.
                if(binding.spCategory.getSelectedItemPosition() == 0){
                    cmn.showToast("Please Select Category !!");
                } else if (binding.spSubCategory.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Sub Category !!");
                } else if (binding.etNAME.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Name !!");
                    binding.etNAME.requestFocus();
                } else if (binding.etskuorpartcode.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter SKU/Part Code !!");
                    binding.etskuorpartcode.requestFocus();
                } else if (binding.etBasicPrice.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Basic Price !!");
                    binding.etBasicPrice.requestFocus();
                } else if (binding.etCompanyPrice.getText().toString().isEmpty()) {
                    cmn.showToast("Please Enter Company Price !!");
                    binding.etCompanyPrice.requestFocus();
                } else {
                    addProduct();
                }
            }
        });
    }

    /**
     * Fills the form from a fetched product, then either locks it in detail mode or stores it in
     * info and loads categories.
     */
    void showInfo(ItemsModel data) {
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        binding.etskuorpartcode.setText("" + data.modelNumber);
        binding.etNAME.setText("" + data.name);
        binding.etBasicPrice.setText("" + data.price);
        binding.etCompanyPrice.setText("" + data.companyPrice);
        binding.etDescription.setText("" + data.description);

        // Skips the image when encodedString is empty or the text "null"; the field itself must be
        // non-null because equalsIgnoreCase is called on it.
        if (!data.encodedString.equalsIgnoreCase("null") && !data.encodedString.isEmpty()) {
            binding.ivImage.setImageBitmap(cmn.getDecodedImage(data.encodedString));
        }
        binding.tvImageName.setText("Change Image ?");

        // Detail mode never calls getCategories, so each spinner gets one entry with an empty id,
        // the parent category name and the category name, and every input is disabled.
        if (type == cmn.typDetail) {
            // Needs data.category and its parent to be non-null.
            catData.add(new CommanModel("", "" + data.category.parent.name));
            subCatData.add(new CommanModel("", "" + data.category.name));
            adapterCategory = new ArrayAdapter<CommanModel>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, catData);
            adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCategory.setAdapter(adapterCategory);
            adapterCategory.notifyDataSetChanged();
            binding.spCategory.setEnabled(false);

            binding.etNAME.setEnabled(false);
            binding.etBasicPrice.setEnabled(false);
            binding.etskuorpartcode.setEnabled(false);
            binding.etCompanyPrice.setEnabled(false);
            binding.etDescription.setEnabled(false);
            adapterSubCategory.notifyDataSetChanged();
            binding.spSubCategory.setSelection(0);
            binding.spSubCategory.setEnabled(false);
            adapterSubCategory.notifyDataSetChanged();
        } else if (type == cmn.typEdit) {
            // Keeping the fetched product in info lets the category handlers read
            // info.category.parent.id and info.category.id for preselection.
            info = data;
            getCategories();
        } else {
            info = data;
            getCategories();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is only logged, so any OK result that carries data is treated as a picked
        // image.
        if (resultCode == RESULT_OK && data != null) {
            // Only the first image is read, which matches the picker's setMaxSize(1).
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            Log.e("Image Array ", "Size = " + images.size() + "Request code = " + requestCode);
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).getPath());
            selectedFileName = images.get(0).getName();
            // Name and bitmap are stored together, which addProduct relies on when it checks only
            // the name.
            selectedFile = bitmap;
            binding.tvImageName.setText("" + images.get(0).getName());
            binding.ivImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Add or update product via api
     */
    void addProduct() {
        JSONObject jsonObject = new JSONObject();
        // Any reply that parses as JSON counts as success and closes the screen. A parse error is
        // logged and shown to the user. A null message means no response.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle bundle = message.getData();
                String result = bundle.getString("message");
                if (result != null) {
                    try {
                        JSONObject jsonResp = new JSONObject(result);
                            // Only the toast text depends on the mode; every mode closes the
                            // screen the same way.
                            if(type == cmn.typVerify){
                                cmn.showToast("Product Verified Successfully !!");
                            } else {
                                cmn.showToast("Product Saved Successfully !!");
                            }
                        AddProduct.this.finish();
                        AddProduct.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddProduct.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddProduct.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Builds e.g. {"id": null, "name": "Filter", "modelNumber": "F-10", "description": "Spin-on",
        // "price": "250", "companyPrice": "230", "fileName": "", "parentCategory": {"id": "3"},
        // "category": {"id": "9"}, "encodedString": null} for a new product without an image. Edit
        // mode puts info.id instead of null. On JSONException the partial object is still sent.
        try {
            // Edit sends the existing id; any other mode sends JSON null.
            if (type == cmn.typEdit) {
                jsonObject.put("id", info.id);
            } else {
                jsonObject.put("id", JSONObject.NULL);
            }
            jsonObject.put("name", binding.etNAME.getText().toString());
            jsonObject.put("modelNumber", binding.etskuorpartcode.getText().toString());
            jsonObject.put("description", binding.etDescription.getText().toString());
            jsonObject.put("price", binding.etBasicPrice.getText().toString());
            jsonObject.put("companyPrice", binding.etCompanyPrice.getText().toString());
            jsonObject.put("fileName", selectedFileName);
            // Ids come from the lists at the selected spinner positions; validation has already
            // rejected position 0, the placeholder with an empty id.
            jsonObject.put("parentCategory", new JSONObject().put("id", catData.get(binding.spCategory.getSelectedItemPosition()).id));
            jsonObject.put("category", new JSONObject().put("id", subCatData.get(binding.spSubCategory.getSelectedItemPosition()).id));

            // selectedFileName and selectedFile are set together in onActivityResult, so a
            // non-empty name means there is a bitmap to encode.
            if (!selectedFileName.isEmpty()){
                jsonObject.put("encodedString", cmn.parseImagetoBase64(selectedFile));
            } else {
                jsonObject.put("encodedString", JSONObject.NULL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Edit mode updates with PUT; add mode and any other type create with POST.
        if (type == cmn.typEdit) {
            new HttpRequest("product", jsonObject, mHandler, AddProduct.this).putAPI();
        } else {
            new HttpRequest("product", jsonObject, mHandler, AddProduct.this).postAPI();
        }
    }

    /**
     * Get Categories INFO from api
     */
    void getCategories() {
        JSONObject jsonObject = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle bundle = message.getData();
                String result = bundle.getString("message");
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsArray = jsonObject.optJSONArray("grid");
                        // The placeholder is added before the server rows so it lands at index 0
                        // of an empty list.
                        catData.add(new CommanModel("", "Select Category"));
                        // The null check means a reply without "grid" leaves just the placeholder.
                        for (int i = 0; jsArray != null && i < jsArray.length(); i++) {
                            catData.add(new CommanModel(jsArray.optJSONObject(i).optString("id"), jsArray.optJSONObject(i).optString("name")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterCategory.notifyDataSetChanged();
                            // Matches the product's parent category id ignoring case; if nothing
                            // matches, the spinner stays on the placeholder.
                            for (int j = 0; j < catData.size(); j++) {
                                if (catData.get(j).id.equalsIgnoreCase(info.category.parent.id)) {
                                    // This selection fires the spinner's onItemSelected, which in
                                    // turn fetches that category's sub-categories.
                                    binding.spCategory.setSelection(j);
                                    break;
                                }
                            }
                        } else {
                            adapterCategory.notifyDataSetChanged();
                            // Add mode starts on the placeholder, so no sub-category fetch runs
                            // until the user picks a category.
                            binding.spCategory.setSelection(0);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddProduct.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Fetches categories with categoryOnly set, starting at position 0 and capped at 500
        // results.
        new HttpRequest("category?categoryOnly=true&startPosition=0&maxResult=500", jsonObject, mHandler, AddProduct.this).getAPI(false);
    }

    /**
     * Get Sub Categories INFO from api
     */
    void getSubCategories(String id) {
        JSONObject jsonObject = new JSONObject();
        // Incrementing first and capturing the value lets the handler drop stale replies: picking
        // A then B sends requests 1 and 2, and A's late reply sees 1 != 2 and returns.
        final int request = ++subCatRequest;
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (request != subCatRequest) {
                    return;
                }
                Bundle bundle = message.getData();
                String result = bundle.getString("message");
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsArray = jsonObject.optJSONArray("grid");

                        // Rows go after the placeholder that the spinner listener added just
                        // before this fetch.
                        for (int i = 0; jsArray != null && i < jsArray.length(); i++) {
                            subCatData.add(new CommanModel(jsArray.optJSONObject(i).optString("id"), jsArray.optJSONObject(i).optString("name")));
                        }
                        if (type == cmn.typEdit || type == cmn.typVerify) {
                            adapterSubCategory.notifyDataSetChanged();
                            // Preselects the product's stored sub-category by id, ignoring case;
                            // with no match the placeholder stays selected.
                            if (isFirst) {
                                for (int j = 0; j < subCatData.size(); j++) {
                                    if (subCatData.get(j).id.equalsIgnoreCase(info.category.id)) {
                                        binding.spSubCategory.setSelection(j);
                                        break;
                                    }
                                }
                            }
                        } else {
                            adapterSubCategory.notifyDataSetChanged();
                            // Add mode returns to the placeholder after each load, so a new
                            // sub-category must be picked.
                            binding.spSubCategory.setSelection(0);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddProduct.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("category?Find=ByParentId&parentId="+id, jsonObject, mHandler, AddProduct.this).getAPI(false);
    }


    /**
     * Get product INFO from api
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
                        // Parser turns the reply into an ItemsModel; showInfo then fills the form
                        // and, outside detail mode, starts the category load.
                        showInfo(new Parser(AddProduct.this).parseItem(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddProduct.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Requests "product/<id>" using the id from the intent's model.
        new HttpRequest("product/" + info.id, jsonObject, mHandler, AddProduct.this).getAPI(true);
    }


}
