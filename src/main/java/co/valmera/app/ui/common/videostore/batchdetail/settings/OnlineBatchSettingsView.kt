/*
 * View callback for batch deletion: null means success, otherwise error text.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings

import co.valmera.app.ui.base.MvpView

interface OnlineBatchSettingsView: MvpView {
    fun onDeleteResult(message: String?)
}
