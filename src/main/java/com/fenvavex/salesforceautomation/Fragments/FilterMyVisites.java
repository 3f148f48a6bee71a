/*
 * Shows a filter sheet built on the fabulous-filter base fragment. setupDialog inflates
 * filter_my_visit, wires its two buttons to close the sheet, and registers the inflated views
 * before the base setup runs.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.fenvavex.salesforceautomation.R;

public class FilterMyVisites extends AAH_FabulousFragment {


    Button btn_close;
    /**
     * No arguments are stored, so nothing reaches setupDialog beyond what that method builds
     * itself.
     */
    public static FilterMyVisites newInstance() {
        FilterMyVisites f = new FilterMyVisites();
        return f;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_my_visit, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter("closed");
            }

        });

        // Tapping filter closes the sheet exactly like the close button, with the same "closed"
        // value.
        contentView.findViewById(R.id.filterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter("closed");
            }
        });
        setAnimationDuration(300);
        setPeekHeight(280);
        // The inner rl_content becomes the main view, while the whole inflated tree becomes the
        // content view.
        setViewMain(rl_content);
        setMainContentView(contentView);
        super.setupDialog(dialog, style); //call super at last
    }



}
