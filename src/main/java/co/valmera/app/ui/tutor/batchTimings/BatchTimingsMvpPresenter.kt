/*
 * Declares what the weekday timings presenter gives its view: the loaded timings list, loading
 * them for a day and batch, deleting a class, and checking a tutor id.
 */
package co.valmera.app.ui.tutor.batchTimings

import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.ui.base.MvpPresenter
import java.util.ArrayList

/**
 * Presenter of one weekday's page of a batch's class timings.
 */
interface BatchTimingsMvpPresenter<V : BatchTimingView> : MvpPresenter<V> {
    val timings: ArrayList<Timing>
    fun isTutorId(tutorId: Int): Boolean
    fun fetchClassTimings(day: Int, batchId: Int)
    fun deleteClass(classId: Int)
}
