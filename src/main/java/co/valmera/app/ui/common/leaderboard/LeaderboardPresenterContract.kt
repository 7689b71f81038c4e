/*
 * Declares what LeaderboardFragment needs from its presenter: the paging flags it reads before
 * asking for more, and the fetch call.
 */
package co.valmera.app.ui.common.leaderboard

import co.valmera.app.ui.base.MvpPresenter
import java.util.HashSet

/**
 * Pages of a test's leaderboard. The view clears loading when a page or an error has arrived.
 */
interface LeaderboardPresenterContract<V : LeaderboardView> : MvpPresenter<V> {
    var loading: Boolean
    /**
     * While false, the fragment's scroll listener asks for no further page.
     */
    var hasMore: Boolean

    /**
     * The test goes in the path, the batch's test (-1: none) narrows it to that batch, batchIds to
     * the batches chosen; lim -1 keeps the last page size.
     */
    fun fetchLeaderboard(toClear: Boolean, batchTestId: Int, testId: Int, batchIds: HashSet<Int>, lim: Int)
}
