/*
 * A bottom-sheet filter with no selection logic of its own. setupDialog inflates the layout, makes
 * the close and filter buttons both close the sheet with the tag "closed", sets the sheet
 * parameters and then calls the superclass.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.fenvavex.salesforceautomation.R;

public class FilterMyDistributor extends AAH_FabulousFragment {

    Button btn_close;

    public static FilterMyDistributor newInstance() {
        FilterMyDistributor f = new FilterMyDistributor();
        return f;
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_my_distributers, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter("closed");
            }
        });
        // Nothing is read from the layout before closing, so the filter button has the same effect
        // as the close button.
        contentView.findViewById(R.id.filterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter("closed");
            }
        });


        //params to set
        setAnimationDuration(300);
        setPeekHeight(280);

        // The main view and the content view are set before super.setupDialog runs, the same order
        // FilterItems uses.
        setViewMain(rl_content);
        setMainContentView(contentView);
        super.setupDialog(dialog, style); //call super at last
    }

}
