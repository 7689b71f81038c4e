/*
 * Callbacks the broadcast screen receives after a send and for closing its progress dialog.
 */
package co.valmera.app.ui.common.chatV2.createBroadcast

import co.valmera.app.ui.base.MvpView

interface CreateBroadcastView : MvpView {
    fun onMessageSentResult()
    fun dismissProgressDialog()
}
