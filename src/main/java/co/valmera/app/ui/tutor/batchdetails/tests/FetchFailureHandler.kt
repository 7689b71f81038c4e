/*
 * Handles a failed full reload of a batch's tests. It logs the error, does nothing if the view is
 * detached, hides the loader and passes the error to handleApiError with the batch code and the
 * Batch_Tests_API tag.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.os.Bundle
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.tutor.batchdetails.tests.BatchTestsPresenterImpl.Companion.Batch_Tests_API
import co.valmera.app.ui.tutor.batchdetails.tests.BatchTestsPresenterImpl.Companion.PARAM_BATCH_CODE
import timber.log.Timber

class FetchFailureHandler(private val presenter: BatchTestsPresenterImpl<*>) : Function2<Throwable?, String, Unit> {
    override fun invoke(it: Throwable?, param: String) {
        Timber.e(it)
        if (!presenter.isViewAttached) return

        presenter.view?.hideLoader()
        val handleErrorBundle = Bundle()
        // The batch code lets retryApiCall rerun fetchTests for the same batch.
        handleErrorBundle.putString(PARAM_BATCH_CODE, param)
        // Errors that are not RetrofitException, and the null sent by FetchSuccessHandler, arrive
        // as null.
        presenter.handleApiError(it as? RetrofitException, handleErrorBundle, Batch_Tests_API)
    }
}
