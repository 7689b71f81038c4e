/*
 * Presents the splash screen. It loads org settings through DataManager with a minimum display
 * time, checks login state, and forwards UTM data for storage. Results go back to the attached
 * view on the UI scheduler. Subscriptions are added to compositeDisposable, which BasePresenter
 * receives.
 */
package co.valmera.app.ui.common.splash

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.model.utm.UtmModel
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashPresenter<V : SplashMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    SplashMvpPresenter<V> {

    companion object {}

    override fun fetchOrgSettings(orgId: Int, orgCode: String) {
        // The device country and time zone are read from the view before subscribing, so with no
        // attached view nothing is requested.
        val view = getView() ?: return
        compositeDisposable.add(
            Observable.zip<Long, OrgSettingsResponse, OrgSettingsResponse>(
                Observable.timer(1500, TimeUnit.MILLISECONDS),
                dataManager.getOrgSettings(
                    view.getDeviceCountry(),
                    view.getTimeZoneId(),
                    orgId,
                    orgCode
                ),
                SettingsZipCombiner
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    // The view is checked again, because it may have detached while the request
                    // was running.
                    val splashView = getView() ?: return@subscribe
                    splashView.onOrgSettingsLoaded(it.data)
                    // Settings are saved after the view callback, which may already have called
                    // finish on the activity.
                    dataManager.saveOrgSettings(Gson().toJson(it))
                }, {
                    val splashView = getView() ?: return@subscribe
                    splashView.openLoginActivity()
                })
        )
    }

    override fun isUserLoggedIn(): Boolean =
        dataManager.loginMode == AppHelper.LoginMode.MODE_LOGGED_IN.type

    override fun saveUtmModel(model: UtmModel, referrer: String) {
        dataManager.saveUtmModel(model, referrer)
    }

    /**
     * Discards the timer tick and returns only the settings response.
     */
    object SettingsZipCombiner :
        BiFunction<Long, OrgSettingsResponse, OrgSettingsResponse> {
        override fun apply(t1: Long, t2: OrgSettingsResponse): OrgSettingsResponse {
            return t2
        }
    }
}
