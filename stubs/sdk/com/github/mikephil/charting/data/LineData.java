// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public LineData(List<? extends ILineDataSet> dataSets) {
        super(lineSets(dataSets));
    }

    private static List<LineDataSet> lineSets(List<? extends ILineDataSet> dataSets) {
        List<LineDataSet> sets = new ArrayList<>();
        // A set that implements ILineDataSet but is not a LineDataSet throws here; MPAndroidChart
        // accepts any.
        for (ILineDataSet set : dataSets) sets.add((LineDataSet) set);
        return sets;
    }
}
