/*
 * Shows a sales performance dashboard in text views. A segmented toggle swaps the views between
 * two fixed sets of figures, and a floating button opens a FilterPerformance dialog. The dialog
 * fragment is created once in onCreate and reused for every show, including the re-show after a
 * configuration change.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Fragments.FilterPerformance;
import com.fenvavex.salesforceautomation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Performance extends AppCompatActivity {
	/**
	 * Single dialog instance shared by the FAB click handler and onConfigurationChanged; it is
	 * null until onCreate has run.
	 */
	FilterPerformance dialogFrag;
	
	TextView tvSellingPartValue;
	TextView tvSellingPartQty;
	TextView tvBillPartsCount;
	TextView tvCollections;
	TextView tvSalesValue;
	TextView tvMTDPerformance;
	TextView tvZeroBilledRetailers;
	TextView tvNewRetailes;
	TextView tvTopRetailers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance);
		
		findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tvSellingPartValue = (TextView) findViewById(R.id.tvSellingPartValue);
		tvSellingPartQty = (TextView) findViewById(R.id.tvSellingPartQty);
		tvBillPartsCount = (TextView) findViewById(R.id.tvBillPartsCount);
		tvCollections = (TextView) findViewById(R.id.tvCollections);
		tvSalesValue = (TextView) findViewById(R.id.tvSalesValue);
		tvMTDPerformance = (TextView) findViewById(R.id.tvMTDPerformance);
		tvZeroBilledRetailers = (TextView) findViewById(R.id.tvZeroBilledRetailers);
		tvNewRetailes = (TextView) findViewById(R.id.tvNewRetailes);
		tvTopRetailers = (TextView) findViewById(R.id.tvTopRetailers);
		
		SegmentedButtonGroup sagmentedGroup = (SegmentedButtonGroup) findViewById(R.id.sagmentedGroup);
		
		// Position 0 writes one fixed set of values and any other position writes a second set;
		// neither branch writes the zero-billed or top-retailer views, so those keep whatever text
		// the layout gives them.
		sagmentedGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position) {
				Log.e("position", "" + position);
				if (position == 0 ) {
					tvMTDPerformance.setText("NA");
					tvSalesValue.setText("6.60");
					tvCollections.setText("NA");
					tvBillPartsCount.setText("3");
					// The line breaks put the part number and the quantity on separate lines of
					// the view.
					tvSellingPartQty.setText("PartNo:/\n 01160271/\n Qty:2");
					tvSellingPartValue.setText("PartNo:/\n 01160271/\n Tot:4.4");
					tvNewRetailes.setText("0");
					
				} else {
					tvMTDPerformance.setText("NA");
					tvSalesValue.setText("38,059.5");
					tvCollections.setText("0");
					tvBillPartsCount.setText("22");
					tvSellingPartQty.setText("PartNo:/\n 01160271/\n Qty:50");
					tvSellingPartValue.setText("PartNo:/\n 01160271/\n Tot:147300.0");
					tvNewRetailes.setText("3");
				}
			}
		});
		
		final FloatingActionButton filterOption = (FloatingActionButton) findViewById(R.id.fab);
		dialogFrag = FilterPerformance.newInstance();
		// Passes the FAB to the dialog before any click can show it.
		dialogFrag.setParentFab(filterOption);
		filterOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same instance is shown each time with its own tag, which is null until the
				// fragment has been added once.
				dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
			}
		});
		
		findViewById(R.id.cardBillPartCount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		findViewById(R.id.cardTopSellingPart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		findViewById(R.id.cardtopSellingValue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		findViewById(R.id.cardZeroBillRetailers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		findViewById(R.id.cardNewRetailers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		findViewById(R.id.cardTopRetailers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only a dialog that is currently attached is dismissed and shown again, so it is rebuilt
		// for the new configuration; a closed dialog stays closed.
		if (dialogFrag.isAdded()) { // if is added to activity
			dialogFrag.dismiss();
			dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
		}
	}
}
