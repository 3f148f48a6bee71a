/*
 * Shows a route's retailers in a vertical RecyclerView, filled in onCreate from five literal
 * entries, with a back button that closes the screen. The adapter holds the same list object that
 * is filled afterwards, so the entries appear once the adapter is attached.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.RouteDetailsAdepter;
import com.fenvavex.salesforceautomation.Models.RetailerModelRoute;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class RouteDetails extends AppCompatActivity {

    RecyclerView reclycalView;
    private RouteDetailsAdepter mAdapterRetailers;
    ArrayList<RetailerModelRoute> dataList=new ArrayList<>();
    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rout_details);
        cmn=new Comman(this);
        // Back only finishes, with no custom transition.
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reclycalView=(RecyclerView)findViewById(R.id.reclycalView);
        // The adapter is built on dataList before it is filled; the items are added before
        // setAdapter, so no notify call is needed.
        mAdapterRetailers = new RouteDetailsAdepter(dataList,this);
        // The first two entries pass true with 1 and 2, the other three false with 0; what these
        // trailing values mean is decided in RetailerModelRoute and the adapter.
        dataList.add(new RetailerModelRoute("","Retailor One","Magarpatta , Pune","9876543212",true,1));
        dataList.add(new RetailerModelRoute("","Retailor Two","Hadapsar , Pune","9876543212",true,2));
        dataList.add(new RetailerModelRoute("","Retailor Three","Karve Road , Pune","9876543212",false,0));
        dataList.add(new RetailerModelRoute("","Retailor Four","Warje , Pune","9876543212",false,0));
        dataList.add(new RetailerModelRoute("","Retailor Five","Pune Station , Pune","9876543212",false,0));

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        reclycalView.setLayoutManager(mLayoutManager);
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        reclycalView.setAdapter(mAdapterRetailers);
    }
}
