/*
 * View contract for the message screen, which receives the loaded access token.
 */
package co.valmera.app.ui.live.ui.message

import co.valmera.app.ui.base.MvpView

interface MessageMvpView : MvpView {

    fun showToken(token: String)
}
