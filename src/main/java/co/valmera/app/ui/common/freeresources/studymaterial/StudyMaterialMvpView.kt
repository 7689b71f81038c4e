/*
 * Contract the study-material presenter uses to drive its screen: tags, loaders, refresh state,
 * folder display, and replies after a link save or attachment removal.
 */
package co.valmera.app.ui.common.freeresources.studymaterial

import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse
import co.valmera.app.ui.base.MvpView

interface StudyMaterialMvpView : MvpView {
    fun showTags(tags: ArrayList<NameId>)
    fun dismissProgressDialog()
    fun hideLoader()
    fun showLoader()
    fun onExternalLinkSaved()
    fun onAttachmentRemoved()
    fun showFolder(folder: MultilevelFolderResponse.MultilevelFolder?)
    fun setRefreshing(refreshing: Boolean)
}
