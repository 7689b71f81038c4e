/*
 * Fills a PieChart from a list of shares and shows the first share, rounded, as the centre text.
 * For example, shares [87.6, 12.4] give a green slice, a red slice and "88%" in the middle.
 */
package co.valmera.app.ui.common.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a student's attendance as a pie: the present share in green, the absent share in red,
 * with the present percentage in the middle.
 */
public class AttendanceChartHelper {

    public void setupPieChart(PieChart chart, List<Float> shares, Context context) {
        List<PieEntry> entries = new ArrayList<>();
        for (Float share : shares) {
            entries.add(new PieEntry(share));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // The colours go in the order of the entries: the first share is green, the second red,
        // and any further shares reuse these colours in turn.
        dataSet.setColors(Color.rgb(46, 204, 113), Color.rgb(231, 76, 60));
        chart.setDrawHoleEnabled(true);
        // The chart shows each slice as its percent of the total, so shares that do not add up to
        // 100 are still drawn to scale.
        chart.setUsePercentValues(true);
        chart.setDrawEntryLabels(false);
        // The centre text comes from the first share as given, not from the computed percent; an
        // empty list leaves the centre blank.
        chart.setCenterText(shares.isEmpty() ? "" : Math.round(shares.get(0)) + "%");
        chart.getDescription().setEnabled(false);
        chart.setData(new PieData(dataSet));
        // Makes the chart redraw at once with the new data.
        chart.invalidate();
    }
}
