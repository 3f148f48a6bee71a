// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), which cannot be had here.
// Holds the form the chart draws before each data set's label.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
