/*
 * Shows a searchable list of visits in a RecyclerView, with a text filter, voice search, and a
 * floating button that opens a filter dialog. The full data sits in dataList. The adapter draws
 * dataListFilter, which the text watcher rebuilds in place on every edit and then signals the
 * adapter. Clearing the box and a voice match both go through etFilter.setText, so they reach the
 * list through that one watcher. Row taps open the dialer, a route map screen, or an item screen
 * for the row's id.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Activites.ItemsView;
import com.fenvavex.salesforceautomation.Activites.RoutsMaps;
import com.fenvavex.salesforceautomation.Adepters.MyVisitAdepter;
import com.fenvavex.salesforceautomation.Models.MyVisitsModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MyVisits extends Fragment {
    Activity mActivity;
    Context mContext;
    View view;
    EditText etFilter;
    ImageView btVoiceSearch, ivClear;

    /**
     * Full, unfiltered entries; the filter only reads this list and never changes it.
     */
    ArrayList<MyVisitsModel> dataList = new ArrayList<MyVisitsModel>();
    /**
     * The adapter holds this exact list object, so it must be cleared and refilled in place;
     * assigning a new list here would leave the adapter drawing the old one.
     */
    ArrayList<MyVisitsModel> dataListFilter = new ArrayList<MyVisitsModel>();
    private MyVisitAdepter mAdapter;
    RecyclerView recyclerView;
    FilterMyVisites dialogFrag;
    Comman cmn;

    /**
     * Lets onActivityResult tell the speech result apart from other results sent to this fragment.
     */
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;


    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle rather than null.
     */
    public static MyVisits newInstance() {
        MyVisits myVisits = new MyVisits();
        Bundle args = new Bundle();

        myVisits.setArguments(args);

        return myVisits;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a ContextThemeWrapper makes this layout use FrgTheme instead of the
        // host activity's theme.
        LayoutInflater localInflater = (LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the layout for this fragment
        view = localInflater.inflate(R.layout.layout_visits, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        ivClear = view.findViewById(R.id.ivClear);


        mAdapter = new MyVisitAdepter(dataListFilter, new MyVisitAdepter.VisitAdapterListener() {
            @Override
            public void callClicked(View v, int position) {
                // Prefixing an empty string turns a null contact into the text "null" rather than
                // throwing.
                String phone = "" + dataListFilter.get(position).contact;
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }

            @Override
            public void viewRoutClicked(View v, int position) {

                startActivity(new Intent(getActivity(), RoutsMaps.class));

            }

            @Override
            public void placeHolderClicked(View v, int position) {
                // The row's id goes to the item screen under the "fromid" extra.
                startActivity(new Intent(getActivity(), ItemsView.class).putExtra("fromid", dataListFilter.get(position).id));

            }
        });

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
                // The filtered list is rebuilt from scratch on each edit, so earlier filter
                // results never leak into the new ones.
                dataListFilter.clear();

                String text = etFilter.getText().toString().toLowerCase();

                if (text.isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (MyVisitsModel fetchUserDetails : dataList) {
                        // The match is a case-insensitive prefix test on id, name or address. With
                        // the entries below, "karve" matches the nine entries whose address starts
                        // with Karve Road, "magar" matches only Retailer Two, and "pune" matches
                        // none because no field starts with it.
                        if (fetchUserDetails.id.toLowerCase().startsWith(text) ||
                                fetchUserDetails.name.toLowerCase().startsWith(text) ||
                                fetchUserDetails.address.toLowerCase().startsWith(text)) {

                            dataListFilter.add(fetchUserDetails);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });

        // The fragment instance and its fields can outlive its view, so onCreateView may run again
        // on the same lists; clearing first keeps the ten entries from being added twice.
        dataList.clear();
        dataListFilter.clear();
        dataList.add(new MyVisitsModel("0", "Retailer One", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Two", "MagarPatta , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Three", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Four", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Five", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Six", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Saven", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Eight", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Nine", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        dataList.add(new MyVisitsModel("0", "Retailer Ten", "Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0", 18.5672741, 73.9086039, "9876543210", "297"));
        // Starts with everything visible, matching what an empty filter box gives.
        dataListFilter.addAll(dataList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        FloatingActionButton fab = view.findViewById(R.id.fab);
        // A single dialog instance is made per view and tied to the fab through setParentFab; the
        // fab and onConfigurationChanged both reuse it.
        dialogFrag = FilterMyVisites.newInstance();
        dialogFrag.setParentFab(fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrag.show(getActivity().getSupportFragmentManager(), dialogFrag.getTag());
            }
        });


        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);
        PackageManager pm = mActivity.getPackageManager();
        // Checks once, when the view is created, whether any installed activity handles speech
        // recognition. Launching the intent with no handler would throw ActivityNotFoundException,
        // so the button checks this flag first.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isVoiceAvailable == true) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which restores the full list and
                // hides this clear icon.
                etFilter.setText("");
            }
        });
        return view;
    }

    /**
     * Only called when the activity handles configuration changes itself and is not recreated; a
     * dialog that is showing is then dismissed and shown again so it is laid out for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // dialogFrag is assigned in onCreateView, so this assumes the view has been created.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getActivity().getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form language model, suited to names and addresses rather than fixed command
        // phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, and a cancelled recognizer, are ignored and leave the
        // filter unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Only the first candidate is used. Putting it in the box runs the same filter as
                // typing, so saying "retailer" becomes the prefix "retailer" and matches all ten
                // names.
                String textMatch = matches.get(0);
                etFilter.setText(textMatch);
            }
        }
    }
}
