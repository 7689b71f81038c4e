/*
 * Loads a course's overview into the edit form, then the store's category list, and sends an
 * edited course back as JSON. Each request runs on the io scheduler, is observed on the ui
 * scheduler and is added to the shared CompositeDisposable. A result that arrives when no view is
 * attached is dropped. Failures of the overview and update calls go through onError, which packs
 * the call's arguments into a Bundle with a tag; retryApiCall reads those same keys to rebuild the
 * same call.
 */
package co.valmera.app.ui.common.videostore.editCourse

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class EditCoursePresenterImpl<V : EditCourseView> @Inject constructor(dataManager: DataManager,
                                                                    schedulerProvider: SchedulerProvider,
                                                                    compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), EditCoursePresenter<V> {

    /** The overview fills the form; the store's categories are what a category row can be changed to. */
    override fun fetchCourseOverview(courseId: Int, storeEvent: Boolean) {
        if (!isViewAttached) return
        getView().showLoading()
        compositeDisposable.add(dataManager.getOverview(dataManager.accessToken, courseId, storeEvent)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // The view may detach while the request is in flight, so attachment is checked
                    // again before touching it.
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    getView().showOverview(it.overviewModel)
                    // Categories are requested only after the overview succeeds. Their own failure
                    // is only printed, so the form is left as shown.
                    fetchCategories()
                }, { onError(it, Bundle().apply { putInt(PARAM_COURSE_ID, courseId); putBoolean(PARAM_STORE_EVENT, storeEvent) }, API_OVERVIEW) }))
    }

    private fun fetchCategories() {
        compositeDisposable.add(dataManager.getCategories(dataManager.accessToken, "")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // data may be null, in which case null is handed to the view.
                    if (isViewAttached) getView().showSubCategories(it.data?.categories)
                }, { it.printStackTrace() }))
    }

    override fun updateCourse(course: JsonObject) {
        if (!isViewAttached) return
        getView().showLoading()
        compositeDisposable.add(dataManager.editCourse(dataManager.accessToken, course)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    // On success the view is told to refresh; the presenter does not re-read the
                    // overview itself.
                    getView().refreshOverview()
                }, { onError(it, Bundle().apply { putString(PARAM_COURSE, course.toString()) }, API_UPDATE) }))
    }

    /**
     * A failure that is not a RetrofitException shows its message, or a fixed fallback when the
     * message is null. A 406 shows the server's message, or an empty text when there is none.
     * Every other Retrofit error goes to handleApiError with the bundle and tag.
     */
    private fun onError(throwable: Throwable, bundle: Bundle, tag: String) {
        if (!isViewAttached) return
        getView().hideLoading()
        val error = throwable as? RetrofitException
        when {
            error == null -> getView().showErrorMessage(throwable.message ?: "Something went wrong")
            error.errorCode == 406 -> getView().showErrorMessage(error.errorMessage ?: "")
            else -> handleApiError(error, bundle, tag)
        }
    }

    /**
     * A null bundle does nothing, and a tag that matches neither branch is ignored. The update is
     * rebuilt by parsing the stored course string, with "{}" used when the key is missing.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        bundle ?: return
        when (tag) {
            API_OVERVIEW -> fetchCourseOverview(bundle.getInt(PARAM_COURSE_ID), bundle.getBoolean(PARAM_STORE_EVENT))
            API_UPDATE -> updateCourse(JsonParser.parseString(bundle.getString(PARAM_COURSE, "{}")).asJsonObject)
        }
    }

    /**
     * The tags name the call, and the PARAM keys are the Bundle keys that onError's callers write
     * and retryApiCall reads, so the two sides must stay in step.
     */
    companion object {
        private const val API_OVERVIEW = "API_EDIT_COURSE_OVERVIEW"
        private const val API_UPDATE = "API_EDIT_COURSE"
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_STORE_EVENT = "PARAM_STORE_EVENT"
        private const val PARAM_COURSE = "PARAM_COURSE"
    }
}
