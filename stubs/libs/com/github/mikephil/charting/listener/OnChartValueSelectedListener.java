// Stand-in for MPAndroidChart's OnChartValueSelectedListener (com.github.mikephil.charting),
// which cannot be had here: told which point of the chart was tapped, or that none was.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
