/*
 * Fills a PieChart with one slice per positive value, labelled by the name at the same index and
 * coloured from a fixed palette. The colour list is built in step with the entries, so that slice
 * and colour stay paired.
 */
package co.valmera.app.ui.common.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a share of values, e.g. the students in each grade, as a pie; names[i] labels values[i]
 * and slices of 0 are left out.
 */
public class PieChartHelper {

    /**
     * A palette of six colours, picked by the value's original index.
     */
    private static final int[] COLORS = {Color.rgb(46, 125, 50), Color.rgb(124, 179, 66), Color.rgb(253, 216, 53),
            Color.rgb(251, 140, 0), Color.rgb(229, 57, 53), Color.rgb(117, 117, 117)};

    public void setupPieChart(PieChart chart, List<Float> values, List<String> names) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Null, zero and negative values get no slice and no colour.
            if (values.get(i) != null && values.get(i) > 0) {
                // A value with no name at its index is labelled with an empty string.
                entries.add(new PieEntry(values.get(i), i < names.size() ? names.get(i) : ""));
                // The colour follows the original index i, not the slice count, so a value keeps
                // its colour when an earlier value is dropped; the seventh value (i = 6) wraps
                // round to the first colour.
                colors.add(COLORS[i % COLORS.length]);
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setData(new PieData(dataSet));
        chart.invalidate();
    }
}
