// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.components;

/** A text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {
    /**
     * Empty by default, unlike MPAndroidChart, whose default text reads "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
