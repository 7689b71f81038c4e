/*
 * Callbacks through which the presenter hands loaded batch details and tab-order settings to the
 * screen.
 */
package co.valmera.app.ui.student.batchdetails

import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.ui.base.MvpView

interface BatchDetailsView : MvpView {
    fun showBatchDetails(batchDetails: BatchList)
    fun showTabSettings(batchTabsOrderSettings: BatchTabsOrderSettings)
}
