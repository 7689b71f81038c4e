// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range (from the data unless set), grid lines and how its labels read. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected float granularity = 1f;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Step between axis labels. */
    public void setGranularity(float granularity) {
        // Only stores the step; MPAndroidChart's setGranularity also turns granularity on.
        this.granularity = granularity;
    }

    public float granularity() {
        return granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The given minimum, else the data's. */
    public float minimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    /** The given maximum, else the data's. */
    public float maximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Takes the value itself, whereas MPAndroidChart's getFormattedLabel takes an index into the
     * axis's computed label entries.
     */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this)
                : value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
