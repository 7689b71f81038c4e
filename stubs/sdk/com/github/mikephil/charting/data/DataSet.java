// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entries under one label, with the colours they are drawn in and how their values are written. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>(Collections.singletonList(0xff8ceaff));
    private boolean drawValues = true;
    private int valueTextColor = 0xff000000;
    /**
     * 10 here; MPAndroidChart's default value text size is 17.
     */
    private float valueTextSize = 10f;
    private com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<T> getValues() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) this.colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /** The colour of the entry at the index; colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Text size in dp. */
    public void setValueTextSize(float size) {
        // Stored in dp as given, whereas MPAndroidChart converts the size to pixels.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value)
                : value == (long) value ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
