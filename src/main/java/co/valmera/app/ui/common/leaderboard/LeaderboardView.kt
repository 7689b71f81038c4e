/*
 * Callbacks the leaderboard presenter drives: showError after a failed fetch, showBatches with the
 * response batches, and showLeaderboard for each page.
 */
package co.valmera.app.ui.common.leaderboard

import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.leaderboard.Leaderboard
import co.valmera.app.ui.base.MvpView

import java.util.ArrayList

interface LeaderboardView : MvpView {
    fun showError()
    fun showBatches(batches: ArrayList<NameId>)
    /**
     * When toClear is true, the page starts from offset zero.
     */
    fun showLeaderboard(toClear: Boolean, leaderboard: ArrayList<Leaderboard>)

}
