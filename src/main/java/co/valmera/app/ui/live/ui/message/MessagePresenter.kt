/*
 * Implements the message presenter on top of BasePresenter. It reads the login mode and access
 * token from the injected DataManager and hands the token to the attached view.
 */
package co.valmera.app.ui.live.ui.message

import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.app.data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MessagePresenter<V : MessageMvpView> @Inject internal constructor(dataManager: DataManager,
                                                                        schedulerProvider: SchedulerProvider,
                                                                        compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MessageMvpPresenter<V> {

    override fun isUserLoggedIn(): Boolean {
        // Returns true only when the stored login mode equals the type value of MODE_LOGGED_IN.
        return dataManager.getLoginMode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType()
    }

    override fun loadRtmToken() {
        // If no view is attached or no token is stored, nothing happens and showToken is never
        // called.
        if (isViewAttached()) {
            val token: String? = dataManager.getAccessToken()
            if (token != null) {
                getView()!!.showToken(token)

            }
        }
    }
}
