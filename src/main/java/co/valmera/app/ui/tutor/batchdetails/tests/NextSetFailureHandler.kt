/*
 * Handles a failed next-page or search request: it logs, stops the loading indicator and reports
 * the error unless the request was cancelled.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.network.retrofit.RetrofitException
import timber.log.Timber

class NextSetFailureHandler(
    private val presenter: BatchTestsPresenterImpl<*>,
    private val cancelled: (() -> Boolean)?
) : Function2<Throwable?, String, Unit> {
    override fun invoke(it: Throwable?, param: String) {
        Timber.e(it)
        if (!presenter.isViewAttached) return

        presenter.view?.setLoading(false)
        if (cancelled?.invoke() == true) return

        // No bundle or tag is passed, so retryApiCall matches no branch for this error.
        presenter.handleApiError(it as? RetrofitException, null, null)
    }
}
