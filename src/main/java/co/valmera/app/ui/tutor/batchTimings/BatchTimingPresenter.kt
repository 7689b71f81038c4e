/*
 * Fetches a batch's class timings for one day and deletes single classes through DataManager. Each
 * request runs on the io scheduler, delivers on the ui scheduler, and is added to the shared
 * CompositeDisposable. A successful fetch replaces the cached timings and tells the view which
 * state to show. On failure, handleApiError receives a Bundle of the request arguments plus a tag
 * string, and retryApiCall reads that tag and bundle back to reissue the same call.
 */
package co.valmera.app.ui.tutor.batchTimings

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import javax.inject.Inject

class BatchTimingPresenter<V : BatchTimingView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchTimingsMvpPresenter<V> {

    /**
     * Replaced only by a non-empty response; an empty or null result shows the empty state but
     * keeps the previous list.
     */
    override var timings = ArrayList<Timing>()
        private set
    override fun isTutorId(tutorId: Int) = tutorId == dataManager.tutorId

    override fun fetchClassTimings(day: Int, batchId: Int) {
        // If ViewUtils.isInvalidId rejects either id, nothing happens: no loading indicator, no
        // request and no view callback.
        if (!ViewUtils.isInvalidId(day) && !ViewUtils.isInvalidId(batchId)) {
            view.showLoading()
            // Both callbacks return at once if the view has detached, so a late response never
            // reaches a view that is gone.
            compositeDisposable.add(dataManager.getClassTimings(dataManager.accessToken, batchId, day).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({ response ->
                if (!isViewAttached) return@subscribe
                response.data?.let {
                    if (response.data?.timings != null && (response.data?.timings?.size ?: 0) != 0) {
                        this@BatchTimingPresenter.timings = response.data?.timings ?: ArrayList()
                        view.showTimings()
                    } else {
                        view.showNoTimings()
                    }
                } ?: view.showNoTimings()
                // Runs on both success branches, so a response with no timings still hides loading
                // and counts as a successful request.
                view.hideLoading()
                view.onRequestSuccess()
            }, { throwable ->
                if (!isViewAttached) return@subscribe
                view.showNoTimings()
                // The day and batch id are stored under the PARAM keys so retryApiCall can rebuild
                // this exact request; the error path never calls onRequestSuccess.
                val bundle = Bundle()
                bundle.putInt(PARAM_DAY, day)
                bundle.putInt(PARAM_BATCH_ID, batchId)
                handleApiError(throwable as RetrofitException, bundle, API_FETCH_CLASS_TIMING)
                view.hideLoading()
            }))
        }
    }

    override fun deleteClass(classId: Int) {
        view.showProgress()
        compositeDisposable.add(dataManager.deleteBatchClass(dataManager.accessToken, classId).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({ response ->
            if (!isViewAttached) return@subscribe
            view.hideProgress()
            view.onClassDeleted()
            view.onRequestSuccess()
        }, { throwable ->
            if (!isViewAttached) return@subscribe
            val bundle = Bundle()
            bundle.putInt(PARAM_CLASS_ID, classId)
            handleApiError(throwable as RetrofitException, bundle, API_DELETE_CLASS)
            view.hideProgress()
        }))
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            // getInt falls back to -1 when a key is missing, and the elvis applies only when the
            // bundle itself is null; fetchClassTimings then drops the retry if it judges either id
            // invalid.
            API_FETCH_CLASS_TIMING -> fetchClassTimings(bundle?.getInt(PARAM_DAY, -1)
                    ?: AppHelper.TriState.INVALID.value, bundle?.getInt(PARAM_BATCH_ID, -1)
                    ?: AppHelper.TriState.INVALID.value)

            // Unlike fetchClassTimings, deleteClass sends whatever id it gets without checking it.
            API_DELETE_CLASS -> deleteClass(bundle?.getInt(PARAM_CLASS_ID, -1)
                    ?: AppHelper.TriState.INVALID.value)
        }
    }

    companion object {
        private const val PARAM_DAY = "PARAM_DAY"
        private const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        private const val PARAM_CLASS_ID = "PARAM_CLASS_ID"
        /**
         * retryApiCall matches these tag strings exactly and ignores any other tag.
         */
        private const val API_FETCH_CLASS_TIMING = "FETCH_CLASS_TIMING"
        private const val API_DELETE_CLASS = "DELETE_CLASS_API"
    }
}
