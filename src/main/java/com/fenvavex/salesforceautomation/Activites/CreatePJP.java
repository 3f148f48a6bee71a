/*
 * Builds a plan-creation screen with two lists: a filterable list of nine locations and a list of
 * retailers picked for the plan. Tapping a location row opens a search dialog over twenty
 * generated retailer entries for that row's position, and each pick is appended to the selected
 * list. A row's delete action in the selected list removes it. The filter box rebuilds the shown
 * location list from the full one on every edit. The create button only shows a toast and closes
 * the screen.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.CreatePJPAdepter;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;

public class CreatePJP extends AppCompatActivity {
    /**
     * Full location list; it is only read after setup, as the source that each filter pass copies
     * from.
     */
    ArrayList<CommanModel> dataListLocations = new ArrayList<>();
    /**
     * List the location adapter is bound to; it is cleared and refilled in place, so the adapter
     * must keep holding this same instance.
     */
    ArrayList<CommanModel> dataListFilterLocations = new ArrayList<>();

    private CreatePJPAdepter mAdapterRetailers;
    RecyclerView recyclerViewRetailers;
    EditText etFilter;


    /**
     * Grows by one per dialog pick and is never checked for duplicates, so picking the same entry
     * twice lists it twice.
     */
    ArrayList<CommanModel> dataListSelectedRetailers = new ArrayList<>();
    private CreatePJPAdepter mAdapterSelectedRetailers;
    RecyclerView recyclerViewSelectedRetailers;


    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_pjp);
        cmn= new Comman(this);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The trailing flag is true here and false for the selected-retailers adapter below; the
        // two adapters share one class.
        mAdapterRetailers = new CreatePJPAdepter(dataListFilterLocations, this, new CreatePJPAdepter.PJPAdapterListener() {

            @Override
            public void deleteClicked(View v, int position) {

            }

            @Override
            public void placeHolderClicked(View v, final int position) {
                // The dialog list is rebuilt on every tap; for the row at position 2 it holds
                // "Retailer 0 In Location 2" through "Retailer 19 In Location 2".
                ArrayList<CommanModel> temp = new ArrayList<>();
                for(int i =0; i<20; i++){
                    temp.add(new CommanModel("","Retailer "+i+" In Location "+position));
                }
                SimpleSearchDialogCompat<CommanModel> dialog=new SimpleSearchDialogCompat<>(CreatePJP.this, "Search...",
                        "Search Retailers...", null, temp,
                        new SearchResultListener<CommanModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, CommanModel modelData, int position) {
                                dataListSelectedRetailers.add(modelData);
                                // mAdapterSelectedRetailers is assigned later in onCreate, but
                                // this callback only runs after a pick, by which time it is set.
                                mAdapterSelectedRetailers.notifyDataSetChanged();
                                baseSearchDialogCompat.dismiss();
                            }
                        });
                dialog.show();

            }
        },true);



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
                dataListFilterLocations.clear();
                String text = etFilter.getText().toString().toLowerCase();
                // An empty filter restores all nine locations; otherwise the match is a
                // case-insensitive prefix, so "location t" keeps Two and Three.
                if (text.isEmpty()) {
                    dataListFilterLocations.addAll(dataListLocations);
                } else {
                    for (CommanModel auditModal : dataListLocations) {

                        if (auditModal.name.toLowerCase().startsWith(text)) {
                            dataListFilterLocations.add(auditModal);
                        }
                    }
                }
                mAdapterRetailers.notifyDataSetChanged();
                Log.e("text changed","records found"+ dataListFilterLocations.size() );

            }
        });


        // Locations are added after the watcher is attached but before any text is typed, and
        // copied into the shown list so the screen opens unfiltered.
        dataListLocations.add(new CommanModel("", "Location One" ));
        dataListLocations.add(new CommanModel("", "Location Two" ));
        dataListLocations.add(new CommanModel("", "Location Three" ));
        dataListLocations.add(new CommanModel("", "Location Four" ));
        dataListLocations.add(new CommanModel("", "Location Five" ));
        dataListLocations.add(new CommanModel("", "Location Six" ));
        dataListLocations.add(new CommanModel("", "Location Seven" ));
        dataListLocations.add(new CommanModel("", "Location Eight" ));
        dataListLocations.add(new CommanModel("", "Location Nine" ));
        dataListFilterLocations.addAll(dataListLocations);


        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(CreatePJP.this);
        recyclerViewRetailers = (RecyclerView) findViewById(R.id.recyclerViewRetailers);
        recyclerViewRetailers.setLayoutManager(mLayoutManager);
        recyclerViewRetailers.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRetailers.setAdapter(mAdapterRetailers);
        mAdapterRetailers.notifyDataSetChanged();



        mAdapterSelectedRetailers = new CreatePJPAdepter(dataListSelectedRetailers, this, new CreatePJPAdepter.PJPAdapterListener() {

            @Override
            public void deleteClicked(View v, int position) {

                // Removes by adapter position, then refreshes the whole list so the rows after it
                // are rebound at their new positions.
                dataListSelectedRetailers.remove(position);

                mAdapterSelectedRetailers.notifyDataSetChanged();
            }

            @Override
            public void placeHolderClicked(View v, int position) {

            }
        },false);



        RecyclerView.LayoutManager mLayoutManager2;
        mLayoutManager2 = new LinearLayoutManager(CreatePJP.this);
        recyclerViewSelectedRetailers = (RecyclerView) findViewById(R.id.recyclerViewSelectedRetailers);
        recyclerViewSelectedRetailers.setLayoutManager(mLayoutManager2);
        recyclerViewSelectedRetailers.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSelectedRetailers.setAdapter(mAdapterSelectedRetailers);
        mAdapterSelectedRetailers.notifyDataSetChanged();


        findViewById(R.id.createPlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmn.showToast("PJP Created Successfully !!");
                finish();
            }
        });



    }
}
