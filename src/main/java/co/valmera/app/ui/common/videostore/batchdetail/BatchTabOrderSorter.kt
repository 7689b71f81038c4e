package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import java.util.Comparator

/**
 * Comparator to sort the Batch tabs list per order variable
 */
class BatchTabOrderSorter : Comparator<BatchTabsModel> {

    /**
     * Ascending by order; a null order on either model throws at the !!.
     */
    override fun compare(model1: BatchTabsModel, model2: BatchTabsModel): Int {
        return model1.order!! - model2.order!!
    }

    /**
     * Shared instance, so callers need not allocate a comparator per sort.
     */
    companion object {
        val ORDER_SORTER: BatchTabOrderSorter? = BatchTabOrderSorter()
    }
}
