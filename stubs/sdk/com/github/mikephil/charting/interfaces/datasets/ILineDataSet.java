// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.interfaces.datasets;

/** A data set a LineChart draws (LineDataSet). */
public interface ILineDataSet {
}
