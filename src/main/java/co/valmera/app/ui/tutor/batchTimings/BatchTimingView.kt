/*
 * Callbacks the batch timings presenter drives for loading, listing or empty timings, successful
 * requests and class deletion.
 */
package co.valmera.app.ui.tutor.batchTimings

import co.valmera.app.ui.base.MvpView

interface BatchTimingView : MvpView {
    override fun showProgress()
    override fun hideProgress()
    fun onRequestSuccess()
    fun showTimings()
    fun showNoTimings()
    fun onClassDeleted()
    fun onTimingRemoved(timingPosition: Int)
}
