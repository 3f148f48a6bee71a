/*
 * Shows a searchable list of collection records in two segments, with rows built in memory that
 * depend on whether the current user is the retailer user type. Two lists drive the screen:
 * dataList holds every row for the current segment, and dataListFilter holds the rows that match
 * the search text, which is what the adapter is built on. The text filter, the segment listener
 * and row taps all read or refill these same two lists. Tapping a row opens a summary dialog in
 * the first segment and starts CollectCash for that row's order in the other. A voice button puts
 * spoken text into the filter field, which reruns the filter.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Activites.CollectCash;
import com.fenvavex.salesforceautomation.Adepters.CollectionAdepter;
import com.fenvavex.salesforceautomation.Models.CollectionModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionHistory extends Fragment {

    View view;
    SegmentedButtonGroup segmentedButtonGroup;
    RecyclerView recyclerView;
    /**
     * Full row set for the current segment; it is never shown directly, only copied or filtered
     * into dataListFilter.
     */
    ArrayList<CollectionModel> dataList = new ArrayList<>();
    private CollectionAdepter mAdapter;
    Activity mActivity;
    Comman cmn;
    Context mContext;

    /**
     * Rows on screen; every change clears and refills this same object in place and then notifies
     * the adapter built on it.
     */
    ArrayList<CollectionModel> dataListFilter = new ArrayList<>();
    EditText etFilter;
    ImageView ivClear;

    /**
     * Tags the speech request so that onActivityResult handles only its own result.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set once in onCreateView from whether any installed activity answers the speech intent.
     */
    Boolean isVoiceAvailable = false;
    ImageView btVoiceSearch;



    /**
     * Builds the fragment with an empty arguments bundle; nothing is read from it later.
     */
    public static CollectionHistory newInstance() {
        CollectionHistory fragment = new CollectionHistory();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating through a ContextThemeWrapper gives this layout FrgTheme instead of the host
        // activity's theme; getActivity() must be non-null at this point.
        LayoutInflater themedInflater = ((LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        view = themedInflater.inflate(R.layout.layout_collection_history,container,false);



        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());


        ivClear = view.findViewById(R.id.ivClear);

        etFilter = view.findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit rebuilds the result from dataList, so deleting characters widens the
                // list again instead of narrowing a previous result.
                dataListFilter.clear();

                // The query and every field below are lowercased, so matching ignores case.
                String searchString = etFilter.getText().toString().toLowerCase();

                // An empty query shows every row and hides the clear button.
                if (searchString.isEmpty()){
                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                }
                else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (CollectionModel model : dataList){

                        // This is a prefix test on four fields, and a row is added at most once.
                        // For example, "retailer t" matches Retailer Two and Retailer Three, "5"
                        // matches only the 5000 row, and "254" matches nothing, because no field
                        // starts with it.
                        if (model.retailer.toLowerCase().startsWith(searchString)
                                ||model.amount.toLowerCase().startsWith(searchString)
                                ||model.orderNo.toLowerCase().startsWith(searchString)
                                ||model.date.toLowerCase().startsWith(searchString)
                                ){
                            dataListFilter.add(model);
                        }
                    }

                }

                // Needed because dataListFilter was changed in place; the adapter redraws from it.
                mAdapter.notifyDataSetChanged();


                Log.e("text changed", "records found" + dataListFilter.size());



            }
        });

        // The fields outlive the view, so when onCreateView runs again for the same fragment, the
        // rows would be doubled without this clear.
        dataList.clear();
        dataListFilter.clear();

        // Retailer users see distributor rows marked Paid; every other user sees retailer rows
        // marked Received. The user type is compared ignoring case.
        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)){

            dataList.add(new CollectionModel("6543","Distributor One","NBORDER654","5000","Paid","Monday 12-10-2018"));
            dataList.add(new CollectionModel("6543","Distributor Two","NBORDER254","8000","Paid","Tuesday 02-05-2018"));
            dataList.add(new CollectionModel("6543","Distributor Three","NBORDER654","3000","Paid","Sunday 15-10-2018"));
            dataList.add(new CollectionModel("6543","Distributor Four","NBORDER984","7000","Paid","Monday 01-10-2018"));
            dataList.add(new CollectionModel("6543","Distributor Five","NBORDER114","1000","Paid","Sunday 22-08-2018"));
            dataList.add(new CollectionModel("6543","Distributor Six","NBORDER254","2000","Paid","Monday 12-12-2018"));
        }
        else {
            dataList.add(new CollectionModel("6543","Retailer One","NBORDER654","5000","Received","Monday 12-10-2018"));
            dataList.add(new CollectionModel("6543","Retailer Two","NBORDER254","8000","Received","Tuesday 02-05-2018"));
            dataList.add(new CollectionModel("6543","Retailer Three","NBORDER654","3000","Received","Sunday 15-10-2018"));
            dataList.add(new CollectionModel("6543","Retailer Four","NBORDER984","7000","Received","Monday 01-10-2018"));
            dataList.add(new CollectionModel("6543","Retailer Five","NBORDER114","1000","Received","Sunday 22-08-2018"));
            dataList.add(new CollectionModel("6543","Retailer Six","NBORDER254","2000","Received","Monday 12-12-2018"));
        }


        // The list opens with no filter, so all rows are shown.
        dataListFilter.addAll(dataList);





        // The listener reads segmentedButtonGroup, which is assigned further down; this works
        // because taps can only happen after onCreateView has returned.
        mAdapter = new CollectionAdepter(mActivity, dataListFilter, new CollectionAdepter.CollectionAdapterListener() {
            @Override
            public void viewClickedClicked(View v, int position) {

                // In segment 0 the summary dialog opens whatever row was tapped; only the other
                // segment uses the position.
                if (segmentedButtonGroup.getPosition() == 0) {

                    showCollectionSummery();
                }
                else {
                    OrdersModel info = new OrdersModel();
                    // position indexes dataListFilter, the visible list, so the right order is
                    // picked while a filter is active.
                    info.id = dataListFilter.get(position).orderNo;
                    // CollectCash reads the order from "info" and calls the updater after a
                    // payment; these rows are fixed, so there is nothing to reload.
                    CollectCash.updater = () -> { };
                    startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
                }
            }

            @Override
            public void placeHolderClicked(View v, int position) {

            }
        }, false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);

        recyclerView = view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        segmentedButtonGroup = view.findViewById(R.id.sagmentedGroup);

        // For retailer users the first segment is relabelled PAID, to match the Paid rows loaded
        // for them.
        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)){

            segmentedButtonGroup.getButton(0).setText("PAID");
        }



        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                Log.e("position", position+"");

                // A segment change reloads both lists from scratch. Text already in etFilter is
                // applied again once the new adapter is set.
                if (position == 0){

                    dataList.clear();
                    dataListFilter.clear();

                    // This uses the same user split and rows as the first load, so going back to
                    // segment 0 restores exactly what was shown on creation.
                    if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)){

                        dataList.add(new CollectionModel("6543","Distributor One","NBORDER654","5000","Paid","Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Two","NBORDER254","8000","Paid","Tuesday 02-05-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Three","NBORDER654","3000","Paid","Sunday 15-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Four","NBORDER984","7000","Paid","Monday 01-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Five","NBORDER114","1000","Paid","Sunday 22-08-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Six","NBORDER254","2000","Paid","Monday 12-12-2018"));
                    }
                    else {
                        dataList.add(new CollectionModel("6543","Retailer One","NBORDER654","5000","Received","Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Two","NBORDER254","8000","Received","Tuesday 02-05-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Three","NBORDER654","3000","Received","Sunday 15-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Four","NBORDER984","7000","Received","Monday 01-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Five","NBORDER114","1000","Received","Sunday 22-08-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Six","NBORDER254","2000","Received","Monday 12-12-2018"));
                    }

                    dataListFilter.addAll(dataList);

                }
                else {

                    dataList.clear();
                    dataListFilter.clear();

                    if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)){

                        // Segment 1 reuses the names, order numbers and amounts of segment 0 with
                        // status Pending, and some weekday labels differ, such as Sunday
                        // 02-05-2018 instead of Tuesday.
                        dataList.add(new CollectionModel("6543","Distributor One","NBORDER654","5000","Pending","Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Two","NBORDER254","8000","Pending","Sunday 02-05-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Three","NBORDER654","3000","Pending","Tuesday 15-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Four","NBORDER984","7000","Pending","Sunday 01-10-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Five","NBORDER114","1000","Pending","Monday 22-08-2018"));
                        dataList.add(new CollectionModel("6543","Distributor Six","NBORDER254","2000","Pending","Sunday 12-12-2018"));
                    }
                    else {
                        dataList.add(new CollectionModel("6543","Retailer One","NBORDER654","5000","Pending","Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Two","NBORDER254","8000","Pending","Sunday 02-05-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Three","NBORDER654","3000","Pending","Tuesday 15-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Four","NBORDER984","7000","Pending","Sunday 01-10-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Five","NBORDER114","1000","Pending","Monday 22-08-2018"));
                        dataList.add(new CollectionModel("6543","Retailer Six","NBORDER254","2000","Pending","Sunday 12-12-2018"));
                    }

                    dataListFilter.addAll(dataList);

                }

                // A new adapter is built on each segment change, with the same click behaviour as
                // the first one, and still backed by the just-refilled dataListFilter.
                mAdapter = new CollectionAdepter(mActivity, dataListFilter, new CollectionAdepter.CollectionAdapterListener() {
                    @Override
                    public void viewClickedClicked(View v, int position) {

                        if (segmentedButtonGroup.getPosition() == 0) {

                            showCollectionSummery();
                        }
                        else {
                            OrdersModel info = new OrdersModel();
                            info.id = dataListFilter.get(position).orderNo;
                            CollectCash.updater = () -> { };
                            startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
                        }
                    }

                    @Override
                    public void placeHolderClicked(View v, int position) {

                    }
                }, false);

                recyclerView.setAdapter(mAdapter);
                // setText fires the TextWatcher even when the text is the same, so
                // afterTextChanged filters the new dataList by the current query. Without this
                // line the new segment would show every row while a query is still typed.
                etFilter.setText(etFilter.getText().toString());
                // setText puts the cursor at the start, so it is moved back to the end.
                etFilter.setSelection(etFilter.length());



            }
        });

        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);

        // Asks the package manager for any activity that handles speech recognition. With none,
        // the button only shows a toast instead of firing an intent that nothing can resolve.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        }
        else {
            isVoiceAvailable = true;
        }

        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isVoiceAvailable) {

                    startVoiceRecognitionActivity();
                }

                else
                    cmn.showToast("Voice Recogniser not available in your phone !!");
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires the watcher with an empty query, which restores all rows
                // and hides this button.
                etFilter.setText("");
            }
        });


        return view;
    }

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model, because the query is arbitrary text rather than a web search.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak & Search Now...");
        // The fragment's own startActivityForResult is used, so the result comes back to this
        // fragment's onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // Put the best recognition match into the search field
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {

                String result = matches.get(0);
                // Setting the text runs the filter at once; the spoken phrase is matched as a
                // prefix, just as typed text would be.
                etFilter.setText(result);

            }
        }
    }


    /**
     * Builds and shows a new dialog with five fixed item rows on each call; it takes no row data,
     * so every tapped row shows the same contents.
     */
    void showCollectionSummery(){

        // Each map is one item row keyed by name, qty and mrp, the same keys read back in the loop
        // below.
        ArrayList<HashMap<String,String>> list = new ArrayList<>();


        HashMap<String,String> obj1 = new HashMap<>();
        obj1.put("name","ARM ROCKER ASSEMBLY");
        obj1.put("qty","2");
        obj1.put("mrp","2000");
        list.add(obj1);

        HashMap<String,String> obj2 = new HashMap<>();
        obj2.put("name","BOLT FLANGE M6");
        obj2.put("qty","2");
        obj2.put("mrp","2000");
        list.add(obj2);

        HashMap<String,String> obj3 = new HashMap<>();
        obj3.put("name","ARM ROCKER ASSEMBLY P1");
        obj3.put("qty","2");
        obj3.put("mrp","2000");
        list.add(obj3);

        HashMap<String,String> obj4 = new HashMap<>();
        obj4.put("name","ARM M5");
        obj4.put("qty","2");
        obj4.put("mrp","2000");
        list.add(obj4);

        HashMap<String,String> obj5 = new HashMap<>();
        obj5.put("name","ROCKER ASSEMBLY");
        obj5.put("qty","2");
        obj5.put("mrp","2000");
        list.add(obj5);

        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.dialog_collection_summery);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        LinearLayout linearLayout = customDialog.findViewById(R.id.layItemDetails);

        // Only retailer users get a new caption; other users keep the text from the layout.
        TextView tvCaption = customDialog.findViewById(R.id.recpaidAmt);

        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)){

            tvCaption.setText("Total Paid Amount");
        }




        customDialog.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        // Inflates one collect_case_order row per map and appends it to layItemDetails in list
        // order.
        for (HashMap<String, String> map : list){




            // With a null parent the row root's layout_ attributes from XML are not applied; this
            // local view shadows the fragment's view field.
            View view = getLayoutInflater().inflate(R.layout.collect_case_order,null);

            TextView proName = (TextView)view.findViewById(R.id.name);
            TextView tvMrp = (TextView)view.findViewById(R.id.mrp);
            TextView tvQuantity = (TextView)view.findViewById(R.id.quentity);


            proName.setText(map.get("name"));
            tvMrp.setText(map.get("mrp"));
            tvQuantity.setText(map.get("qty"));

            linearLayout.addView(view);
        }

        customDialog.show();
        // The window is sized after show(), making the dialog full width and only as tall as its
        // content.
        Window window = customDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);



    }


}
