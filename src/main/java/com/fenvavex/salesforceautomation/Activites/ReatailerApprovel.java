/*
 * Lists retailer-mapping records fetched from the server for approval, shows them one page at a
 * time, and filters them by typed or spoken text. getData loads up to 500 rows into dataList, then
 * setFooter copies the current page into dataListTemp and dataListFilter. The adapter is built
 * with dataListFilter, and every change refills that list and then notifies the adapter. The
 * search watcher rebuilds dataListFilter from all of dataList, while an empty query puts back
 * dataListTemp, the page copy. Picking a page size in the spinner returns the view to the first
 * page.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.RetailersApprovalAdepter;
import com.fenvavex.salesforceautomation.Models.RetailerApprovalModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReatailerApprovel extends AppCompatActivity {

    Activity mActivity;
    LinearLayout footer;
    TextView headPages;
    ImageView ivClear;
    Spinner spNoOfPage;

    EditText etFilter;
    Comman cmn;
    private RetailersApprovalAdepter mAdapter;
    RecyclerView recyclerView;
    /**
     * All rows parsed from the last response; both paging and search read from this list.
     */
    ArrayList<RetailerApprovalModel> dataList = new ArrayList<>();
    /**
     * Handed to the adapter at creation; the code clears and refills it and calls
     * notifyDataSetChanged rather than passing a new list.
     */
    ArrayList<RetailerApprovalModel> dataListFilter = new ArrayList<>();
    /**
     * Rows of the current page, kept so that clearing the search query can restore the page.
     */
    ArrayList<RetailerApprovalModel> dataListTemp = new ArrayList<>();
    Boolean isVoiceAvailable = false;
    ImageView btVoiceSearch;
    /**
     * Rows per page despite the name; the spinner choice replaces this value.
     */
    int numPagestoShow=10;
    /**
     * Zero-based page number; the first row shown is currentPageIndex * numPagestoShow.
     */
    int currentPageIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reatailer_approvel);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        mActivity = this;
        cmn = new Comman(mActivity);
        footer = (LinearLayout) findViewById(R.id.footer);
        ivClear = (ImageView)findViewById(R.id.ivClear);
        spNoOfPage = (Spinner)findViewById(R.id.spNoOfPage);
        headPages = (TextView)findViewById(R.id.headPages);
        // Clicks on a row placeholder are ignored.
        mAdapter = new RetailersApprovalAdepter(dataListFilter, new RetailersApprovalAdepter.RetailersApprovalAdepterListener() {
            @Override
            public void placeHolderClicked(View view, int position) {
            }
        });

        etFilter = (EditText)findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is rebuilt from all of dataList, not from the current page. Matches
                // can therefore span pages, and an empty query shows the page again.
                dataListFilter.clear();

                String searchText = etFilter.getText().toString().toLowerCase();

                if(searchText.isEmpty()){
                    dataListFilter.addAll(dataListTemp);
                    ivClear.setVisibility(View.GONE);
                }else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (RetailerApprovalModel mDL : dataList) {
                        // Case-insensitive prefix match on the id, the retailer name or the
                        // distributor name; for example "ab" matches a retailer named "Abc Store"
                        // but not "Cab".
                        if (mDL.id.toLowerCase().startsWith(searchText) ||
                                mDL.retailer.name.toLowerCase().startsWith(searchText) ||
                                mDL.distributor.name.toLowerCase().startsWith(searchText)
                                ) {
                            dataListFilter.add(mDL);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());
            }
        });

        spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each choice sets the page size, goes back to page 0 and redraws the first page;
                // any position above 3 changes nothing.
                switch (i){
                    case 0:
                        numPagestoShow = 9;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 1:
                        numPagestoShow = 18;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 2:
                        numPagestoShow = 27;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                    case 3:
                        numPagestoShow = 90;
                        currentPageIndex=0;
                        setFooter(false,false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = (RecyclerView) findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        btVoiceSearch = (ImageView)findViewById(R.id.btVoiceSearch);
        // Checked once at start: if no installed activity handles speech recognition, the voice
        // button only shows a toast.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which also restores the current page
                // and hides this icon.
                etFilter.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });
        getData();
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        // onActivityResult uses the same request code to pick out this result.
        startActivityForResult(intent, cmn.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == cmn.REQUEST_CODE) && (resultCode == RESULT_OK)) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the top recognition result is used; writing it into etFilter fires the text
            // watcher, so a spoken query filters exactly like a typed one.
            if (!matches.isEmpty()) {
                String searchWrd = matches.get(0);
                etFilter.setText(searchWrd);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    void getData() {
        JSONObject requestJson = new JSONObject();
        // Built with no Looper argument inside onCreate, so handleMessage runs on the main thread
        // and may touch the lists and views directly. It reads the body from the bundle key
        // "message" and treats null as no response.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {

                    try {
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        // A missing "grid" array leaves the lists empty instead of throwing; a
                        // body that fails to parse is caught below and leaves them cleared.
                        JSONArray allData = new JSONObject(response).optJSONArray("grid");
                        for(int i = 0;allData!=null&&i<allData.length();i++){
                            dataList.add(new Parser(ReatailerApprovel.this).parseRetailerApprovel(allData.optJSONObject(i)));
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        // Draws the first page from the fresh rows.
                        setFooter(false,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ReatailerApprovel.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Pages and the search work on the rows held here, so all of them are fetched at once, as
        // the place lists do.
        String urlString = "retailer-mapping?startPosition=0&maxResult=500&sortField=&sortDir=";
        HttpRequest mRequest = new HttpRequest(urlString, requestJson, handler, this);
        mRequest.getAPI(true);
    }

    // Shows the current page of dataList; next/previous move one page forward/back, neither resets to the first page.
    void setFooter(boolean next,boolean previous){
        // The adapter list is rebuilt from the page copy at the end of every call.
        dataListFilter.clear();
        if(next==false&&previous==false){
            dataListTemp.clear();
            // First page: up to numPagestoShow rows from the start; for example 5 rows with a page
            // size of 9 gives all 5.
            if(dataList.size()<numPagestoShow){
                dataListTemp.addAll(dataList);
            }else {
                for(int i =0;i<numPagestoShow;i++){
                    dataListTemp.add(dataList.get(i));
                }
            }
        }
        else if(next==true){
            currentPageIndex++;
            dataListTemp.clear();
            // The next page stops at the end of the list: with 20 rows and 9 per page, page 1
            // takes rows 9 to 17 and page 2 takes rows 18 and 19.
            if(dataList.size()<(numPagestoShow*currentPageIndex)+numPagestoShow){
                for(int i =(currentPageIndex*numPagestoShow);i<dataList.size();i++){
                    dataListTemp.add(dataList.get(i));
                }
            }else {
                for(int i =(currentPageIndex*numPagestoShow);i<(currentPageIndex*numPagestoShow)+numPagestoShow;i++){
                    dataListTemp.add(dataList.get(i));
                }
            }
        }
        else if(previous==true){
            currentPageIndex--;
            dataListTemp.clear();
            // Refills a full page that starts at the new index times the page size.
            for(int i =(currentPageIndex*numPagestoShow);i<(currentPageIndex*numPagestoShow)+numPagestoShow;i++){
                dataListTemp.add(dataList.get(i));
            }
        }

        // The label shows the start offset, the end offset and the total; in the 20-row example
        // page 2 reads "18 - 20 of 20", and a first page that holds every row reads "0 - n of n".
        if(dataListTemp.size()==dataList.size()){
            headPages.setText((currentPageIndex*numPagestoShow)+" - "+dataList.size()+" of "+dataList.size());
        }else {
            headPages.setText((currentPageIndex*numPagestoShow)+" - "+((currentPageIndex*numPagestoShow)+dataListTemp.size())+" of "+dataList.size());
        }
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }
}
