// Stand-in for the segmentedbutton library's SegmentedButton (com.addisonelliott.segmentedbutton),
// which cannot be had here: one labelled segment of a SegmentedButtonGroup, which colours it and
// handles its taps.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SegmentedButton extends TextView {

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
