/*
 * Shows a fixed, in-memory list of stock rows in a RecyclerView and lets the user narrow it by
 * typing or speaking a prefix. dataList holds every row and is only read after onCreate.
 * dataListFilter is the exact list the adapter was built with, so each filter pass clears and
 * refills that same object and then calls notifyDataSetChanged. Voice search puts its first
 * recognised phrase into etFilter, which runs the same text watcher as typing. The clear icon
 * empties the field, which brings back every row.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.StockAvailabelAdepter;
import com.fenvavex.salesforceautomation.Models.StockAvailableModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.List;

public class StockAvailable extends AppCompatActivity {
    /**
     * Full source list, filled once in onCreate and only read after that.
     */
    ArrayList<StockAvailableModel> dataList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter; it must be changed in place with clear and addAll because
     * the adapter holds this exact reference.
     */
    ArrayList<StockAvailableModel> dataListFilter = new ArrayList<>();

    private StockAvailabelAdepter mAdapter;
    RecyclerView recyclerView;

    Comman cmn;
    EditText etFilter;
    ImageView btVoiceSearch, ivClear;
    /**
     * Ties startActivityForResult to onActivityResult; results with any other code are only passed
     * on to super.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set once in onCreate from a package query; it decides whether the mic button starts
     * recognition or shows a toast.
     */
    Boolean isVoiceAvailable=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_available);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        etFilter = (EditText) findViewById(R.id.etFilter);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        // afterTextChanged uses mAdapter, which is assigned further down, so the field's text must
        // not change before that assignment.
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from scratch on every change. Example: "0" keeps every row whose id
                // starts with 0, which is all rows except WASHER and BEARING-BALL.
                dataListFilter.clear();
                String searchFor = etFilter.getText().toString().toLowerCase();
                if (searchFor.isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (StockAvailableModel bean : dataList) {
                        // Prefix match, not substring, with both sides lower-cased: "plate"
                        // matches PLATE-SPRING :- LOWER but "spring" does not.
                        if (bean.id.toLowerCase().startsWith(searchFor) || bean.name.toLowerCase().startsWith(searchFor)) {
                            dataListFilter.add(bean);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });

        // Rows are hard-coded, and the eight entries are added twice, so the list holds 16 rows
        // and a match returns both copies.
        dataList.add(new StockAvailableModel("0664322", "PLUG", 3, 0, 0));
        dataList.add(new StockAvailableModel("0565433", "PLATE-SPRING :- LOWER", 2, 0, 0));
        dataList.add(new StockAvailableModel("0016543", "BUSH-SWING ARM:- SHRT END", 3, 0, 0));
        dataList.add(new StockAvailableModel("0034467", "BUFFER-RUBBER", 7, 0, 0));
        dataList.add(new StockAvailableModel("1867544", "WASHER", 9, 0, 0));
        dataList.add(new StockAvailableModel("9876544", "BEARING-BALL", 5, 0, 0));
        dataList.add(new StockAvailableModel("0786753", "KEY-WOODRUFF", 1, 0, 0));
        dataList.add(new StockAvailableModel("0908765", "WASHER-FAN DISC", 7, 0, 0));
        dataList.add(new StockAvailableModel("0664322", "PLUG", 3, 0, 0));
        dataList.add(new StockAvailableModel("0565433", "PLATE-SPRING :- LOWER", 2, 0, 0));
        dataList.add(new StockAvailableModel("0016543", "BUSH-SWING ARM:- SHRT END", 3, 0, 0));
        dataList.add(new StockAvailableModel("0034467", "BUFFER-RUBBER", 7, 0, 0));
        dataList.add(new StockAvailableModel("1867544", "WASHER", 9, 0, 0));
        dataList.add(new StockAvailableModel("9876544", "BEARING-BALL", 5, 0, 0));
        dataList.add(new StockAvailableModel("0786753", "KEY-WOODRUFF", 1, 0, 0));
        dataList.add(new StockAvailableModel("0908765", "WASHER-FAN DISC", 7, 0, 0));
        // Start with every row shown; the adapter is built on dataListFilter so later filtering
        // reaches it.
        dataListFilter.addAll(dataList);
        mAdapter = new StockAvailabelAdepter(dataListFilter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Voice Search
        btVoiceSearch = (ImageView) findViewById(R.id.btVoiceSearch);
        PackageManager pm = getPackageManager();
        // Voice search counts as available if at least one installed activity handles
        // ACTION_RECOGNIZE_SPEECH; an empty result disables it.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Clearing the text fires afterTextChanged, which hides this icon and restores
                // every row.
                etFilter.setText("");
            }
        });

    }

    /**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model with a prompt; the result comes back to onActivityResult under
        // REQUEST_CODE.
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
                // Setting the text triggers the filter watcher, so the spoken phrase filters
                // exactly as typed text would.
                etFilter.setText(result);
            }
        }
        // super is called for every result, whether or not it matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
