/*
 * Shows distributors fetched from the server, with text and voice filtering, a confirmed delete,
 * and row actions that open the add, edit, verify or detail screen or an item list. The request is
 * picked by isBrand first, then showStatus; the response is read as a plain array when isBrand is
 * set or showStatus is 0, and otherwise as an object whose grid array holds the rows. showStatus 0
 * hides the footer and shows every row. Any other value shows the footer, refetches on resume and
 * on page-size change, and shows one page slice. Rows land in dataList, dataListTemp holds the
 * current page, and dataListFilter is what the adapter shows.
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

import com.fenvavex.salesforceautomation.Adepters.DistributorsAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.DistributorModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributers extends AppCompatActivity {

    RecyclerView recyclerView;


    LinearLayout footer;
    TextView headPages;


    Activity mActivity;
    EditText etFilter;
    ImageView ivClear;
    Comman cmn;
    /**
     * Every row from the last response; the filter and the page slicing both read from it.
     */
    ArrayList<DistributorModel> dataList = new ArrayList<>();
    /**
     * List bound to the adapter; every rebuild clears and refills this instance, and row callbacks
     * index into it by adapter position.
     */
    ArrayList<DistributorModel> dataListFilter = new ArrayList<>();
    /**
     * Current page slice; with showStatus 0 it is a full copy of dataList instead.
     */
    ArrayList<DistributorModel> dataListTemp = new ArrayList<>();
    private DistributorsAdepter mAdapter;
    FilterMyRetailers dialogFrag;
    /**
     * Matched in onActivityResult to tell the speech result apart from other results.
     */
    private final int REQUEST_CODE = 1234;


    Boolean isVoiceAvailable = false;

    ImageView btVoiceSearch;
    ImageView addDSR;

    Spinner spNoOfPage;
    /**
     * Page size sent as maxResult; the initial 10 applies only until the spinner reports a
     * selection.
     */
    int numPagestoShow = 10;
    /**
     * Zero-based page number, sent as startPosition and used as the start of the footer label.
     */
    int currentPageIndex = 0;

    ArrayList<PrivilagesModel> priviliges= new ArrayList<>();
    int showStatus= 0;
    boolean isBrand;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributers);


        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity= this;
        cmn= new Comman(mActivity);
        addDSR = (ImageView) findViewById(R.id.addDsr);
        footer = (LinearLayout) findViewById(R.id.footer);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        spNoOfPage = (Spinner) findViewById(R.id.spNoOfPage);
        headPages = (TextView) findViewById(R.id.headPages);

        // Names are copied into a string list so the NEW privilege check below is a plain
        // contains.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> pprivi = new ArrayList<>();
        for(int i=0; i<priviliges.size();i++){
            Log.e("Privileges Name : ",priviliges.get(i).name);
            pprivi.add(priviliges.get(i).name);
        }


        showStatus= getIntent().getIntExtra("showStatus",0);

        isBrand= getIntent().getBooleanExtra("isBrand",false);



        if(pprivi.contains("NEW")){
            addDSR.setVisibility(View.VISIBLE);
        }else{
            addDSR.setVisibility(View.GONE);
        }

        addDSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typAdd));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        if(showStatus==0){
            footer.setVisibility(View.GONE);
        }else{
            footer.setVisibility(View.VISIBLE);
        }

        // Every callback reads dataListFilter at the given position, so a tap maps to the row as
        // currently filtered or paged.
        mAdapter = new DistributorsAdepter(this, dataListFilter, new DistributorsAdepter.DistributorsAdepterListener() {
            @Override
            public void approvedClicked(View v, int position) {
                // The approve, verify and KYC actions all open the verify form with the row as
                // Gson JSON and differ only in the status extra: APPROVED, VERIFIED or
                // KYC_VERIFIED.
                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typVerify).putExtra("info",new Gson().toJson(dataListFilter.get(position))).putExtra("status","APPROVED"));
            }

            @Override
            public void deleteClicked(View v, final int position) {


                final String deleteId = dataListFilter.get(position).id;
                // The success layout is reused with its title replaced by a question; only the OK
                // button is wired, so closing the dialog any other way deletes nothing.
                final Dialog dialog = new Dialog(Distributers.this);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                dialog.setContentView(R.layout.successwithok);
                TextView Labeltitle = (TextView) dialog.findViewById(R.id.Labeltitle);
                Labeltitle.setText("Are you sure to delete ?");

                dialog.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The id is the tapped row's, read when delete was tapped.
                        deleteDsr(deleteId);
                    }
                });
                dialog.show();

            }

            @Override
            public void verifyClicked(View v, int position) {
                String info = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typVerify).putExtra("info",info).putExtra("status","VERIFIED"));
            }

            @Override
            public void placeHolder(View v, int position) {
                // Opens the item list for this distributor, passing its id, name, the privileges
                // and isBrand along.
                startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid",dataListFilter.get(position).id).putExtra("priviliges",priviliges).putExtra("fromName",dataListFilter.get(position).name).putExtra("isBrand",isBrand));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void verifyKycClicked(View v, int position) {
                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typVerify).putExtra("info",new Gson().toJson(dataListFilter.get(position))).putExtra("status","KYC_VERIFIED"));
            }

            @Override
            public void editClicked(View v, int position) {
                String str = new Gson().toJson(dataListFilter.get(position));

                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typEdit).putExtra("info",str));
            }

            @Override
            public void detailClicked(View v, int position) {
                String str = new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(), AddDistributers.class).putExtra("type",cmn.typDetail).putExtra("info",str));
            }
        },priviliges,showStatus);



        etFilter = (EditText) findViewById(R.id.etFilter);

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                dataListFilter.clear();
                String text = etFilter.getText().toString().toLowerCase();
                if (text.isEmpty()) {
                    // With no text, paged mode restores the current page rather than all rows.
                    dataListFilter.addAll(showStatus == 0 ? dataList : dataListTemp);
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // The search runs over all of dataList, not only the current page, so matches
                    // from other pages appear; "ab" keeps a row whose id, name or area name starts
                    // with "ab" in any case.
                    for (DistributorModel sModal : dataList) {

                        if (sModal.id.toLowerCase().startsWith(text) ||
                                sModal.name.toLowerCase().startsWith(text) ||
                                sModal.area.name.toLowerCase().startsWith(text)) {
                            dataListFilter.add(sModal);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());

            }
        });

        spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each page size restarts at page 0 and re-slices the already-fetched dataList.
                // In paged mode the list is then fetched again with the new page size.
                switch (position) {
                    case 0:
                        numPagestoShow = 9 ;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 1:
                        numPagestoShow = 18 ;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 2:
                        numPagestoShow = 27 ;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 3:
                        numPagestoShow = 90 ;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;

                }
                // Only paged mode refetches, because only its request carries the page size.
                if (showStatus != 0) {
                    getData();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = (RecyclerView) findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The filter sheet is built once and reused; it is given the button so it can link to it.
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });


        btVoiceSearch = (ImageView) findViewById(R.id.btVoiceSearch);
        // If no installed activity handles the speech intent, the voice button only shows a toast.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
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
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which restores the unfiltered list
                // (the current page in paged mode) to the view.
                etFilter.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });


        // In paged mode onResume fetches again right after this, since onResume follows onCreate.
        getData();




    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads when returning from the add, edit or verify screens so their changes show.
        if(showStatus!=0){
            getData();
        }



    }

    /**
     * onConfigurationChanged
     * <p/>
     * handle screen orientation changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);                        // pass to superclass
        // Closing and reopening the sheet redraws it for the new configuration; nothing happens if
        // it is not showing.
        if (dialogFrag.isAdded()) {                                     // if dialog is open
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());   // refresh
        }

    }





    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Put the best match from the recognition engine into the filter
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // The engine orders matches best first, so only the first is used.
            if (!matches.isEmpty()) {
                String s = matches.get(0);

                // setText fires the filter watcher, so the list is filtered at once by the spoken
                // text.
                etFilter.setText(s);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void deleteDsr(String id) {

        JSONObject jsonObject = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message myMessage) {
                Bundle bundle = myMessage.getData();
                String message = bundle.getString("message");
                // Any non-null response counts as a successful delete; the list is then refetched
                // instead of removing the row locally.
                if (message != null) {
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(Distributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends a DELETE for the distributor id with an empty JSON body.
        new HttpRequest("distributor/"+id, jsonObject, handler, Distributers.this).deleteAPI();

    }

    void getData(){
        JSONObject jsonObject = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message myMessage) {
                Bundle bundle = myMessage.getData();
                String message = bundle.getString("message");
                if (message != null) {


                    try {
                        // The lists are cleared before parsing. On a JSONException they stay empty
                        // or partly filled, the view is refreshed and a message is shown.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        // Must agree with the request choice below: the brand and retailer
                        // endpoints are read as an array, the paged one as an object.
                        if(isBrand || showStatus==0) {
                            JSONArray jsonArray = new JSONArray(message);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataList.add(new Parser(Distributers.this).parseDistributor(jsonArray.optJSONObject(i)));
                            }
                        }else{
                            JSONObject jsonObject2 = new JSONObject(message);
                            JSONArray jsonArray = jsonObject2.optJSONArray("grid");

                            // optJSONArray gives null when grid is missing, and the guard then
                            // leaves dataList empty.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                dataList.add(new Parser(Distributers.this).parseDistributor(jsonArray.optJSONObject(i)));
                            }
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        if(showStatus==0) {
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // The server already returned one page, so slicing from index 0 shows
                            // the whole response when it has at most numPagestoShow rows.
                            setFooter(false,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(Distributers.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Distributers.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };


        // isBrand wins over showStatus, so a brand user with a nonzero showStatus gets the brand
        // list but paged display.
        if(isBrand) {
            new HttpRequest("distributor?FindDistributorBy=loggedInBrand", jsonObject, handler, Distributers.this).getAPI(true);
        }else  if(showStatus==0) {
            new HttpRequest("retailer?FindDistributorBy=loggedInRetailer", jsonObject, handler, Distributers.this).getAPI(true);
        }else{
            // With currentPageIndex 0 and numPagestoShow 18 this requests
            // startPosition=0&maxResult=18 with empty sort fields.
            new HttpRequest("distributor?startPosition=" + currentPageIndex + "&maxResult=" + numPagestoShow + "&sortField=&sortDir=", jsonObject, handler, Distributers.this).getAPI(true);
        }
    }
    /**
     * Fills dataListTemp with one page of dataList and shows it. Next moves the index up and takes
     * up to one page, clipped at the end: with 20 rows and page size 9, index 1 gives rows 9 to
     * 17, then index 2 gives rows 18 and 19. Previous moves the index down and takes a full page;
     * neither takes the first page, or all rows if fewer.
     */
    void setFooter(boolean isNext, boolean isPrevious) {
        dataListFilter.clear();
        if (isNext) {
            currentPageIndex++; // increase the index by one.
            dataListTemp.clear();
            if (dataList.size() >= ((currentPageIndex * numPagestoShow) + numPagestoShow)) {
                for (int i = (currentPageIndex * numPagestoShow); i < ((currentPageIndex * numPagestoShow) + numPagestoShow); i++) {
                    dataListTemp.add(dataList.get(i));
                }
            } else {
                for (int i = (currentPageIndex * numPagestoShow); i < (dataList.size()); i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        } else if (isPrevious) {
            currentPageIndex--; // decrease the index by one.
            dataListTemp.clear();
            for (int i = (currentPageIndex * numPagestoShow); i < ((currentPageIndex * numPagestoShow) + numPagestoShow); i++) {
                dataListTemp.add(dataList.get(i));
            }
        } else {
            dataListTemp.clear();
            if (dataList.size() < numPagestoShow) {
                dataListTemp.addAll(dataList);
            } else {
                for (int i = 0; i < numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        }

        // A slice covering every row reads "0 - 9 of 9"; otherwise index 1 with page size 9 and 20
        // rows reads "9 - 18 of 20".
        if (dataListTemp.size() == dataList.size()){
            headPages.setText((currentPageIndex * numPagestoShow) + " - "+ dataList.size() + " of " + dataList.size());
        }else {
            headPages.setText((currentPageIndex * numPagestoShow) + " - " + ((currentPageIndex * numPagestoShow) + dataListTemp.size()) + " of " + dataList.size());
        }
        // The adapter shows only the slice, so a later empty filter restores this page through
        // dataListTemp.
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }



}
