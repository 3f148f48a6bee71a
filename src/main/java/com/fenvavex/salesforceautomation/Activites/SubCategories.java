/*
 * Lists sub-categories fetched page by page from the server, with local prefix filtering, voice
 * search, add, edit, detail and delete actions, and a filter dialog on a floating button. getData
 * requests the page that starts at currentPageIndex, with the page size read from the spinner. Its
 * handler refills the lists and calls setFooter, which computes the shown range, applies the
 * filter text again and refreshes the adapter. The prev and next buttons move currentPageIndex and
 * totalDisplayingRecords before refetching; onResume and a successful delete also refetch the
 * current page.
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

import com.fenvavex.salesforceautomation.Adepters.SubCategoryAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivitySubCategoriesBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategories extends AppCompatActivity {
    Activity mActivity;
    private ActivitySubCategoriesBinding binding;

    FilterMyRetailers dialogFrag;
    Comman cmn;
    /**
     * dataList holds the current page as parsed; dataListFilter is the adapter's own list and is
     * only ever cleared and refilled.
     */
    ArrayList<ItemsCategoryModel> dataList = new ArrayList<>();
    ArrayList<ItemsCategoryModel> dataListFilter = new ArrayList<>();
    ArrayList<ItemsCategoryModel> dataListTemp = new ArrayList<>();
    private SubCategoryAdepter mAdapter;
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable=false;
    /**
     * Privileges passed in by the caller as a serializable extra; their names decide whether the
     * add button shows, and the list is also handed to the adapter.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();

    /**
     * totalRecords is the server's total count, and totalDisplayingRecords is the end of the shown
     * range, set by setFooter.
     */
    int totalRecords = 0;
    int totalDisplayingRecords = 0;
    int numPagestoShow = 10;
    /**
     * Zero-based start offset, sent as startPosition.
     */
    int currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_categories);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity = this;
        cmn = new Comman(mActivity);
        // The caller must supply this extra, because the loop below reads its size directly.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            titles.add(priviliges.get(i).name);
        }
        // The add button shows only when a privilege is named exactly "NEW".
        if (titles.contains("NEW")) {
            binding.addNew.setVisibility(View.VISIBLE);
        } else {
            binding.addNew.setVisibility(View.GONE);
        }
        // Callbacks receive an adapter position, which indexes dataListFilter (the filtered rows),
        // not dataList.
        mAdapter = new SubCategoryAdepter(this, dataListFilter, new SubCategoryAdepter.SubCateAdepterListener() {
            @Override
            public void placeHolder(View view, int pos) {
            }

            @Override
            public void editClicked(View view, int pos) {
                // The chosen row goes to AddSubCategory as Gson JSON in the "info" extra, with the
                // mode in "type"; edit and detail differ only in that mode.
                Gson json = new Gson();
                String subCateInfo = json.toJson(dataListFilter.get(pos));
                startActivity(new Intent(getApplicationContext(), AddSubCategory.class).putExtra("type", cmn.typEdit).putExtra("info", subCateInfo));
            }

            @Override
            public void detailClicked(View view, int pos) {
                Gson json = new Gson();
                String subCateInfo = json.toJson(dataListFilter.get(pos));
                startActivity(new Intent(getApplicationContext(), AddSubCategory.class).putExtra("type", cmn.typDetail).putExtra("info", subCateInfo));
            }

            @Override
            public void deleteClicked(View view, int pos) {
                final String deleteId = dataListFilter.get(pos).id;
                // Reuses the single-button success layout as a confirm prompt, and only its OK
                // button starts the delete.
                final Dialog d = new Dialog(SubCategories.this);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                d.setContentView(R.layout.successwithok);
                TextView Labeltitle = (TextView) d.findViewById(R.id.Labeltitle);
                Labeltitle.setText("Are you sure to delete ?");
                d.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // The id is the tapped row's, read when delete was tapped. After a
                        // successful delete, deleteSubCategory reloads the page.
                        deleteSubCategory(deleteId);
                    }
                });
                d.show();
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
                // Filters only the rows of the current page. A row is kept when its own name or
                // its parent's name starts with the lower-cased query: "bo" keeps a row named
                // "Bolts" and any row whose parent is "Body".
                dataListFilter.clear();
                String searchFor = binding.etFilter.getText().toString().toLowerCase();
                if (searchFor.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    ArrayList<ItemsCategoryModel> bean = dataList;
                    for (ItemsCategoryModel bean1 : bean) {
                        if (bean1.name.toLowerCase().startsWith(searchFor) || bean1.parent.name.toLowerCase().startsWith(searchFor)) {
                            dataListFilter.add(bean1);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });

        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the page size goes back to the first page before refetching.
                currentPageIndex = 0;
                totalDisplayingRecords = 0;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        FloatingActionButton fab = findViewById(R.id.fab);
        // One dialog instance is reused for every open; onConfigurationChanged shows it again if
        // it is attached.
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        // Footer click managing
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves on only while the shown end is below the server total. The step
                // depends on the spinner position: 0 adds 90, 1 adds 27, 2 adds 18 and 3 adds 9.
                // Any other position leaves the offset alone and just refetches the same page.
                if (totalDisplayingRecords < totalRecords) {
                    int pageSelected = binding.spNoOfPage.getSelectedItemPosition();
                    switch (pageSelected) {
                        case 0:
                            currentPageIndex += (10 * 9);
                            break;
                        case 1:
                            currentPageIndex += 27;
                            break;
                        case 2:
                            currentPageIndex += (10 * 9) / 5;
                            break;
                        case 3:
                            currentPageIndex += (10 * 9) / 10;
                            break;
                        default:
                            break;
                    }
                    getData();
                }
            }
        });
        binding.btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev needs a positive start. Each case moves the start back by the same step
                // Next uses and lowers totalDisplayingRecords, which setFooter then sets again
                // from the new start after the refetch.
                if (currentPageIndex > 0) {
                    int pageSelected = binding.spNoOfPage.getSelectedItemPosition();
                    switch (pageSelected) {
                        case 0:
                            // setFooter sets the end count again from the start after the refetch.
                            // With pages of 18 and an end of 36, it drops to 0, the start moves 18
                            // to 0, and the refetch brings it back to 18.
                            if (totalDisplayingRecords % (10 * 9) == 0) {
                                totalDisplayingRecords -= (10 * 9);
                                totalDisplayingRecords -= (10 * 9);
                                currentPageIndex -= (10 * 9);
                            } else {
                                totalDisplayingRecords -= (totalDisplayingRecords % (10 * 9)) + (10 * 9);
                                currentPageIndex -= (10 * 9);
                            }
                            break;
                        case 1:
                            if (totalDisplayingRecords % 27 == 0) {
                                totalDisplayingRecords -= 27;
                                totalDisplayingRecords -= 27;
                                currentPageIndex -= 27;
                            } else {
                                // The end is off a step boundary, as after a short last page. With
                                // start 54 and end 70, the end drops by 70 % 27 + 27 = 43 to 27,
                                // and the start drops to 27.
                                totalDisplayingRecords -= (totalDisplayingRecords % 27) + 27;
                                currentPageIndex -= 27;
                            }
                            break;
                        case 2:
                            if (totalDisplayingRecords % ((10 * 9) / 5) == 0) {
                                totalDisplayingRecords -= ((10 * 9) / 5);
                                totalDisplayingRecords -= ((10 * 9) / 5);
                                currentPageIndex -= ((10 * 9) / 5);
                            } else {
                                totalDisplayingRecords -= (totalDisplayingRecords % ((10 * 9) / 5)) + ((10 * 9) / 5);
                                currentPageIndex -= ((10 * 9) / 5);
                            }
                            break;
                        case 3:
                            if (totalDisplayingRecords % ((10 * 9) / 10) == 0) {
                                totalDisplayingRecords -= ((10 * 9) / 10);
                                totalDisplayingRecords -= ((10 * 9) / 10);
                                currentPageIndex -= ((10 * 9) / 10);
                            } else {
                                totalDisplayingRecords -= (totalDisplayingRecords % ((10 * 9) / 10)) + ((10 * 9) / 10);
                                currentPageIndex -= ((10 * 9) / 10);
                            }
                            break;
                        default:
                            break;
                    }
                    getData();
                }
            }
        });
        binding.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode sends no "info" extra.
                startActivity(new Intent(getApplicationContext(), AddSubCategory.class).putExtra("type", cmn.typAdd));
            }
        });

        // Voice Search
        PackageManager pm = mActivity.getPackageManager();
        // Voice search counts as available if at least one installed activity handles
        // ACTION_RECOGNIZE_SPEECH.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etFilter.setText("");
                // Hidden here as well as in the watcher's empty-text branch.
                binding.ivClear.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the current page each time the screen comes back, including after returning
        // from AddSubCategory; setFooter keeps the range steady because it works out the end from
        // the start.
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a dialog that is already attached is dismissed and shown again after a
        // configuration change.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    /**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Use the first match the recognition engine returned as the filter text
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                String result = matches.get(0);
                // Setting the text runs the filter watcher on the spoken phrase.
                binding.etFilter.setText(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData() {
        JSONObject postData = new JSONObject();
        // A new Handler is made for each call and gets the HTTP result under "message"; a null
        // string only shows a toast and leaves the lists as they were.
        Handler getData = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        // A body that is not valid JSON fails here, before the lists are cleared,
                        // so the page already shown stays on screen.
                        JSONObject object = new JSONObject(response);
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        // optJSONArray and optInt give null and 0 for missing keys, so a body
                        // without "grid" gives an empty page and a missing totalRecord gives 0.
                        JSONArray grid = object.optJSONArray("grid");
                        totalRecords = object.optInt("totalRecord");
                        for (int i = 0; grid != null && i < grid.length(); i++) {
                            dataList.add(new Parser(SubCategories.this).parseSubCategory(grid.optJSONObject(i)));
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        setFooter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SubCategories.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SubCategories.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // The spinner entry's text, minus " Items", becomes maxResult; an entry such as "18 Items"
        // asks for 18 rows.
        String super_token = binding.spNoOfPage.getSelectedItem().toString().replace(" Items", "");
        // startPosition is the zero-based offset, and the sort parameters are sent empty.
        new HttpRequest("category?categoryOnly=false&startPosition=" + currentPageIndex + "&maxResult=" + super_token + "&sortField=&sortDir=", postData, getData, this).getAPI(true);
    }

    void deleteSubCategory(String id) {
        JSONObject postData = new JSONObject();
        Handler getData = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    // Any non-null body counts as success; its content is not checked.
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(SubCategories.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("category/" + id, postData, getData, this).deleteAPI();
    }

    void setFooter() {
        // The end of the shown range, so a reload of the same page (on resume) does not add up.
        totalDisplayingRecords = currentPageIndex + dataList.size();
        dataListTemp.clear();
        dataListTemp.addAll(dataList);
        dataListFilter.clear();
        dataListFilter.addAll(dataList);
        // Apply the current filter text again to the newly loaded rows.
        String filterText = binding.etFilter.getText().toString();
        if (!filterText.isEmpty()) {
            // Setting the same text fires the watcher, which filters the new rows. setText moves
            // the cursor, so it is put back at the end.
            binding.etFilter.setText(filterText);
            binding.etFilter.setSelection(filterText.length());
        }
        // Start and end are shown as raw offsets, so a first page of 27 rows out of 60 reads "0 -
        // 27 of 60".
        binding.headPages.setText(currentPageIndex + " - " + totalDisplayingRecords + " of " + totalRecords);
        mAdapter.notifyDataSetChanged();

    }
}
