/*
 * Loads landing data for the current login mode off the main thread and hands it to the attached
 * LandingView, showing progress while it waits. The subscription is kept in the inherited
 * CompositeDisposable, and each callback first checks that the view is still attached.
 */
package co.valmera.app.ui.common.notifications.landing

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.notifications.landing.LandingScreenBaseResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject

class LandingPresenter<V : LandingView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LandingMvpPresenter<V> {

    override fun fetchLandingData() {
        if (isViewAttached) {
            view.showProgress()
        }
        compositeDisposable.add(dataManager.getLandingData(dataManager.currentUserLoggedInMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it as LandingScreenBaseResponseModel
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    // When the response has null data, nothing is shown and the progress indicator
                    // stays visible.
                    it.data?.let {
                        view.showLandingData(it)
                        view.hideProgress()
                    }

                }) {
                    if (!isViewAttached)
                        return@subscribe
                    view.hideProgress()
                    val error = it as RetrofitException
                    // An HTTP 406 (not acceptable) error only hides progress; every other error
                    // goes to handleApiError, tagged with this call's name.
                    if (error.errorCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        val errorBundle = Bundle()
                        handleApiError(error, errorBundle, "API_GET_NOTIFICATION_DATA")
                    }
                })
    }

}
