// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see Chart):
// each data set as a line through its points (x, y scaled to the axes' ranges), with circles on the
// points, the values above them, and the x axis labels under the chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xMin = xAxis.minimum(xMin);
        xMax = xAxis.maximum(xMax);
        yMin = axisLeft.minimum(yMin);
        yMax = axisLeft.maximum(yMax);
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * density * 1.5f : 0;
        float pad = 8 * density;
        RectF plot = new RectF(area.left + pad, area.top + pad + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelHeight : 0),
                area.right - pad, area.bottom - pad - (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? 0 : labelHeight));
        float xRange = xMax > xMin ? xMax - xMin : 1, yRange = yMax > yMin ? yMax - yMin : 1;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xffcccccc);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        // The y axes get only a line, with no labels or grid lines as MPAndroidChart draws, and
        // both axes share the left axis's range.
        if (axisLeft.isEnabled()) canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);

        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = plot.left + (e.getX() - xMin) / xRange * plot.width();
                float y = plot.bottom - (e.getY() - yMin) / yRange * plot.height();
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            for (Entry e : set.getValues()) {
                float x = plot.left + (e.getX() - xMin) / xRange * plot.width();
                float y = plot.bottom - (e.getY() - yMin) / yRange * plot.height();
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    text(canvas, set.getFormattedValue(e.getY()), set.getValueTextSize(), set.getValueTextColor(),
                            Paint.Align.CENTER, x, y - set.getCircleRadius() * density - 2 * density);
                }
            }
        }
        if (xAxis.isEnabled()) {
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? plot.top - labelHeight / 3 : plot.bottom + labelHeight;
            // A label at every granularity step (at least 0.001) from xMin to xMax, with no limit
            // on their number or overlap; MPAndroidChart instead places about six evenly spaced
            // labels by default.
            for (float value = xMin; value <= xMax; value += Math.max(xAxis.granularity(), 1e-3f)) {
                float x = plot.left + (value - xMin) / xRange * plot.width();
                text(canvas, xAxis.getFormattedLabel(value), xAxis.getTextSize(), xAxis.getTextColor(), Paint.Align.CENTER, x, labelY);
                if (xMax == xMin) break;
            }
        }
    }
}
