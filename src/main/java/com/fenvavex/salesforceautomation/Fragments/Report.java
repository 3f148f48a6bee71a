/*
 * Shows six report figures that switch between two fixed sets of text when the segmented control
 * changes position. Position 0 writes zeros and "NA", and any other position writes the second
 * set. Nothing is computed or loaded, so until the first change the views keep whatever the layout
 * gives them.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

public class Report extends Fragment {
    View view;
    Comman cmn;
    /**
     * Looked up once in onCreateView and rewritten by the segment listener on every position
     * change.
     */
    TextView tvSellingPartValue, tvSellingPartQty, tvBillPartsCount, tvCollections, tvSalesValue, tvMTDPerformance;

    public static Report newInstance() {
        Report fragment = new Report();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public Report() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with FrgTheme through a ContextThemeWrapper; the inflater parameter is not
        // used.
        LayoutInflater localInflater = ((LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        view = localInflater.inflate(R.layout.layout_reports, container, false);
        cmn = new Comman(getActivity());
        tvSellingPartValue = view.findViewById(R.id.tvSellingPartValue);
        tvSellingPartQty = view.findViewById(R.id.tvSellingPartQty);
        tvBillPartsCount = view.findViewById(R.id.tvBillPartsCount);
        tvCollections = view.findViewById(R.id.tvCollections);
        tvSalesValue = view.findViewById(R.id.tvSalesValue);
        tvMTDPerformance = view.findViewById(R.id.tvMTDPerformance);
        SegmentedButtonGroup segmentedButtonGroup = view.findViewById(R.id.sagmentedGroup);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Log.e("position", "" + position);
                // Every position other than 0 falls through to the same second set, so a third
                // segment would show the same values as the second.
                if (position == 0) {
                    tvMTDPerformance.setText("NA");
                    tvSalesValue.setText("0");
                    tvCollections.setText("0");
                    tvBillPartsCount.setText("0");
                    tvSellingPartQty.setText("NA");
                    tvSellingPartValue.setText("NA");
                } else {
                    tvMTDPerformance.setText("NA");
                    tvSalesValue.setText("38,059.5");
                    tvCollections.setText("0");
                    tvBillPartsCount.setText("22");
                    tvSellingPartQty.setText("FINE /\n COARSE");
                    tvSellingPartValue.setText("FUEL TANK \n EBONY BLK");
                }
            }
        });
        return view;
    }

}
