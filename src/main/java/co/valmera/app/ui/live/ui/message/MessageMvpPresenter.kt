/*
 * Presenter contract for the message screen: token loading and login check.
 */
package co.valmera.app.ui.live.ui.message

import co.valmera.app.ui.base.MvpPresenter

interface MessageMvpPresenter<V : MessageMvpView> : MvpPresenter<V> {

    fun loadRtmToken()
    fun isUserLoggedIn(): Boolean
}
