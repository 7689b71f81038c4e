/*
 * Orders batch tab models by ascending order value, subtracting one from the other; both order
 * fields must be non-null, or the comparison throws.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import java.util.Comparator

class BatchTabOrderComparator : Comparator<BatchTabsModel> {

    override fun compare(model1: BatchTabsModel, model2: BatchTabsModel): Int {
        return model1.order!! - model2.order!!
    }

    companion object {
        val ORDER_COMPARATOR: BatchTabOrderComparator? = BatchTabOrderComparator()
    }
}
