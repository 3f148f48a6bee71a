/*
 * Builds a performance filter sheet on the fabulous-filter base fragment. setupDialog inflates
 * filter_performance, fills a route spinner from a fixed list, and makes the from and to text
 * views open a date picker through Comman. It also makes both buttons close the sheet, and
 * registers the views with the base class only after all listeners are attached.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class FilterPerformance extends AAH_FabulousFragment {

    Button btn_close;
    Comman cmn;
    public static FilterPerformance newInstance() {
        FilterPerformance f = new FilterPerformance();
        return f;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_performance, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);

        // Created inside setupDialog because it needs the hosting activity; the date listeners
        // below capture this field, so it has to be set before either text view can be tapped.
        cmn = new Comman(getActivity());

        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter("closed");
            }

        });

        contentView.findViewById(R.id.filterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter("closed");
            }
        });


        Spinner sproute = contentView.findViewById(R.id.sproute);
        final TextView tvFrom = contentView.findViewById(R.id.tvFrom);
        final TextView tvTo = contentView.findViewById(R.id.tvTo);


        // Six fixed choices in display order, with "All Route" first at position 0 and the five
        // named routes after it.
        final ArrayList dta = new ArrayList();
        dta.add("All Route");
        dta.add("ROUTE ONE");
        dta.add("ROUTE TWO");
        dta.add("ROUTE THREE");
        dta.add("ROUTE FOUR");
        dta.add("ROUTE FIVE");



        // Each row uses the platform's simple_list_item_checked layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_checked, dta);

        sproute.setAdapter(dataAdapter);

        // tvFrom and tvTo each pass themselves to showDatePicker, so the two dates are chosen
        // separately, one picker per tap.
        tvFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmn.showDatePicker(tvFrom);
            }
        });
        tvTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmn.showDatePicker(tvTo);
            }
        });

        setAnimationDuration(300);
        setPeekHeight(280);
        setViewMain(rl_content);
        setMainContentView(contentView);
        super.setupDialog(dialog, style); //call super at last
    }




}
