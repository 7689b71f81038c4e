/*
 * HomeworkFragment checks isLoading and hasMore before asking for another page, passes refresh
 * true to start over, and formats dates through formatDate.
 */
package co.valmera.app.ui.tutor.batchdetails.homework

import co.valmera.app.ui.base.MvpPresenter

/** Loads a batch's homework page by page: the tutor's list, or the logged-in student's own. */
interface HomeworkPresenter<V : HomeworkMvpView> : MvpPresenter<V> {
    val isLoading: Boolean
    val hasMore: Boolean
    /** The batch's student count, as the last page gave it (the create form's "all students"). */
    val totalStudentsInBatch: Int
    fun loadHomeworks(batchId: Int, refresh: Boolean)
    fun formatDate(millis: Long, pattern: String): String
}
