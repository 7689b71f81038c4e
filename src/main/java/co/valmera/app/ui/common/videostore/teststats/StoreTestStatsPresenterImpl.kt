/*
 * Loads a student's statistics for one store test and hands them to the attached view, with a
 * loading indicator around the request. The request runs on the io scheduler and its result is
 * delivered on the ui scheduler. The subscription joins the shared CompositeDisposable. On
 * failure, the course, content and batch-test ids are packed into a Bundle tagged
 * "API_TEST_STATS", which `handleApiError` receives. `retryApiCall` unpacks that Bundle and calls
 * `loadTestStats` again with the same arguments.
 */
package co.valmera.app.ui.common.videostore.teststats

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StoreTestStatsPresenterImpl<V : StoreTestStatsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StoreTestStatsPresenter<V> {

    companion object {}

    override fun loadTestStats(courseId: Int, batchTestId: String, contentId: Int) {
        getView().showLoading()
        dataManager.getStoreTestStats(dataManager.accessToken, courseId, batchTestId, contentId, null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // A result that arrives after the view detaches is dropped, and hideLoading is not
                // called either.
                if (isViewAttached.not()) return@subscribe
                getView().hideLoading()
                getView().showTestStats(it.studentTestStats!!)
            }, {
                if (isViewAttached.not()) return@subscribe
                getView().hideLoading()
                val bundle = Bundle()
                bundle.putInt("PARAM_COURSE_ID", courseId)
                bundle.putInt("PARAM_CONTENT_ID", contentId)
                bundle.putString("PARAM_BATCH_TEST_ID", batchTestId)
                handleApiError(it as RetrofitException, bundle, "API_TEST_STATS")
            }).also { compositeDisposable.add(it) }
    }

    /**
     * Only the "API_TEST_STATS" tag is retried, and any other tag is ignored; the key names read
     * here must stay identical to those written in the error branch above.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            "API_TEST_STATS" -> {
                val courseId = bundle!!.getInt("PARAM_COURSE_ID")
                val batchTestId = bundle.getString("PARAM_BATCH_TEST_ID")!!
                val contentId = bundle.getInt("PARAM_CONTENT_ID")
                loadTestStats(courseId, batchTestId, contentId)
            }
            else -> {}
        }
    }
}
