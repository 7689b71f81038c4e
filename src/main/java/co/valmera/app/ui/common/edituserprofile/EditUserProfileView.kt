/*
 * Callbacks into the edit screen: the field adapter reports edits, file removals and file taps,
 * and the presenter reports a completed save.
 */
package co.valmera.app.ui.common.edituserprofile

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.ui.base.MvpView

interface EditUserProfileView : MvpView {
    fun updateSubSection(position: Int, item: InfoItemModel, notifyAdapter: Boolean)
    fun onSaveSuccess(baseResponseModel: BaseResponseModel)
    fun onFileRemoved(position: Int)
    fun onFileClicked(item: InfoItemModel)
}
