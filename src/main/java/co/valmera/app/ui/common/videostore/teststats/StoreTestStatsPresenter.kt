/*
 * Contract for loading a test's stats, which the activity calls once on creation.
 */
package co.valmera.app.ui.common.videostore.teststats

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface StoreTestStatsPresenter<V : MvpView> : MvpPresenter<V> {
    fun loadTestStats(courseId: Int, batchTestId: String, contentId: Int)
}
