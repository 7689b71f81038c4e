// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which no registry serves:
// a drawable with a coloured round or square background and centred white text (e.g. a user's initials).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Unlike the library, whose builder also has beginConfig for text colour, font, size, upper case
 * and border, this stub builds only plain round or square shapes with bold white text sized to
 * half the shorter side.
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Shape shape, String text, int color) {
        super(shape);
        this.text = text == null ? "" : text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return getPaint().getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    public static class Builder {
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color);
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(new RectShape(), text, color);
        }
    }
}
