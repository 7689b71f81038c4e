// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves (see charts/Chart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/** The slices of a pie. */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float space) {
        // Stored as given; MPAndroidChart clamps the gap to 0–20 dp and converts it to pixels.
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
