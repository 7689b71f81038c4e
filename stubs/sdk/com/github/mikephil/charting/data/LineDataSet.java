// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Points joined by a line, with a circle on each. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private Integer circleColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The circle colour; the line's colour unless set. */
    public int getCircleColor() {
        // Follows the line colour when unset, whereas MPAndroidChart keeps its own circle colour,
        // which setColor doesn't change.
        return circleColor != null ? circleColor : getColor();
    }
}
