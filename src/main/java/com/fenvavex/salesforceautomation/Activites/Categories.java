/*
 * Shows one page of categories from the server in a list, with a text filter, voice input into
 * that filter, page navigation, and add, detail, edit and delete actions. getData requests a page
 * using currentPageIndex as the start offset and the spinner's page size. Its handler parses the
 * reply into dataList and calls setFooter, which copies the rows into dataListFilter (the list the
 * adapter shows) and updates the range header. The TextWatcher rebuilds dataListFilter from
 * dataList, so filtering only narrows the loaded page. The page buttons and the page-size spinner
 * change the offset and the range count before reloading, and onResume reloads as well.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavex.salesforceautomation.Adepters.CategoryAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityCategoriesBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends AppCompatActivity {

    /**
     * Rows of the last loaded page as parsed from the server; the filter always rebuilds from this
     * list.
     */
    ArrayList<ItemsCategoryModel> dataList = new ArrayList<>();
    /**
     * Rows the adapter displays. The adapter receives this very list object, so it is only cleared
     * and refilled, never reassigned, and positions from adapter callbacks index into it.
     */
    ArrayList<ItemsCategoryModel> dataListFilter = new ArrayList<>();
    ArrayList<ItemsCategoryModel> dataListTemp = new ArrayList<>();
    private ActivityCategoriesBinding binding;
    private CategoryAdepter mAdapter;
    Activity mActivity;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    Comman cmn;

    FilterMyRetailers dialogFrag;

    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;

    /**
     * Total row count read from the server's "totalRecord" field, 0 when absent; Next compares the
     * end of the shown range against it.
     */
    int totalRecords = 0;
    /**
     * End of the shown range: setFooter sets it to the offset plus the loaded page's row count.
     */
    int totalDisplayingRecords = 0;
    int numPagestoShow = 10;
    /**
     * Start offset sent as startPosition, not a page number; Next and Prev move it in steps that
     * depend on the spinner position.
     */
    int currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_categories);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mActivity = Categories.this;
        cmn = new Comman(mActivity);
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        // Privilege names decide whether the Add button shows: only an entry named exactly "NEW"
        // makes it visible. The full list also goes to the adapter.
        ArrayList<String> privlgList = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            privlgList.add(priviliges.get(i).name);
        }
        if(privlgList.contains("NEW"))
            binding.addNew.setVisibility(View.VISIBLE);
        else
            binding.addNew.setVisibility(View.GONE);
        // The adapter reports row actions by position in dataListFilter, so each callback reads
        // the row from that list rather than from dataList.
        mAdapter = new CategoryAdepter(Categories.this, dataListFilter, new CategoryAdepter.CateAdepterListener() {
            @Override
            public void placeHolder(View view, int position) {

            }

            @Override
            public void deleteClicked(View view, final int position) {
                final String deleteId = dataListFilter.get(position).id;
                // The confirmation reuses the successwithok layout with its title replaced; only
                // the OK button is wired here, and it dismisses the dialog and then issues the
                // delete.
                final Dialog d = new Dialog(Categories.this);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                d.setContentView(R.layout.successwithok);
                TextView labelTitle = (TextView) d.findViewById(R.id.Labeltitle);
                labelTitle.setText("Are you sure to delete ?");
                View btOk = d.findViewById(R.id.btokk);
                btOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // The id is the tapped row's, read when delete was tapped.
                        deleteCategory(deleteId);
                    }
                });
                d.show();
            }

            @Override
            public void detailClicked(View view, int position) {
                // The row is serialized to JSON with Gson and passed as the "info" extra; the
                // "type" extra from Comman opens AddCategory in detail mode, while editClicked
                // sends the edit type with the same payload.
                Gson gson = new Gson();
                String inputString = gson.toJson(dataListFilter.get(position));

                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.AddCategory.class).putExtra("type", cmn.typDetail).putExtra("info", inputString));
            }

            @Override
            public void editClicked(View view, int position) {
                Gson gson = new Gson();
                String inputString = gson.toJson(dataListFilter.get(position));

                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.AddCategory.class).putExtra("type", cmn.typEdit).putExtra("info", inputString));
            }
        }, priviliges);

        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the shown list from the loaded page on every edit. An empty field
                // restores every row and hides the clear icon; otherwise a row stays when its name
                // or its parent's name starts with the lowercased text, so "ve" keeps a row named
                // "Vegetables".
                dataListFilter.clear();
                String fltStr = binding.etFilter.getText().toString().toLowerCase();
                if (fltStr.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (ItemsCategoryModel items : dataList) {
                        if (items.name.toLowerCase().startsWith(fltStr) || items.parent.name.toLowerCase().startsWith(fltStr)) {
                            dataListFilter.add(items);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });

        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posi, long id) {
                // A new page size restarts at offset 0 and reloads; setFooter then recomputes the
                // range end.
                currentPageIndex = 0;
                totalDisplayingRecords = 0;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();



        final FloatingActionButton fabBtn = (FloatingActionButton) findViewById(R.id.fab);
        // The filter dialog is created once here and reused for every FAB tap and in
        // onConfigurationChanged.
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fabBtn);

        fabBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only while the shown range ends before the total. For example, with
                // spinner position 3, offset 0, 9 rows shown and 25 in total, 9 < 25, so the
                // offset becomes 9 and the next page loads.
                if (totalDisplayingRecords < totalRecords) {

                    // page step depends on the selected page-size option
                    switch (binding.spNoOfPage.getSelectedItemPosition()) {
                        case 0:
                            currentPageIndex = currentPageIndex + 90;
                            break;
                        case 1:
                            currentPageIndex = currentPageIndex + 27;
                            break;
                        case 2:
                            currentPageIndex = currentPageIndex + 18;
                            break;
                        case 3:
                            currentPageIndex = currentPageIndex + 9;
                            break;
                    }

                    getData();
                }
            }
        });

        binding.btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prev steps the offset back; after the reload setFooter sets the count to the
                // earlier page's end.
                if (currentPageIndex > 0) {

                    // The count is lowered before the reload. For example, at position 3 with
                    // offset 18 and a short last page ending at 25, rem is 7, so the count drops
                    // by 16 to 9 and the offset falls to 9; with offset 9 and a full page ending
                    // at 18, rem is 0, the count drops to 0 and the offset to 0.
                    int rem = 0;
                    switch (binding.spNoOfPage.getSelectedItemPosition()) {
                        case 0:
                            rem = totalDisplayingRecords % 90;
                            if (rem == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 180;
                                currentPageIndex = currentPageIndex - 90;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - (rem + 90);
                                currentPageIndex = currentPageIndex - 90;
                            }

                            break;
                        case 1:
                            rem = totalDisplayingRecords % 27;
                            if (rem == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 54;
                                currentPageIndex = currentPageIndex - 27;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - (rem + 27);
                                currentPageIndex = currentPageIndex - 27;
                            }
                            break;
                        case 2:
                            rem = totalDisplayingRecords % 18;
                            if (rem == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 36;
                                currentPageIndex = currentPageIndex - 18;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - (rem + 18);
                                currentPageIndex = currentPageIndex - 18;
                            }
                            break;
                        case 3:
                            rem = totalDisplayingRecords % 9;
                            if (rem == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 18;
                                currentPageIndex = currentPageIndex - 9;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - (rem + 9);
                                currentPageIndex = currentPageIndex - 9;
                            }
                            break;

                    }
                    getData();
                }
            }
        });

        binding.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.AddCategory.class).putExtra("type", cmn.typAdd));
            }
        });


        // Voice search is offered only when some installed activity handles
        // ACTION_RECOGNIZE_SPEECH; this check runs once, at creation.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable == true) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, which restores every loaded row.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so rows added or edited
        // in AddCategory appear on return.
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when the filter dialog is attached is it dismissed and shown again under the new
        // configuration.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    //--- voice search ---
    private void startVoiceRecognitionActivity() {
        // Free-form recognition; the result comes back through onActivityResult under
        // REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first match is used. Writing it into the filter field fires the
            // TextWatcher, so the spoken phrase filters the list like typed text.
            ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!textMatchList.isEmpty()) {
                String phrase = textMatchList.get(0);
                binding.etFilter.setText(phrase);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests one page starting at currentPageIndex; the handler applies the reply later, so
     * callers must change the offset before calling.
     */
    void getData() {
        JSONObject rData = new JSONObject();
        // The handler reads the response body from the "message" bundle key. A null body only
        // shows a toast and leaves the current lists as they are.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle jData = msg.getData();
                String jstr = jData.getString("message");
                if (jstr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jstr);
                        // The lists are emptied only after the body parses as JSON. A missing
                        // "grid" array yields an empty page, and a missing "totalRecord" gives 0.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        JSONArray jArr = jsonObj.optJSONArray("grid");

                        totalRecords = jsonObj.optInt("totalRecord");
                        for (int i = 0; jArr != null && i < jArr.length(); i++) {
                            dataList.add(new Parser(Categories.this).parseSubCategory(jArr.optJSONObject(i)));
                        }
                        setFooter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Categories.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The page size is the spinner label with " Items" removed, so a label such as "18 Items"
        // sends maxResult=18; the sort fields are sent empty.
        String pageSize = binding.spNoOfPage.getSelectedItem().toString().replace(" Items","");
        new HttpRequest("category?categoryOnly=true&startPosition=" + currentPageIndex + "&maxResult=" + pageSize + "&sortField=&sortDir=", rData, mHandler, this).getAPI(true);
    }

    void deleteCategory(String id) {
        JSONObject rData = new JSONObject();
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle jData = msg.getData();
                String jstr = jData.getString("message");
                if (jstr != null) {
                    // Any non-null reply counts as success, and the current page is then reloaded
                    // from the same offset.
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(Categories.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The category id is appended to the category path of the request.
        new HttpRequest("category/" + id, rData, mHandler, this).deleteAPI();
    }

    void setFooter() {
        // The range end is the offset plus the rows actually returned, so a short last page ends
        // below a full step: offset 18 with 7 rows gives 25.
        totalDisplayingRecords = currentPageIndex + dataList.size();
        // Copies the fresh page into the adapter's list and the temp list, replacing whatever the
        // filter left there.
        dataListTemp.clear();
        dataListFilter.clear();
        dataListTemp.addAll(dataList);
        dataListFilter.addAll(dataList);
        // The header reads "offset - end of total", for example "9 - 18 of 25".
        binding.headPages.setText(currentPageIndex + " - " + totalDisplayingRecords + " of " + totalRecords);

        mAdapter.notifyDataSetChanged();
        // Setting a non-empty filter text again fires the TextWatcher, so the new page is filtered
        // the same way. The cursor is moved back to the end because setText places it at the
        // start.
        String fltText = binding.etFilter.getText().toString();
        if (!fltText.isEmpty()) {
            binding.etFilter.setText(fltText);
            binding.etFilter.setSelection(fltText.length());
        }
    }


}
