/*
 * Callbacks the presenter invokes on the ui scheduler: tab settings, purchase, feature and delete
 * results, surveys, and a created cart's order id.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.ui.base.MvpView

interface BatchCourseView : MvpView {
    fun showTabOrder(it: BatchTabsOrderSettings)
    fun onActionDone()
    fun onCourseFeatured()
    fun onCourseDeleted()
    fun showBatchTab(batchTabsOrderSettings: BatchTabsOrderSettings)
    fun showSurvey(surveyHash: String)
    fun onCartCreated(orderId: String?)
}
