/*
 * Contract the upload task calls with the user id and the updated sub-section list once processing
 * ends.
 */
package co.valmera.app.ui.common.edituserprofile

import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.ui.base.MvpPresenter

interface EditUserProfilePresenter<V : EditUserProfileView> : MvpPresenter<V> {
    fun onSubSectionsUpdated(userId: Int, subSections: ArrayList<InfoItemModel>)
}
