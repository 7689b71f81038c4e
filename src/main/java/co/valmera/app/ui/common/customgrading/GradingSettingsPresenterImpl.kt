/*
 * Loads and saves grading settings through DataManager. Each call runs on the io scheduler and
 * reports back to the view on the ui scheduler. Both calls hide the loading indicator when they
 * finish. When a RetrofitException carries error code 406, they stop there and do not pass the
 * error to handleApiError. Other errors go to handleApiError with a tag, and updateGrades also
 * stores its request JSON as a string in the Bundle. retryApiCall dispatches on the same tags,
 * either rebuilding the update body from that string or calling fetchGrades again.
 */
package co.valmera.app.ui.common.customgrading

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GradingSettingsPresenterImpl<V : GradingSettingsView> @Inject constructor
    (dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GradingSettingsPresenter<V> {

    override fun updateGrades(gradesJson: JsonObject?) {
        view.showLoading()
        compositeDisposable.add(dataManager
            .updateGrades(dataManager.getAccessToken(), gradesJson)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) {
                    return@subscribe
                }
                view.hideLoading()
                view.onGradesUpdated()
            }, { throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                view.hideLoading()
                // A 406 only hides the loading indicator. For any other code, the stored string is
                // what retryApiCall parses for API_UPDATE_GRADES.
                val retrofitErrorCode = (throwable as RetrofitException).errorCode
                if (retrofitErrorCode != 406) {
                    val bundle = Bundle()
                    bundle.putString(PARAM_JSON_OBJ, gradesJson.toString())
                    handleApiError(throwable, bundle, API_UPDATE_GRADES)
                }
            }))

    }


    override fun fetchGrades() {
        view.showLoading()
        compositeDisposable.add(
            dataManager.getGrades(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                        baseData ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        view.hideLoading()
                        // If the grades field is null, showGrades is not called, but loading is
                        // still hidden.
                        baseData.grades?.let { view.showGrades(it) }
                    },
                    { throwable ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        view.hideLoading()
                        val retrofitErrorCode = (throwable as RetrofitException).errorCode
                        if (retrofitErrorCode != 406) {
                            val bundle = Bundle()
                            handleApiError(throwable, bundle, API_GET_GRADES)
                        }
                    })
        )
    }


    // Unknown or null tags do nothing. For API_UPDATE_GRADES, the stored string is parsed first,
    // and updateGrades runs only if StringUtils.isTextNotEmpty accepts that string.
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_UPDATE_GRADES -> {
                val gradesJson = JsonParser().parse(bundle?.getString(PARAM_JSON_OBJ, ""))
                val isValidJson = StringUtils.isTextNotEmpty(bundle?.getString(PARAM_JSON_OBJ, ""))
                if (isValidJson) {
                    updateGrades(gradesJson as JsonObject?)
                }
            }
            API_GET_GRADES -> fetchGrades()
        }
    }

    companion object {
        const val PARAM_JSON_OBJ = "PARAM_JSON_OBJ"
        const val API_UPDATE_GRADES = "API_UPDATE_GRADES"
        const val API_GET_GRADES = "API_GET_GRADES"
    }
}
