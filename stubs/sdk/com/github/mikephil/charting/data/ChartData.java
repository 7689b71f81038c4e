// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart shows. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        // Copies the list, whereas MPAndroidChart keeps the caller's list, so later adds to that
        // list don't reach this chart.
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }

    public void setDrawValues(boolean draw) {
        for (T set : dataSets) set.setDrawValues(draw);
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) set.setValueTextColor(color);
    }

    public void setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        for (T set : dataSets) set.setValueFormatter(formatter);
    }
}
