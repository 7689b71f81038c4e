/*
 * Contract for paged student fetching by batch code and search query, with loading and more-pages
 * checks used for scroll paging.
 */
package co.valmera.app.ui.tutor.createtest.assignTest

import co.valmera.app.ui.base.MvpPresenter

interface AssignTestStudentsPresenter<V : StudentListView> : MvpPresenter<V> {

    fun isLoading(): Boolean
    fun hasMorePages(): Boolean
    fun fetchStudents(batchCode: String?, reset: Boolean, query: String?)

}
