/*
 * Shows a searchable list of route entries in a RecyclerView and filters it by text typed or
 * spoken into a search box. From each row the user can dial a number, open the route details
 * screen, or hand a chain of coordinates to a maps viewer. onCreateView does all the setup: it
 * checks for a speech recogniser, builds the adapter over dataListFilter, fills dataList, copies
 * it into dataListFilter, and wires the filter box, clear icon, voice button and floating action
 * button. dataList holds every entry and dataListFilter holds the visible subset, so each change
 * to the subset is followed by notifyDataSetChanged. Speech results come back through
 * onActivityResult and go into the filter box, which then filters just as typing does.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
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

import com.fenvavex.salesforceautomation.Activites.RouteDetails;
import com.fenvavex.salesforceautomation.Adepters.RouteAdepter;
import com.fenvavex.salesforceautomation.Models.PjpModel;
import com.fenvavex.salesforceautomation.Models.RouteModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class Route extends Fragment {

    View view;
    /**
     * Full set of entries; the filter always rebuilds dataListFilter from this list.
     */
    ArrayList<PjpModel> dataList = new ArrayList<>();
    /**
     * Visible subset and the exact list object handed to the adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    ArrayList<PjpModel> dataListFilter = new ArrayList<>();
    EditText etFilter;
    RecyclerView recyclerView;
    private RouteAdepter mAdapter;
    Context mContext;
    Activity mActivity;
    /**
     * Created once per view and reused for every tap on the floating action button.
     */
    FilterMyVisites dialogFrag;
    Comman cmn;
    /**
     * Tags the speech request so that onActivityResult acts only on its own result.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set in onCreateView from whether any installed activity answers ACTION_RECOGNIZE_SPEECH.
     */
    Boolean isVoiceAvailable = false;
    ImageView btVoiceSearch, ivClear;

    /**
     * Attaches an empty argument Bundle, so getArguments returns a Bundle rather than null.
     */
    public static Route newInstance() {
        Route frg = new Route();
        frg.setArguments(new Bundle());
        return frg;
    }

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public Route() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a ContextThemeWrapper so the views take the FrgTheme style; the
        // inflater passed in is not used.
        view = ((LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_route, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);
        ivClear = view.findViewById(R.id.ivClear);
        PackageManager pm = mActivity.getPackageManager();
        // An empty result means the voice button only shows a toast instead of starting
        // recognition.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        // The adapter is bound to dataListFilter, so the positions passed to these callbacks index
        // the filtered list, not dataList.
        mAdapter = new RouteAdepter(dataListFilter, new RouteAdepter.PjPAdapterListener() {
            @Override
            public void callClicked(View v, int pos) {
                // The row position is ignored; the same chooser opens for every row.
                showContectDialog();
            }

            @Override
            public void viewRoutClicked(View v, int pos) {
                // Builds five points in order: the row's source, three fixed intermediate
                // coordinates, then the row's destination. navigate treats the first point as the
                // start and the second as the destination, so the order matters.
                RouteModel todayHistory = dataListFilter.get(pos).route;
                List<LatLng> waypoints = new ArrayList<>();
                waypoints.add(new LatLng(todayHistory.sourceLat, todayHistory.sourceLon));
                waypoints.add(new LatLng(18.4761849, 73.8043701));
                waypoints.add(new LatLng(18.4893463, 73.8107141));
                waypoints.add(new LatLng(18.5086876, 73.8260745));
                waypoints.add(new LatLng(todayHistory.destLat, todayHistory.destLon));
                navigate(waypoints);
            }

            @Override
            public void placeHolderClicked(View v, int pos) {
                // Opens the details screen without passing anything about the tapped row.
                startActivity(new Intent(getActivity(),RouteDetails.class));
            }
        });
        etFilter = view.findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the visible list first on every edit so that matches from the previous
                // query never linger.
                dataListFilter.clear();
                // Lowercases the query, and the fields below are lowercased the same way, so
                // matching ignores case.
                String text = etFilter.getText().toString().toLowerCase();
                // An empty query hides the clear icon and shows everything, as happens after the
                // clear icon empties the text.
                if (text.isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (PjpModel data : dataList) {
                        // Keeps a row when any of four fields starts with the query. For example,
                        // 'mon' keeps the rows dated Monday, 'inc' keeps the Incomplete ones and
                        // 'route' keeps every row. Each field must be non-null because toLowerCase
                        // is called on it.
                        if (data.id.toLowerCase().startsWith(text) ||
                                data.name.toLowerCase().startsWith(text) ||
                                data.date.toLowerCase().startsWith(text) ||
                                data.status.toLowerCase().startsWith(text)
                        ) {
                            dataListFilter.add(data);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Logs the number of matches at error level on every edit.
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        // Clearing both lists first stops the entries from doubling when the view is created again
        // on the same fragment instance.
        dataList.clear();
        dataListFilter.clear();
        // One RouteModel object is shared by every entry, so every row navigates between the same
        // end points.
        RouteModel route = new RouteModel(18.4649879, 73.7768529, 18.5201351, 73.9355018);
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Monday 11/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for warje", "uig", "Friday 13/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for railway station", "uig", "Tuesday 18/08/2019", new ArrayList<String>(), route, "Completed"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Monday 11/03/2019", new ArrayList<String>(), route, "InProcess"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Thursday 14/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Wednesday 1/05/2019", new ArrayList<String>(), route, "InProcess"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Thursday 20/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Friday 17/08/2019", new ArrayList<String>(), route, "Completed"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Tuesday 21/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Thursday 22/5/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Wednesday 17/03/2019", new ArrayList<String>(), route, "Incomplete"));
        dataList.add(new PjpModel("0", "Route for south pune", "uig", "Monday 11/07/2019", new ArrayList<String>(), route, "InProcess"));
        // Shows everything at first, matching an empty filter.
        dataListFilter.addAll(dataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = ((RecyclerView) view.findViewById(R.id.reclycalView));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        FloatingActionButton myFab = view.findViewById(R.id.fab);
        // Gives the dialog a reference to the button that opens it.
        dialogFrag = FilterMyVisites.newInstance();
        dialogFrag.setParentFab(myFab);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the activity's fragment manager, not this fragment's child
                // manager.
                dialogFrag.show(getActivity().getSupportFragmentManager(), dialogFrag.getTag());
            }
        });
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
                // Emptying the text fires afterTextChanged, which restores the full list and hides
                // this icon.
                etFilter.setText("");
            }
        });
        return view;
    }

    /**
     * Asks for free-form speech with a prompt; the result comes back to onActivityResult under
     * REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the speech request, and only when the user did not cancel; any other result
        // is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Takes the first match, which the recogniser ranks as most likely; setting it as
                // the text runs the normal filter.
                String text = matches.get(0);
                etFilter.setText(text);
            }
        }
    }

    /**
     * Offers a fixed list of names with the first one preselected. The Call button opens the
     * dialer with one fixed number, and Cancel just closes the dialog.
     */
    void showContectDialog() {
        final CharSequence[] distributer = {"Retailer One", "Retailer Three", "Retailer Ten", "Retailer Eight", "Retailer Four",};
        new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(distributer, 0, null)
                .setPositiveButton(R.string.call_button_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // ACTION_DIAL only fills in the dialer and the user still places the call,
                        // so no call permission is needed.
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "9876543234", null));
                        startActivity(dial);
                    }
                })
                .setNeutralButton(R.string.cancel_button_label, null)
                .show();
    }

    /**
     * Builds a maps directions URL: the first point becomes saddr, the second daddr, and each
     * later point is appended after '+to:'. The five route points give
     * saddr=A&daddr=B+to:C+to:D+to:E. Any commas in the number strings are replaced with dots, and
     * an empty list yields an empty URI.
     */
    private void navigate(List<LatLng> waypoints) {
        String uriString = "";
        for (LatLng item : waypoints) {
            // An empty string means no start point has been written yet.
            if (TextUtils.isEmpty(uriString)) {
                uriString = String.format("http://maps.google.com/maps?saddr=%s, %s",
                        String.valueOf(item.latitude).replace(",", "."),
                        String.valueOf(item.longitude).replace(",", "."));
            } else {
                // Whether a daddr is already present decides between adding the destination and
                // adding a further '+to:' stop.
                if (!uriString.contains("&daddr"))
                    uriString += String.format("&daddr=%s, %s",
                            String.valueOf(item.latitude).replace(",", "."),
                            String.valueOf(item.longitude).replace(",", "."));
                else
                    uriString += String.format("+to:%s, %s",
                            String.valueOf(item.latitude).replace(",", "."),
                            String.valueOf(item.longitude).replace(",", "."));
            }
        }
        // ACTION_VIEW with an http URI lets the system choose an app that can open the route.
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uriString)));
    }
}
