/*
 * Turns a list of StudentBatchTest into a line chart of score percentages, one point per test that
 * has usable marks. The constructor configures the chart once; setTests replaces its data and
 * clearChart empties it.
 */
package co.valmera.app.ui.common.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import co.valmera.app.data.model.student.dashboard.StudentBatchTest;

/**
 * A student's performance over their tests as a line: one point a test, the score as a percent
 * of its maximum marks (tests without marks are left out).
 */
public class LineChartHelper {

    private final LineChart chart;

    public LineChartHelper(Context context, LineChart chart) {
        this.chart = chart;
        chart.getDescription().setEnabled(false);
        // This text shows whenever the chart has no data, including after clearChart.
        chart.setNoDataText("No tests yet");
    }

    public void setTests(List<StudentBatchTest> tests) {
        List<Entry> entries = new ArrayList<>();
        for (StudentBatchTest test : tests) {
            try {
                // The marks come as strings; a null or non-numeric value throws, and the catch
                // below skips that test.
                float max = Float.parseFloat(test.getMaxMarks());
                // A maximum of 0 or less is skipped, so there is never a division by zero.
                if (max > 0) {
                    // The x value is the count of points already added, so skipped tests leave no
                    // gaps on the axis; for example, 45 scored of 60 gives a y value of 75.
                    entries.add(new Entry(entries.size(), Float.parseFloat(test.getScoredMarks()) * 100f / max));
                }
            } catch (NumberFormatException | NullPointerException e) {
                // not marked yet
            }
        }
        LineDataSet dataSet = new LineDataSet(entries, "Score %");
        dataSet.setColor(Color.rgb(52, 152, 219));
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }

    public void clearChart() {
        // Removes the data so that the no-data text shows.
        chart.clear();
        chart.invalidate();
    }
}
