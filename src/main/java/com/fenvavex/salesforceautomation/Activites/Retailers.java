/*
 * Lists retailers in one of two modes chosen by the showStatus extra. Mode 0 loads every retailer
 * of the logged-in distributor at once. Any other value loads one server page at a time behind a
 * page-size spinner and footer. Parsed records go into dataList, setFooter slices a page of it
 * into dataListTemp, and the adapter always draws dataListFilter, which the search box, setFooter
 * and getData refill in place. Row callbacks open AddRetailers or ItemsView for the tapped
 * retailer, and delete asks for confirmation before deleteRetailer calls the server and reloads.
 * Voice search writes the spoken text into the search box, so the same prefix filter runs.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.RetailersAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.RetailerModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityRetailersBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailers extends AppCompatActivity {

    private ActivityRetailersBinding binding;
    Activity mActivity;
    Comman cmn;

    /**
     * Every record parsed from the server; the search box always scans this whole list, not just
     * the page shown.
     */
    ArrayList<RetailerModel> dataList=new ArrayList<>();
    /**
     * The list the adapter was built on, so it is only cleared and refilled, never reassigned;
     * callback positions index into it.
     */
    ArrayList<RetailerModel> dataListFilter=new ArrayList<>();
    /**
     * The current page slice built by setFooter (every loaded record in mode 0); an empty search
     * in paged mode restores the view from it.
     */
    ArrayList<RetailerModel> dataListTemp=new ArrayList<>();
    /**
     * Passed in by the caller; the names gate the add button and are handed on to the adapter and
     * to ItemsView.
     */
    ArrayList<PrivilagesModel> priviliges=new ArrayList<>();

    private RetailersAdepter mAdapter;
    FilterMyRetailers dialogFrag;

    /**
     * Lets onActivityResult pick out the result of its own speech request.
     */
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable=false;
    /**
     * Page size: 10 until the spinner sets 9, 18, 27 or 90; sent as maxResult in paged mode.
     */
    int numPagestoShow=10;
    /**
     * Zero-based page number, read by setFooter and sent as startPosition.
     */
    int currentPageIndex=0;
    int showStatus=0; // 0: retailers of the logged-in distributor, otherwise paged list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_retailers);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity=this;
        cmn=new Comman(mActivity);

        // A missing extra falls back to mode 0.
        showStatus=getIntent().getIntExtra("showStatus",0);
        // The caller must supply this extra; the loop below reads its size without a null check.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> permissions = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            permissions.add(priviliges.get(i).name);
        }
        // Add is offered only when some privilege is named exactly NEW.
        if (permissions.contains("NEW")) {
            binding.addRetailer.setVisibility(View.VISIBLE);
        }else {
            binding.addRetailer.setVisibility(View.GONE);
        }
        // Runs after the privilege check; mode 0 hides addRetailer, paged mode keeps what the check set.
        if (showStatus==0){
            binding.footer.setVisibility(View.GONE);
            binding.addRetailer.setVisibility(View.GONE);
        }else {
            binding.footer.setVisibility(View.VISIBLE);
        }

        // The adapter also gets the privileges and the mode, so what each row offers can depend on
        // them; every callback position indexes dataListFilter.
        mAdapter = new RetailersAdepter(Retailers.this,dataListFilter, new RetailersAdepter.RetailersAdepterListener() {
            @Override
            public void verifyClicked(View v, int position) {
                // The whole row model travels as a Gson JSON string under info, and the Comman
                // type constant tells AddRetailers which form to show; edit and detail below
                // differ only in that constant.
                String retailerInfo = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),AddRetailers.class).putExtra("type",cmn.typVerify).putExtra("info",retailerInfo));
            }

            @Override
            public void editClicked(View v, int position) {
                String retailerInfo = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),AddRetailers.class).putExtra("type",cmn.typEdit).putExtra("info",retailerInfo));
            }

            @Override
            public void detailClicked(View v, int position) {
                String retailerInfo = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),AddRetailers.class).putExtra("type",cmn.typDetail).putExtra("info",retailerInfo));
            }

            @Override
            public void deleteClicked(View v, int position) {

                final String deleteId = dataListFilter.get(position).id;
                // The confirmation reuses the successwithok layout with its title replaced; only
                // its OK button is wired to delete.
                final Dialog d = new Dialog(Retailers.this);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                d.setContentView(R.layout.successwithok);
                TextView tvSuccess = (TextView) d.findViewById(R.id.Labeltitle);
                tvSuccess.setText("Are you sure to delete ?");

                d.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // The id is the tapped row's, read when delete was tapped.
                        deleteRetailer(deleteId);
                    }
                });

                d.show();
            }

            @Override
            public void placeHolder(View v, int position) {
                // ItemsView gets this retailer's id and name as fromid and fromName, plus the same
                // privileges.
                startActivity(new Intent(getApplicationContext(),ItemsView.class)
                        .putExtra("fromid",dataListFilter.get(position).id).putExtra("priviliges",priviliges)
                        .putExtra("fromName",dataListFilter.get(position).name));
            }
        }
        ,priviliges,showStatus);
        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches come from the whole of dataList; clearing the text shows the current page
                // again (all loaded items in the scrolling mode). Every retailer needs non-null id,
                // name and area.name for the prefix match.
                dataListFilter.clear();
                // Both the text and the fields are lowercased, so the match ignores case: typing
                // r1 keeps a retailer whose id is R12.
                String text = binding.etFilter.getText().toString().toLowerCase();
                if (text.isEmpty()) {
                    dataListFilter.addAll(showStatus == 0 ? dataList : dataListTemp);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (RetailerModel rt : dataList) {
                        if (rt.id.toLowerCase().startsWith(text) || rt.name.toLowerCase().startsWith(text) || rt.area.name.toLowerCase().startsWith(text)) {
                            dataListFilter.add(rt);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());
            }
        });
        // Positions 0 to 3 give 9, 18, 27 and 90 per page. Each one jumps back to the first page
        // and re-slices the loaded dataList; paged mode then requests the new page size.
        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        numPagestoShow=9;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 1:
                        numPagestoShow=18;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 2:
                        numPagestoShow=27;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 3:
                        numPagestoShow=90;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                }
                // This runs for every selection. A position outside 0 to 3 keeps the old size and
                // page, but paged mode still refetches.
                if (showStatus!=0)
                    getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // A single dialog instance is kept, so onConfigurationChanged can check whether it is
        // showing and show it again.
        dialogFrag= FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrag.show(getSupportFragmentManager(),dialogFrag.getTag());
            }
        });
        binding.addRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode passes no info extra, only the type.
                startActivity(new Intent(getApplicationContext(),AddRetailers.class).putExtra("type",cmn.typAdd));
            }
        });
        // Voice search is offered only if some installed activity answers ACTION_RECOGNIZE_SPEECH;
        // this is checked once per create.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable=false;
        } else {
            isVoiceAvailable=true;
        }
        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else{
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the TextWatcher, which restores the unfiltered list.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paged mode refetches the current page each time the screen comes back, for example after
        // AddRetailers or ItemsView closes; mode 0 keeps the records it has.
        if (showStatus!=0)
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialogFrag.isAdded()) { // fragment dialog is showing, so close it
            dialogFrag.dismiss();
            // re open it so it gets recreated with new config
            dialogFrag.show(getSupportFragmentManager(),dialogFrag.getTag());
        }
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model accepts arbitrary words, which suits searching names, ids and areas.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful speech result is used. Entry 0 is the recogniser's best match, and
        // setting it as the filter text runs the search.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (!results.isEmpty()){
                String spokenText = results.get(0);
                binding.etFilter.setText(spokenText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a GET whose URL depends on the mode. The response text arrives in the Handler under
     * message, and null there means no response. The Handler uses the calling thread's looper, so
     * when getData is called from the UI thread the callback may touch views.
     */
    void getData() {
        JSONObject inputs = new JSONObject();
        Handler h = new Handler() {
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("message");
                if (result != null) {
                    try {
                        // Mode 0 expects a bare JSON array and appends each parsed retailer to all
                        // three lists.
                        if (showStatus==0) {
                            JSONArray retailersJSONArray = new JSONArray(result);
                            for (int j = 0; j < retailersJSONArray.length(); j++) {
                                JSONObject jsonObject = retailersJSONArray.optJSONObject(j);
                                RetailerModel retailer = new Parser(Retailers.this).parseRetailer(jsonObject);
                                dataList.add(retailer);
                            }
                            dataListFilter.addAll(dataList);
                            dataListTemp.addAll(dataList);
                        }else {
                            // Paged mode replaces the three lists and reads the array under grid;
                            // a missing grid gives an empty page, not an error.
                            dataList.clear();
                            dataListFilter.clear();
                            dataListTemp.clear();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray retailersJSONArray = jsonObject.optJSONArray("grid");
                            for (int j = 0; retailersJSONArray != null && j < retailersJSONArray.length(); j++) {
                                JSONObject jsonObject2 = retailersJSONArray.optJSONObject(j);
                                RetailerModel retailer = new Parser(Retailers.this).parseRetailer(jsonObject2);
                                dataList.add(retailer);
                            }
                            dataListFilter.addAll(dataList);
                            dataListTemp.addAll(dataList);
                        }
                        // In paged mode, setFooter rebuilds the page slice and the header, and
                        // notifies the adapter.
                        if (showStatus==0)
                        mAdapter.notifyDataSetChanged();
                        else
                            setFooter(false,false);
                        // In paged mode this counts the slice shown, for example 9 for a full
                        // first page of size 9.
                        binding.totalResults.setText("Results " + dataListFilter.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(Retailers.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Retailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (showStatus==0) {
            HttpRequest httpRequest = new HttpRequest("retailer?FindRetailerBy=loggedInDistributor", inputs, h, this);
            httpRequest.getAPI(true);
        } else {
            // Sends currentPageIndex as startPosition and numPagestoShow as maxResult, with the
            // sort fields empty; page 0 of size 9 gives startPosition=0&maxResult=9.
            HttpRequest httpRequest = new HttpRequest("retailer?startPosition="+currentPageIndex+"&maxResult="+numPagestoShow+"&sortField=&sortDir=", inputs, h, this);
            httpRequest.getAPI(true);
        }
    }

    /**
     * Sends DELETE to retailer/ plus the id. Any non-null response counts as success and reloads
     * through getData; the body is not inspected.
     */
    void deleteRetailer(String id) {
        JSONObject inputs = new JSONObject();
        Handler h = new Handler() {
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("message");
                if (result != null) {
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(Retailers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpRequest httpRequest = new HttpRequest("retailer/"+id, inputs, h, this);
        httpRequest.deleteAPI();
    }

    /**
     * Rebuilds the shown page from dataList and writes the header as start - end of total. With
     * both flags false it takes the first numPagestoShow records, indices 0 onward, whatever
     * currentPageIndex is. isNext moves forward one page and isPrevious back one. The slice
     * replaces dataListFilter, so search text already typed stops applying until it changes.
     */
    void setFooter(boolean isNext,boolean isPrevious){
        dataListFilter.clear();
        if (!isNext && !isPrevious) { // Starting Intialization
            dataListTemp.clear();
            if (dataList.size() < numPagestoShow) {
                dataListTemp.addAll(dataList);
            } else {
                // Here dataList holds at least numPagestoShow records, so indices 0 to
                // numPagestoShow-1 exist.
                for (int j = 0; j < numPagestoShow; j++) {
                    dataListTemp.add(dataList.get(j));
                }
            }
        }else if (isNext){
            currentPageIndex++;
            dataListTemp.clear();
            // A full page fits only if dataList reaches that page's end. With size 9 and 25
            // records, page 1 takes indices 9 to 17, while page 2 fails the check and takes the 7
            // records 18 to 24.
            if (dataList.size() >= numPagestoShow*currentPageIndex+numPagestoShow) {
                for (int j = currentPageIndex*numPagestoShow; j < (currentPageIndex*numPagestoShow)+numPagestoShow; j++) {
                    dataListTemp.add(dataList.get(j));
                }
            }else {
                for (int j = currentPageIndex*numPagestoShow; j < dataList.size(); j++) {
                    dataListTemp.add(dataList.get(j));
                }
            }
        }else if (isPrevious){
            // Needs currentPageIndex to be at least 1 before the call, since the page before is
            // read as a full page without bounds checks.
            currentPageIndex--;
            dataListTemp.clear();
            for (int j = currentPageIndex*numPagestoShow; j < (currentPageIndex*numPagestoShow)+numPagestoShow; j++) {
                dataListTemp.add(dataList.get(j));
            }
        }

        // When the slice holds every record, the end shown is the total: 5 records at size 9 give
        // 0 - 5 of 5. Otherwise, page 1 of size 9 over 25 records gives 9 - 18 of 25.
        if (dataListTemp.size()==dataList.size()){
            binding.headPages.setText(currentPageIndex * numPagestoShow + " - " + dataList.size() + " of " + dataList.size());
        }else{
            binding.headPages.setText(currentPageIndex * numPagestoShow + " - " + ((currentPageIndex * numPagestoShow)+dataListTemp.size()) + " of " + dataList.size());
        }
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }
}
