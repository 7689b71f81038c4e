/*
 * Callbacks the presenter uses to show a batch's fetched tabs and to confirm a save.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings

import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.ui.base.MvpView

interface BatchTabsView : MvpView {
    fun showBatchTabs(batchTabs: BatchTabsOrderSettings)
    fun onTabsSaved()
}
