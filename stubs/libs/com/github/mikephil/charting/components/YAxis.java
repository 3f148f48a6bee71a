// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which cannot be had here.
// Holds whether the chart draws this axis' value labels.
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
