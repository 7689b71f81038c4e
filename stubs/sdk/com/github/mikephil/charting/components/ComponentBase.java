// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.components;

/** A part of a chart that can be hidden and that writes text in a colour and size. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xff000000;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        // Stored as given; MPAndroidChart clamps the size to 6–24 dp and keeps it in pixels.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
