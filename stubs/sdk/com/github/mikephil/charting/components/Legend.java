// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.components;

/** The list of data set labels with their colours, drawn under the chart. */
public class Legend extends ComponentBase {
}
