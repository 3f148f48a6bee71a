// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting), which cannot be had here:
// one value drawn at the x label with the given index.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
