/*
 * Callbacks the profile presenter uses to report image changes, loaded tabs, an active-status flip
 * and a deleted student.
 */
package co.valmera.app.ui.common.userprofile

import co.valmera.app.data.model.studentprofile.TabsResponseModel
import co.valmera.app.ui.base.MvpView

interface ProfileMvpView : MvpView {
    fun onProfileImageUpdated(imageUrl: String)
    fun onProfileImageRemoved()
    fun showTabs(tabsResponse: TabsResponseModel.TabsResponse?)
    fun onActiveStatusChanged(status: Int)
    fun onStudentDeleted()
}
