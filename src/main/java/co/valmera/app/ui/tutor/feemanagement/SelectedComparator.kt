/*
 * Puts batches with isSelected true before those with false. Batches with equal flags compare as
 * 0.
 */
package co.valmera.app.ui.tutor.feemanagement

import co.valmera.app.data.model.batch.list.BatchList

class SelectedComparator private constructor() : Comparator<BatchList> {

    override fun compare(l: BatchList, r: BatchList): Int {
        return r.isSelected.compareTo(l.isSelected)
    }

    companion object {
        val SELECTED_COMPARATOR = SelectedComparator()
    }

}
