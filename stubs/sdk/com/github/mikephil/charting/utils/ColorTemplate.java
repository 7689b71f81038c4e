// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xff2ecc71, 0xfff1c40f, 0xffe74c3c, 0xff3498db};

    private ColorTemplate() {
    }
}
