/*
 * Orders batches by name ignoring case, in the default locale. "Math" and "math" compare equal, so
 * a stable sort keeps their order.
 */
package co.valmera.app.ui.tutor.feemanagement

import co.valmera.app.data.model.batch.list.BatchList
import java.util.Locale

class BatchNameComparator private constructor() : Comparator<BatchList> {

    override fun compare(l: BatchList, r: BatchList): Int {
        return l.name.lowercase(Locale.getDefault()).compareTo(r.name.lowercase(Locale.getDefault()))
    }

    companion object {
        val NAME_COMPARATOR = BatchNameComparator()
    }
}
