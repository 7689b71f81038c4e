// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see Chart):
// slices in proportion to their values, from 12 o'clock clockwise, with an optional hole and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = 0xffffffff;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = 0xffffffff;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    /** Values are written as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        if (total <= 0) return;
        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = set.getSliceSpace() * density / radius * (float) (180 / Math.PI);
        float angle = -90;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, paint);
            angle += sweep;
        }
        // Only the hole is drawn; MPAndroidChart also draws a translucent ring around the hole by
        // default, which this stub leaves out.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        float labelRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.6f;
        angle = -90;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) (labelRadius * Math.cos(mid)), y = cy + (float) (labelRadius * Math.sin(mid));
            angle += sweep;
            if (sweep == 0) continue;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? entry.getValue() / total * 100 : entry.getValue();
                // The " %" is added here whenever percent values are on; in MPAndroidChart the
                // sign comes only from a PercentFormatter set on the data.
                String valueText = set.getFormattedValue(value) + (usePercentValues ? " %" : "");
                text(canvas, valueText, set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER, x, y);
                y += set.getValueTextSize() * density * 1.2f;
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                text(canvas, entry.getLabel(), 10, entryLabelColor, Paint.Align.CENTER, x, y);
            }
        }
        if (drawHole && centerText.length() > 0) {
            text(canvas, centerText.toString(), centerTextSize, 0xff000000, Paint.Align.CENTER, cx, cy);
        }
    }
}
