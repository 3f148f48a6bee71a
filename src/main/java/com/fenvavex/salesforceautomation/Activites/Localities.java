/*
 * Lists localities from the server with paging on the device, a prefix search, voice search, and
 * edit, detail and delete actions per row. getData loads every row into dataList; setFooter cuts
 * the current page into dataListTemp; and dataListFilter, the very list the adapter holds, is
 * refilled from one of those two each time. The text watcher rebuilds dataListFilter from all of
 * dataList, or from the current page when the box is empty. Privileges from the intent decide
 * whether the add button shows. onResume reloads, so the list is refreshed after returning from
 * AddLocality.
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

import com.fenvavex.salesforceautomation.Adepters.LocalityAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.LocalityModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityLocalitiesBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Localities extends AppCompatActivity {
    Activity mActivity;
    private ActivityLocalitiesBinding binding;
    private LocalityAdepter mAdapter;
    /**
     * Every row from the latest load, in server order; paging and search both read from it.
     */
    ArrayList<LocalityModel> dataList=new ArrayList<>();
    /**
     * The rows on screen; the adapter holds this same list, so it is cleared and refilled in place
     * followed by notifyDataSetChanged, never replaced.
     */
    ArrayList<LocalityModel> dataListFilter=new ArrayList<>();
    /**
     * The rows of the current page, kept so an empty search box can restore the page.
     */
    ArrayList<LocalityModel> dataListTemp=new ArrayList<>();
    ArrayList<PrivilagesModel> priviliges=new ArrayList<>();
    FilterMyRetailers dialogFrag;
    Comman cmn;
    /**
     * The voice request is started with this code, and onActivityResult acts only on results that
     * carry it.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set once in onCreate from the installed recognizers and read by the voice button.
     */
    Boolean isVoiceAvailable=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_localities);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity=Localities.this;
        cmn=new Comman(mActivity);
        // The extra must be present: the loop below reads its size, so a missing list would fail
        // here.
        priviliges=(ArrayList) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> privilegeNames=new ArrayList();
        for (int i=0;i<priviliges.size();i++){
            Log.e("Privileges Name : ",priviliges.get(i).name);
            privilegeNames.add(priviliges.get(i).name);
        }
        // An exact, case-sensitive match on "NEW" is the only check that shows the add button.
        if(privilegeNames.contains("NEW")){
            binding.addNew.setVisibility(View.VISIBLE);
        }else{
            binding.addNew.setVisibility(View.GONE);
        }

        // The adapter gets dataListFilter itself and the privilege list; positions in the
        // callbacks below are indexes into dataListFilter.
        mAdapter = new LocalityAdepter(this,dataListFilter, new LocalityAdepter.LocalityAdepterListener() {
            @Override
            public void placeHolder(View view, int position) {

            }

            @Override
            public void editClicked(View view, int position) {
                // The tapped row is sent to AddLocality as Gson JSON, with the edit type flag
                // telling that screen how to open.
                String inFoJson=new Gson().toJson(dataListFilter.get(position));
               startActivity(new Intent(getApplicationContext(),AddLocality.class).putExtra("type",cmn.typEdit).putExtra("info",inFoJson));

            }

            @Override
            public void detailClicked(View view, int position) {
                String inFoJson=new Gson().toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(),AddLocality.class).putExtra("type",cmn.typDetail).putExtra("info",inFoJson));
            }

            @Override
            public void deleteClicked(View view, int position) {
                final Dialog dialog =new Dialog(Localities.this);
                dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimationFade;
                dialog.setContentView(R.layout.successwithok);
                TextView tvStoreTitle=(TextView)dialog.findViewById(R.id.Labeltitle);
                tvStoreTitle.setText("Are you sure to delete ?");
                final String deleteId = dataListFilter.get(position).id;
                View viewById = dialog.findViewById(R.id.btokk);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The id was read when the dialog opened, from the row that was tapped.
                        deleteLocality(deleteId);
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
                // Search runs over all of dataList, not the current page. An empty query shows
                // the current page again.
                dataListFilter.clear();
                String query =binding.etFilter.getText().toString().toLowerCase();
                if (query.isEmpty()) {
                    dataListFilter.addAll(dataListTemp);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (LocalityModel model : dataList) {
                        // Both sides are lowercased, so the match is a case-insensitive prefix:
                        // "no" finds "North Zone" but not "Upper North".
                        if (model.name.toLowerCase().startsWith(query)) {
                            dataListFilter.add(model);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());
            }
        });
        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions map to page sizes 9, 18, 27 and 90; any other position changes
                // nothing. Each choice goes back to the first page.
                switch (i){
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
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves only while rows remain past the page shown.
                if ((currentPageIndex + 1) * numPagestoShow < dataList.size()) {
                    setFooter(true, false);
                }
            }
        });
        binding.btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous moves only from page 1 or later, so the index never drops below zero.
                if (currentPageIndex > 0) {
                    setFooter(false, true);
                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        binding.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),AddLocality.class).putExtra("type",cmn.typAdd));
            }
        });

        // Counts the installed activities that can handle a speech request; none means voice
        // search is unavailable on this device.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable=false;
        }else{
            isVoiceAvailable=true;
        }
        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else{
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });
        getData();
    }
    @Override
    protected void onResume(){
        super.onResume();
        getData();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the filter sheet is showing, it is dismissed and shown again so it is laid out for
        // the new configuration.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }



    /**
     * Asks for free-form speech with a prompt; the result comes back through onActivityResult
     * under REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Callback for speech recognition activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled recognizer or another request code leaves the search box unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Put the best match into the filter field
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);

            // The first match is used; setting the text fires the text watcher, so the search runs
            // at once.
            if (!matches.isEmpty()) {
                String voiceText = matches.get(0);
                binding.etFilter.setText(voiceText);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    ///////////////////////////////////////////////////////////
    //// Get Data From Server
    ////////////////////////////////////////////////////////////

    void getData(){
        // The request carries an empty JSON body; the query parameters live in the path.
        JSONObject jsonObject=new JSONObject();
        // The reply arrives as a Message whose bundle holds the body under "message"; a null there
        // means no reply, and only a toast is shown.
        Handler mHandler =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String responceString = msg.getData().getString("message");
                if(responceString!=null) {
                    try {
                        // All three lists are cleared before refilling, so a repeated load
                        // replaces rows instead of appending them; a reply that does not parse
                        // leaves them as they were.
                        JSONObject main=new JSONObject(responceString);
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        JSONArray grid=main.optJSONArray("grid");
                        for(int i=0;grid!=null&&i<grid.length();i++){
                            JSONObject objcts=grid.optJSONObject(i);
                            // Each grid object is turned into one LocalityModel, keeping the
                            // server's order in dataList.
                            LocalityModel list=new Parser(Localities.this).parseLocality(objcts);
                            dataList.add(list);
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        // This shows the first page of the fresh data at the current page size.
                        currentPageIndex=0;
                        setFooter(false,false);
                        // Setting the same text again fires the text watcher, so a search typed
                        // before the reload is reapplied to the new rows instead of leaving just
                        // the first page; the cursor moves to the end.
                        String filterText = binding.etFilter.getText().toString();
                        if (!filterText.isEmpty()) {
                            binding.etFilter.setText(filterText);
                            binding.etFilter.setSelection(filterText.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Localities.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(Localities.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Every row is asked for (up to 500, as the pickers ask); setFooter pages through them. The
        // sort fields are sent empty.
        HttpRequest req = new HttpRequest("locality?startPosition=0&maxResult=500&sortField="+"&sortDir=", jsonObject, mHandler, this);

        req.getAPI(true);
    }
    /**
     * Sends a DELETE for locality/<id>; any non-null reply counts as success and triggers a full
     * reload, so the deleted row disappears along with any other server changes.
     */
    void deleteLocality(String id){
        JSONObject jsonObject=new JSONObject();
        Handler mHandler =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String responceString = msg.getData().getString("message");
                if(responceString!=null) {
                   cmn.showToast("Deleted Successfully !!");
                    getData();

                }else{
                    Toast.makeText(Localities.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        HttpRequest req = new HttpRequest("locality/"+id, jsonObject, mHandler, this);
        req.deleteAPI();
    }
////////////////////////////////////////////////////////////////
    //// Set Footer into the recycler View
    ////////////////////////////////////////////////////////////////


    int numPagestoShow=10;
    /**
     * Zero-based page number. Despite its name, numPagestoShow above is the number of rows per
     * page, 10 until the spinner picks a size.
     */
    int currentPageIndex=0;
    /**
     * Rebuilds the page in dataListTemp and shows it: next moves one page forward, previous one
     * page back, and neither resets to page 0. The header shows a zero-based start offset. With 25
     * rows at 9 per page: page 0 holds rows 0–8, "0 - 9 of 25"; next gives rows 9–17, "9 - 18 of
     * 25"; next again gives rows 18–24, "18 - 25 of 25".
     */
    void setFooter(boolean next,boolean previous){
        dataListFilter.clear();
        if(next||previous){
            if(next) {
                currentPageIndex++;
                dataListTemp.clear();
                // A full page is copied when enough rows remain, otherwise only the remaining
                // tail.
                if (dataList.size() >= (((currentPageIndex) * numPagestoShow) + numPagestoShow)) {
                    for (int i = (currentPageIndex) * numPagestoShow; i < ((currentPageIndex) * numPagestoShow) + numPagestoShow; i++) {
                        dataListTemp.add(dataList.get(i));
                    }
                }else{
                    for (int i = (currentPageIndex) * numPagestoShow; i < dataList.size(); i++) {
                        dataListTemp.add(dataList.get(i));
                    }
                }

            }else
            if(previous){
                currentPageIndex--;
                dataListTemp.clear();
                // Earlier pages are always full, so going back copies exactly numPagestoShow rows.
                for(int i=(currentPageIndex)*numPagestoShow;i<((currentPageIndex)*numPagestoShow)+numPagestoShow;i++){
                    dataListTemp.add(dataList.get(i));
                }
            }

        }else{
            dataListTemp.clear();
            // Fewer rows than one page means every row is shown: with 0 rows the header reads "0 -
            // 0 of 0".
            if(dataList.size()<numPagestoShow) {
                dataListTemp.addAll(dataList);
            }else{
                for (int i = 0; i<numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        }
        // When the page holds every row, such as 5 rows at 9 per page, the header reads "0 - 5 of
        // 5".
        if(dataListTemp.size()==dataList.size()) {
            binding.headPages.setText(currentPageIndex * numPagestoShow + " - " + dataList.size() + " of " + dataList.size());
        }else{
            binding.headPages.setText(currentPageIndex * numPagestoShow + " - " + ((currentPageIndex * numPagestoShow) + dataListTemp.size()) + " of " + dataList.size());
        }
        // The shown rows become the page, whatever text is in the search box at the time.
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();

    }

}
