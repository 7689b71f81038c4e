// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
