/*
 * Shows a paged list of warehouses fetched from the server, with add, edit, detail and delete
 * actions, and shows the add button only when the passed-in privileges allow it. getData requests
 * one page starting at offset currentPageIndex, with a page size taken from spNoOfPage. Its
 * handler rebuilds dataList, and setFooter copies that page into dataListFilter, the list the
 * adapter draws, and updates the range header. Typing in etFilter, or a voice result written into
 * it, narrows dataListFilter to rows whose type or name starts with the text, without a new
 * request. Next, previous, a page-size change, a successful delete and each onResume all end in
 * getData, so the offset fields must be set before that call.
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

import com.fenvavex.salesforceautomation.Adepters.WarehouseAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.WarehouseModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityWarehousesBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Warehouses extends AppCompatActivity {

    /**
     * Holds the page exactly as last loaded from the server; filtering reads from it but never
     * changes it.
     */
    ArrayList<WarehouseModel> dataList = new ArrayList<>();
    /**
     * The subset on screen and the list handed to the adapter; it is only cleared and refilled in
     * place, never reassigned.
     */
    ArrayList<WarehouseModel> dataListFilter = new ArrayList<>();
    ArrayList<WarehouseModel> dataListTemp = new ArrayList<>();
    private WarehouseAdepter mAdapter;
    FilterMyRetailers dialogFrag;
    private ActivityWarehousesBinding binding;
    Comman cmn;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    Activity mActivity;
    /**
     * Pairs the speech request in startVoiceRecognitionActivity with the check in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set once in onCreate from whether any installed activity answers the speech-recognition
     * intent.
     */
    Boolean isVoiceAvailable = false;

    /**
     * Taken from the reply's "totalRecord" field; optInt gives 0 when the field is absent.
     */
    int totalRecords = 0;
    /**
     * End of the range shown in the header; setFooter recomputes it after every load.
     */
    int totalDisplayingRecords = 0;
    int numPagestoShow = 10;
    /**
     * A record offset rather than a page number; it is sent as startPosition.
     */
    int currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_warehouses);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity = this;
        cmn = new Comman(mActivity);
        // The launching Intent must carry a "priviliges" list, because the loop below calls size()
        // on it. Only a privilege named exactly "NEW" reveals the add button, and the full list
        // also goes to the adapter.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> privilegesStrings = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            privilegesStrings.add(priviliges.get(i).name);
        }
        if (privilegesStrings.contains("NEW")) {
            binding.addNew.setVisibility(View.VISIBLE);
        } else {
            binding.addNew.setVisibility(View.GONE);
        }

        // The callbacks get positions in dataListFilter, the list the adapter shows, so they read
        // rows from it rather than from dataList.
        mAdapter = new WarehouseAdepter(this, dataListFilter, new WarehouseAdepter.WareHouseAdepterListener() {
            @Override
            public void editClicked(View view, int position) {
                // The row travels to AddWareHouse as a Gson JSON string under "info"; only the
                // "type" value differs from detailClicked.
                String userStr = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),
                        AddWareHouse.class).putExtra("type", cmn.typEdit).putExtra("info", userStr));
            }

            @Override
            public void detailClicked(View view, int position) {
                String userStr = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),
                        AddWareHouse.class).putExtra("type", cmn.typDetail).putExtra("info", userStr));
            }

            @Override
            public void deleteClicked(View view, final int position) {
                // Nothing is sent unless the user presses the dialog's ok button; closing the
                // dialog any other way leaves the row in place.
                final String deleteId = dataListFilter.get(position).id;
                final Dialog dialog = new Dialog((Warehouses.this));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                dialog.setContentView(R.layout.successwithok);
                TextView tvHead = dialog.findViewById(R.id.Labeltitle);
                tvHead.setText("Are you sure to delete ?");
                dialog.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The id is the tapped row's, read when delete was tapped.
                        deleteWarehouse(deleteId);
                    }
                });
                dialog.show();
            }
        },priviliges);
        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering is local: it only searches the page already in dataList, so rows on
                // other pages never match. Matching is a case-insensitive prefix test on type or
                // name; for example "ce" keeps a row named "Central Store" but not "Old Central".
                dataListFilter.clear();
                String queryString = binding.etFilter.getText().toString().toLowerCase();
                // An empty query restores the whole loaded page and hides the clear icon.
                if (queryString.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (WarehouseModel obj : dataList) {
                        if (obj.type.toLowerCase().startsWith(queryString) || obj.name.toLowerCase().startsWith(queryString)) {
                            dataListFilter.add(obj);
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
                // A new page size starts again at offset 0 and reloads.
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

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances only while the shown range ends before the server total. The step comes
                // from the spinner position, not its text: at position 2 the offset grows by 18,
                // so from 0 the next request asks for startPosition=18.
                if (totalDisplayingRecords < totalRecords) {
                    int validator = binding.spNoOfPage.getSelectedItemPosition();
                    switch (validator) {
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
            public void onClick(View v) {
                // Goes back only from a non-zero offset, stepping back by the same amount btNext
                // adds for that spinner position.
                if (currentPageIndex > 0) {
                    int validator = binding.spNoOfPage.getSelectedItemPosition();
                    switch (validator) {
                        case 0:
                            // The offset goes back one step; setFooter sets the end of the shown
                            // range again from the reloaded page.
                            int mod = totalDisplayingRecords % 90;
                            if (mod == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 180;
                                currentPageIndex = currentPageIndex - 90;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - mod - 90;
                                currentPageIndex = currentPageIndex - 90;
                            }
                            break;
                        case 1:
                            // Example at position 1: with 40 shown, 40 % 27 is 13, so the end
                            // becomes 40 - 13 - 27 = 0 and the offset drops by 27. With exactly 54
                            // shown, the remainder is 0, so the end drops by 54.
                            int mod2 = totalDisplayingRecords % 27;
                            if (mod2 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 54;
                                currentPageIndex = currentPageIndex - 27;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - mod2 - 27;
                                currentPageIndex = currentPageIndex - 27;
                            }
                            break;
                        case 2:
                            int mod1 = totalDisplayingRecords % 18;
                            if (mod1 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 36;
                                currentPageIndex = currentPageIndex - 18;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - mod1 - 18;
                                currentPageIndex = currentPageIndex - 18;
                            }
                            break;
                        case 3:
                            int mod3 = totalDisplayingRecords % 9;
                            if (mod3 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 18;
                                currentPageIndex = currentPageIndex - 9;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - mod3 - 9;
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
            public void onClick(View v) {
                // Add opens the same AddWareHouse screen, with cmn.typAdd and no "info" extra.
                startActivity(new Intent(getApplicationContext(),
                        AddWareHouse.class).putExtra("type", cmn.typAdd));
            }
        });

        // Availability is checked once here. Later, the voice button starts recognition only if
        // some installed activity handled ACTION_RECOGNIZE_SPEECH at that moment, and otherwise
        // shows a toast.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Emptying the text fires afterTextChanged, which puts the whole loaded page back
                // into dataListFilter.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current offset each time the screen comes back to the front, so returning
        // from AddWareHouse shows the page as the server now returns it; the offset is kept, not
        // reset.
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when the filter dialog is attached, so a configuration change with it closed
        // does nothing.
        if (dialogFrag.isAdded()) {
            // remove the dialog and show it again
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    private void startVoiceRecognitionActivity() {
        // The free-form model lets the recognizer accept any phrase; its result comes back to
        // onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //If Voice recognition is successful then it returns RESULT_OK
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //Getting the list of matches
                ArrayList<String> results = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                //Put the first match into the filter field
                if (!results.isEmpty()) {
                    // Only the first, most likely match is used. Setting it as text runs the
                    // etFilter watcher, so the spoken phrase filters the list just as typing
                    // would.
                    String match = results.get(0);
                    binding.etFilter.setText(match);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call sends one GET and loads no cache, so every offset change goes to the server again.
     * The reply arrives on this Handler, which binds to the calling thread's looper, so getData
     * must run on a thread that has one, such as the main thread.
     */
    void getData() {
        JSONObject parameters = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    try {
                        // The lists are emptied before parsing, so a reply that fails to parse
                        // leaves an empty list, which the catch then redraws.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "grid" array yields null and an empty page, since the loop
                        // checks for null.
                        JSONArray grid = jsonObject.optJSONArray("grid");
                        totalRecords = jsonObject.optInt("totalRecord");
                        for (int j = 0; grid != null && j < grid.length(); j++) {
                            JSONObject obj = grid.optJSONObject(j);
                            WarehouseModel mdl = new Parser(Warehouses.this).parseWarehouse(obj);
                            dataList.add(mdl);
                        }
                        // dataListFilter receives the whole new page; text in etFilter is applied
                        // to it again.
                        setFooter();
                        // Setting the same text again fires afterTextChanged, which swaps the full
                        // page that setFooter just added for the matching rows. setSelection then
                        // moves the cursor back to the end, because setText puts it at the start.
                        String filterText = binding.etFilter.getText().toString();
                        if (!filterText.isEmpty()) {
                            binding.etFilter.setText(filterText);
                            binding.etFilter.setSelection(filterText.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(Warehouses.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Warehouses.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A spinner entry such as "18 Items" is sent as maxResult=18; the sort fields are sent
        // empty.
        String totalPagesToLoad = binding.spNoOfPage.getSelectedItem().toString().replace(" Items","");
        HttpRequest mRequest = new HttpRequest("warehouse?startPosition=" + currentPageIndex +
                "&maxResult=" + totalPagesToLoad + "&sortField=&sortDir=", parameters, handler, Warehouses.this);
        mRequest.getAPI(true);
    }

    /**
     * Sends a DELETE to warehouse/ followed by the id. Any non-null reply is taken as success,
     * after which the list reloads from offset 0.
     */
    void deleteWarehouse(String id) {
        JSONObject parameters = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    cmn.showToast("Deleted Successfully !!");
                    currentPageIndex = 0;
                    totalDisplayingRecords = 0;
                    getData();
                } else {
                    Toast.makeText(Warehouses.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpRequest mRequest = new HttpRequest("warehouse/" + id, parameters, handler, Warehouses.this);
        mRequest.deleteAPI();
    }

    void setFooter() {
        // The end of the page shown: its start plus its rows, however many loads came back. For a
        // first page of 9 rows out of 40, the header reads "0 - 9 of 40".
        totalDisplayingRecords = currentPageIndex + dataList.size();
        dataListTemp.clear();
        dataListTemp.addAll(dataList);
        // Appends rather than replaces, so it depends on getData's handler having cleared
        // dataListFilter first; without that clear, rows from the previous page would stay on
        // screen.
        dataListFilter.addAll(dataList);
        // Shows the offset, the end of the range and the server total; for example, a second page
        // of 18 rows out of 40 reads "18 - 36 of 40".
        binding.headPages.setText(currentPageIndex + " - " + totalDisplayingRecords + " of " + totalRecords);
        mAdapter.notifyDataSetChanged();
    }
}
