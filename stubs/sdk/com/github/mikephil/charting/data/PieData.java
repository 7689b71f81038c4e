// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(Collections.singletonList((PieDataSet) dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /** The sum of the slices' values. */
    public float getYValueSum() {
        float sum = 0;
        for (PieEntry entry : getDataSet().getValues()) sum += entry.getValue();
        return sum;
    }
}
