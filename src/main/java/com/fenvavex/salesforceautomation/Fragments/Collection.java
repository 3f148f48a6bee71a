/*
 * Shows a searchable list of collection records for the signed-in user, with a two-button segment
 * that switches between a fixed settled set and a fixed pending set. dataList holds every row of
 * the current segment, and dataListFilter holds the rows that match the search box; the adapter
 * displays dataListFilter. Typed text and voice results both pass through the EditText's watcher,
 * which rebuilds dataListFilter from dataList and refreshes the adapter. Tapping a row in segment
 * 0 opens a summary dialog; tapping a row in segment 1 starts CollectCash with that row's order
 * number.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Every view and list lives in fields so that the watcher, the adapter listeners and the segment
 * listener, all created inside onCreateView, share the same state.
 */
public class Collection extends Fragment {

    /**
     * Ties startVoiceRecognitionActivity to onActivityResult; results that arrive with any other
     * request code are ignored.
     */
    private final int REQUEST_CODE = 1234;
    Activity mActivity;
    Context mContext;
    View view;
    private CollectionAdepter mAdapter;
    RecyclerView recyclerView;
    SegmentedButtonGroup segmentedButtonGroup;
    /**
     * dataList is the unfiltered source for the watcher, and dataListFilter is the list object
     * handed to each adapter. Both are only ever cleared and refilled in place, so the adapters
     * keep seeing their contents.
     */
    ArrayList<CollectionModel> dataList = new ArrayList<>();
    ArrayList<CollectionModel> dataListFilter = new ArrayList<>();
    ImageView ivClear;
    EditText etFilter;
    ImageView btVoiceSearch;
    /**
     * Set once per onCreateView from the package query below, then read by the voice button's
     * click handler.
     */
    Boolean isVoiceAvailable = false;
    Comman cmn;
    
    /**
     * The Bundle is empty, and the fragment reads no arguments from it.
     */
    public static Collection newInstance() {
        Collection fragment = new Collection();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Wrapping the activity in FrgTheme makes the inflated layout take that theme's
        // attributes, whatever theme the host activity uses.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.FrgTheme);
        LayoutInflater localInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(R.layout.layout_collection, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());

        ivClear = (ImageView) view.findViewById(R.id.ivClear);

        etFilter = (EditText) view.findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s1) {
                // Rebuilds the visible list from scratch on every edit. Both sides are lowercased,
                // so matching ignores case and only tests prefixes of amount, orderNo or date. For
                // example, "nborder2" keeps the two rows whose orderNo is NBORDER254, "5" keeps
                // the 5000 row, and "mon" keeps the rows whose date begins with Monday.
                dataListFilter.clear();
                String s = etFilter.getText().toString().toLowerCase();
                // An empty query hides the clear icon and shows every row of the current segment.
                if (s.isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (CollectionModel dm : dataList) {
                        if (dm.amount.toLowerCase().startsWith(s) || dm.orderNo.toLowerCase().startsWith(s) || dm.date.toLowerCase().startsWith(s)) {
                            dataListFilter.add(dm);
                        }
                    }
                }

                // mAdapter is read when the event fires, so after a segment switch this refreshes
                // the newest adapter. It is already assigned by the time any code in this class
                // changes the text.
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());


            }
        });


        // The fields outlive the view, so onCreateView can run again on the same instance.
        // Clearing both lists first keeps the rows from being appended twice.
        dataList.clear();
        dataListFilter.clear();
        // Retailer users, matched case-insensitively against cmn.userRetailer, see the status
        // "Paid"; everyone else sees "Received". Names, order numbers and amounts are the same in
        // both sets.
        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)) {
            dataList.add(new CollectionModel("6543", "Retailer One", "NBORDER654", "5000", "Paid", "Monday 12-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Two", "NBORDER254", "8000", "Paid", "Tuesday 02-05-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Three", "NBORDER654", "3000", "Paid", "Sunday 15-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Four", "NBORDER984", "7000", "Paid", "Monday 01-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Five", "NBORDER114", "1000", "Paid", "Sunday 22-08-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Six", "NBORDER254", "2000", "Paid", "Monday 12-12-2018"));
        } else {
            dataList.add(new CollectionModel("6543", "Retailer One", "NBORDER654", "5000", "Received", "Monday 12-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Two", "NBORDER254", "8000", "Received", "Tuesday 02-05-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Three", "NBORDER654", "3000", "Received", "Sunday 15-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Four", "NBORDER984", "7000", "Received", "Monday 01-10-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Five", "NBORDER114", "1000", "Received", "Sunday 22-08-2018"));
            dataList.add(new CollectionModel("6543", "Retailer Six", "NBORDER254", "2000", "Received", "Monday 12-12-2018"));
        }
        // The search box starts empty, so the visible list starts as a full copy.
        dataListFilter.addAll(dataList);

        mAdapter = new CollectionAdepter(mActivity, dataListFilter, new CollectionAdepter.CollectionAdapterListener() {
            @Override
            public void viewClickedClicked(View v, int position) {
                // position indexes dataListFilter, so a tap while filtered maps to the row that is
                // shown, not to dataList. segmentedButtonGroup is assigned further down, but a tap
                // can only happen after this method has returned.
                if (segmentedButtonGroup.getPosition() == 0) {
                    showCollectionSummery();
                } else {
                    // Only the order number is carried over; every other OrdersModel field keeps
                    // its default.
                    OrdersModel info = new OrdersModel();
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
        }, true);

        // Rows are laid out in one vertical scrolling column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = (RecyclerView) view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        segmentedButtonGroup = (SegmentedButtonGroup) view.findViewById(R.id.sagmentedGroup);

        // Renames the first segment for retailers, so it matches the "Paid" status those users see
        // in its rows.
        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)) {
            segmentedButtonGroup.getButton(0).setText("PAID");
        }

        // Repopulates dataList for the chosen segment and resets dataListFilter to all of its rows
        // before the adapter is replaced.
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Log.e("position", "" + position);
                // Segment 0 reloads the same user-dependent set as the initial load above.
                if (position == 0) {
                    dataList.clear();
                    dataListFilter.clear();
                    if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)) {
                        dataList.add(new CollectionModel("6543", "Retailer One", "NBORDER654", "5000", "Paid", "Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Two", "NBORDER254", "8000", "Paid", "Tuesday 02-05-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Three", "NBORDER654", "3000", "Paid", "Sunday 15-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Four", "NBORDER984", "7000", "Paid", "Monday 01-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Five", "NBORDER114", "1000", "Paid", "Sunday 22-08-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Six", "NBORDER254", "2000", "Paid", "Monday 12-12-2018"));
                    } else {
                        dataList.add(new CollectionModel("6543", "Retailer One", "NBORDER654", "5000", "Received", "Monday 12-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Two", "NBORDER254", "8000", "Received", "Tuesday 02-05-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Three", "NBORDER654", "3000", "Received", "Sunday 15-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Four", "NBORDER984", "7000", "Received", "Monday 01-10-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Five", "NBORDER114", "1000", "Received", "Sunday 22-08-2018"));
                        dataList.add(new CollectionModel("6543", "Retailer Six", "NBORDER254", "2000", "Received", "Monday 12-12-2018"));

                    }

                    dataListFilter.addAll(dataList);

                } else {
                    dataList.clear();
                    dataListFilter.clear();

                    // Segment 1 shows the same six names, order numbers and amounts with the
                    // status "Pending" for every user type.
                    dataList.add(new CollectionModel("6543", "Retailer One", "NBORDER654", "5000", "Pending", "Monday 12-10-2018"));
                    dataList.add(new CollectionModel("6543", "Retailer Two", "NBORDER254", "8000", "Pending", "Sunday 02-05-2018"));
                    dataList.add(new CollectionModel("6543", "Retailer Three", "NBORDER654", "3000", "Pending", "Tuesday 15-10-2018"));
                    dataList.add(new CollectionModel("6543", "Retailer Four", "NBORDER984", "7000", "Pending", "Sunday 01-10-2018"));
                    dataList.add(new CollectionModel("6543", "Retailer Five", "NBORDER114", "1000", "Pending", "Monday 22-08-2018"));
                    dataList.add(new CollectionModel("6543", "Retailer Six", "NBORDER254", "2000", "Pending", "Sunday 12-12-2018"));

                    dataListFilter.addAll(dataList);

                }
                // A new adapter is built on every segment change, but it wraps the same
                // dataListFilter and is stored in mAdapter, so the text watcher keeps driving it.
                // The current filter text is applied again once the adapter is set.
                mAdapter = new CollectionAdepter(mActivity, dataListFilter, new CollectionAdepter.CollectionAdapterListener() {
                    @Override
                    public void viewClickedClicked(View v, int position) {
                        if (segmentedButtonGroup.getPosition() == 0) {
                            showCollectionSummery();
                        } else {
                            OrdersModel info = new OrdersModel();
                            info.id = dataListFilter.get(position).orderNo;
                            // As in the first adapter, CollectCash gets an empty updater because
                            // these rows never reload.
                            CollectCash.updater = () -> { };
                            startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
                        }
                    }

                    @Override
                    public void placeHolderClicked(View v, int position) {

                    }
                }, true);
                recyclerView.setAdapter(mAdapter);
                // Setting the same text fires afterTextChanged, which re-filters the new segment's
                // rows with the query already typed.
                etFilter.setText(etFilter.getText().toString());
                // setText leaves the cursor at the start, so this moves it back to the end for
                // further typing.
                etFilter.setSelection(etFilter.length());

            }
        });

        btVoiceSearch = (ImageView) view.findViewById(R.id.btVoiceSearch);
        // If no installed activity handles the speech recognition intent, the list is empty and
        // the voice button only shows a toast.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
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
                    // Reached only when the package query above found no speech recognizer.
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field runs the watcher, which hides this icon and restores every
                // row of the current segment.
                etFilter.setText("");
            }
        });


        return view;
    }

    /**
     * Builds a new dialog on every call, listing five fixed item lines, each with qty "2" and mrp
     * "2000". The tapped row is not used, so every row in segment 0 shows the same summary.
     */
    void showCollectionSummery() {
        final ArrayList<HashMap<String, String>> listOfAssemblyCaseList = new ArrayList<>();
        HashMap<String, String> data1 = new HashMap<>();
        data1.put("name", "ARM ROCKER ASSEMBLY");
        data1.put("qty", "2");
        data1.put("mrp", "2000");
        listOfAssemblyCaseList.add(data1);
        data1 = new HashMap<>();
        data1.put("name", ("BOLT FLANGE M6"));
        data1.put("qty", "2");
        data1.put("mrp", "2000");
        listOfAssemblyCaseList.add(data1);
        data1 = new HashMap<>();
        data1.put("name", ("ARM ROCKER ASSEMBLY P1"));
        data1.put("qty", "2");
        data1.put("mrp", "2000");
        listOfAssemblyCaseList.add(data1);
        data1 = new HashMap<>();
        data1.put("name", ("ARM M5"));
        data1.put("qty", "2");
        data1.put("mrp", "2000");
        listOfAssemblyCaseList.add(data1);
        data1 = new HashMap<>();
        data1.put("name", ("ROCKER ASSEMBLY"));
        data1.put("qty", "2");
        data1.put("mrp", "2000");
        listOfAssemblyCaseList.add(data1);


        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.dialog_collection_summery);
        // The window attributes are set before show so the fade style applies when the dialog
        // opens.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

        LinearLayout layItemDetailsSteps = (LinearLayout) customDialog.findViewById(R.id.layItemDetails);
        TextView tvRecivedAmt = (TextView) customDialog.findViewById(R.id.recpaidAmt);
        // Retailers see "Total Paid Amount"; other users keep the layout's own label.
        if (cmn.getUser(getActivity()).equalsIgnoreCase(cmn.userRetailer)) {
            tvRecivedAmt.setText("Total Paid Amount");
        }
        // btCancel only dismisses the dialog, and nothing is saved.
        View overlay = customDialog.findViewById(R.id.btCancel);


        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });


        // The loop variable is a raw HashMap, so get returns Object, which is why each value is
        // cast to CharSequence.
        for (HashMap data : listOfAssemblyCaseList) {

            // Inflated with a null parent, so the row's root layout attributes are not applied;
            // addView then gives it LinearLayout's default parameters.
            View view = getLayoutInflater().inflate(R.layout.collect_case_order, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView mrp = (TextView) view.findViewById(R.id.mrp);
            TextView quentity = (TextView) view.findViewById(R.id.quentity);

            name.setText((CharSequence) data.get("name"));
            mrp.setText((CharSequence) data.get("mrp"));
            quentity.setText((CharSequence) data.get("qty"));
            layItemDetailsSteps.addView(view);
        }


        // After the dialog is shown, its width is set to fill the screen and its height to wrap
        // the item rows.
        customDialog.show();
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Asks for free-form speech with an on-screen prompt; the recognized phrases come back to
     * onActivityResult under REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled recognition or any other request is ignored, and the search text stays as it
        // was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!textMatchList.isEmpty()) {
                // Only the first, best-ranked match is used. Setting it as the field's text runs
                // the watcher, so a voice search filters exactly like typing the same words.
                String searchWrd = textMatchList.get(0);
                etFilter.setText(searchWrd);
            }
        }
    }

}
