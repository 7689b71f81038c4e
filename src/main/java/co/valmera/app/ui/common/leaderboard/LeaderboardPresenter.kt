/*
 * Pages through a leaderboard from the data manager and keeps offset, page size and hasMore
 * between calls, so repeated fetchLeaderboard calls walk forward one page at a time. Passing
 * toClear restarts from offset zero. On success the view gets the batches and the page, along with
 * the toClear flag so it can replace or extend its list. On an error other than code 406, the
 * arguments are packed into a Bundle tagged "API_GET_LEADERBOARD" for handleApiError, and
 * retryApiCall unpacks that Bundle to repeat the same fetch.
 */
package co.valmera.app.ui.common.leaderboard

import android.os.Bundle

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.rx.SchedulerProvider

import java.util.HashSet

import javax.inject.Inject

import io.reactivex.disposables.CompositeDisposable

class LeaderboardPresenter<V : LeaderboardView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LeaderboardPresenterContract<V> {

    override var loading: Boolean = false
    /**
     * Start index of the next page; it grows by limit after each full page.
     */
    private var offset = 0
    /**
     * Page size, 20 until a caller passes a limit other than -1.
     */
    private var limit = 20
    override var hasMore: Boolean = true

    companion object {}

    override fun retryApiCall(bundle: Bundle?, tag: String?) {

        when (tag) {

            "API_GET_LEADERBOARD" -> {
                bundle?.let { bundle ->
                    val toClear = (bundle.getBoolean("PARAM_TO_CLEAR"))
                    // These keys match the ones the error handler writes, so batchTestId and
                    // testId come back to the same parameters they left from.
                    val batchTestId = (bundle.getInt("PARAM_TEST_ID"))
                    val testId = (bundle.getInt("PARAM_BATCH_TEST_ID"))
                    val batchIds = bundle.getSerializable("PARAM_BATCH_ID_ARRAY") as HashSet<Int>
                    // Passes the current limit, so a retry keeps the page size of the failed call.
                    fetchLeaderboard(toClear, batchTestId, testId, batchIds,limit)
                }
            }

        }

    }

    override fun fetchLeaderboard(
        toClear: Boolean,
        batchTestId: Int,
        testId: Int,
        batchIds: HashSet<Int>,
        lim:Int
    ) {

        view.showLoading()
        loading = true
        // A limit of -1 keeps the previous page size. For example, 50 sets it to 50, and a later
        // -1 leaves it at 50.
        if(lim!=-1){
            limit = lim;
        }

        if (toClear) {
            resetOffset()
        }
        // A testId of -1 is sent as null. The batch ids are joined into one value by
        // DateUtils2.joinIds.
        compositeDisposable.add(
            dataManager.getLeaderboard(
                dataManager.accessToken(), batchTestId, limit, offset,
                if (testId == -1) null else testId.toString(), DateUtils2.joinIds(batchIds)
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ t ->
                    if (isViewAttached) {
                        // A missing response, stats or list counts as 0 rows, which ends paging.
                        val size = t?.stats?.leaderboardList?.size ?: 0
                        // A short page means the end was reached. With limit 20, a page of 20 rows
                        // sets hasMore and moves offset from 0 to 20, while a page of 7 rows
                        // clears hasMore and leaves offset unchanged.
                        if (size < limit) {
                            hasMore = false
                        } else {
                            hasMore = true
                            offset += limit

                        }

                        view.hideLoading()

                        t?.stats?.batches?.let { batches ->
                            view.showBatches(batches)
                        }

                        t?.stats?.leaderboardList?.let { leaderboardList ->
                            view.showLeaderboard(
                                toClear,
                                leaderboardList
                            )
                        }
                    }
                }, { error ->

                    if (isViewAttached) {
                        view.hideLoading()
                        val retrofitException = error as RetrofitException
                        // A 406 error only hides loading, with no error view and no retry.
                        if (retrofitException.errorCode != 406) {
                            view.showError()
                            val bundle = Bundle()
                            bundle.putBoolean("PARAM_TO_CLEAR", toClear)
                            bundle.putInt("PARAM_TEST_ID", batchTestId)
                            bundle.putInt("PARAM_BATCH_TEST_ID", testId)
                            bundle.putSerializable("PARAM_BATCH_ID_ARRAY", batchIds)
                            handleApiError(retrofitException, bundle, "API_GET_LEADERBOARD")
                        }
                    }
                })
        )
    }

    /**
     * Called before the request is built so that a cleared fetch asks for offset 0.
     */
    private fun resetOffset() {
        offset = 0
        hasMore = true
    }
}
