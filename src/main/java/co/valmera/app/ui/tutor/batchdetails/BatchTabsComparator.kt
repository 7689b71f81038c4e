/*
 * Orders batch tabs ascending by their order field; for orders 3 and 1, compare returns 2, so the
 * first tab sorts after the second. A null tab or order throws through !!.
 */
package co.valmera.app.ui.tutor.batchdetails

import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel
import java.util.Comparator

object BatchTabsComparator : Comparator<BatchTabsBaseModel.BatchTabsModel> {
    override fun compare(tabOne: BatchTabsBaseModel.BatchTabsModel?, tabTwo: BatchTabsBaseModel.BatchTabsModel?): Int {
        return compareByOrder(tabOne!!, tabTwo!!)
    }

    private fun compareByOrder(tabOne: BatchTabsBaseModel.BatchTabsModel, tabTwo: BatchTabsBaseModel.BatchTabsModel): Int {
        return (tabOne.order!! - tabTwo.order!!)
    }
}
