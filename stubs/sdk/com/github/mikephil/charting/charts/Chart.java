// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: chart views
// that hold their data (ChartData of DataSets of Entries) and draw it on a Canvas, a PieChart as slices
// and a LineChart as lines through points, with the description, legend and axis labels as text; with no
// data they write the no-data text. No gestures, highlighting or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {

    protected T data;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data: the chart shows its no-data text again. */
    public void clear() {
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        // Only stored: this stub handles no touch at all, while in MPAndroidChart this turns
        // gestures and highlighting on or off.
        touchEnabled = enabled;
    }

    /** Redraws after the data was changed in place. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Animation is not drawn: the chart is shown at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        if (isEmpty()) {
            text(canvas, noDataText, 12, 0xff808080, Paint.Align.CENTER, (left + right) / 2, (top + bottom) / 2);
            return;
        }
        float lineHeight = 14 * density;
        if (legend.isEnabled()) {
            float x = left;
            // One legend entry per labelled data set, in the set's colour; MPAndroidChart's
            // PieChart legend lists each slice with its own label and colour instead.
            for (DataSet<?> set : data.getDataSets()) {
                if (set.getLabel() == null) continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, bottom - lineHeight * 0.8f, x + lineHeight * 0.6f, bottom - lineHeight * 0.2f, paint);
                x += lineHeight;
                x += text(canvas, set.getLabel(), legend.getTextSize(), legend.getTextColor(), Paint.Align.LEFT, x, bottom - lineHeight * 0.2f) + lineHeight;
            }
            bottom -= lineHeight;
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            text(canvas, description.getText(), description.getTextSize(), description.getTextColor(), Paint.Align.RIGHT, right, bottom);
            bottom -= lineHeight;
        }
        drawData(canvas, new RectF(left, top, right, bottom));
    }

    /** Draws the data inside the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Writes text (size in dp) with its baseline at y; returns its width. */
    protected float text(Canvas canvas, String text, float sizeDp, int color, Paint.Align align, float x, float y) {
        textPaint.setTextSize(sizeDp * density);
        textPaint.setColor(color);
        textPaint.setTextAlign(align);
        canvas.drawText(text, x, y, textPaint);
        return textPaint.measureText(text);
    }
}
