// Stand-in for the segmentedbutton library's SegmentedButtonGroup (com.addisonelliott.
// segmentedbutton), which cannot be had here. A horizontal LinearLayout of the SegmentedButton
// children the layout gives it; one is selected (the first at the start) and drawn filled with
// the theme's accent colour. Tapping another selects it and calls the OnPositionChangedListener.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private final List<SegmentedButton> buttons = new ArrayList<>();
    private final int accent;
    private int position;
    private OnPositionChangedListener listener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        accent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.DKGRAY;
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) getResources().getDisplayMetrics().density, accent);
        setBackground(border);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SegmentedButton) {
            final SegmentedButton button = (SegmentedButton) child;
            buttons.add(button);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tapped = buttons.indexOf(button);
                    if (tapped != position) {
                        position = tapped;
                        showSelection();
                        if (listener != null) listener.onPositionChanged(position);
                    }
                }
            });
            showSelection();
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public SegmentedButton getButton(int index) {
        return buttons.get(index);
    }

    /**
     * Unlike the library, which animates the selector sliding between segments, this stub
     * recolours every segment at once with no animation.
     */
    private void showSelection() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            boolean selected = i == position;
            button.setSelected(selected);
            button.setBackgroundColor(selected ? accent : Color.TRANSPARENT);
            button.setTextColor(selected ? Color.WHITE : accent);
        }
    }
}
