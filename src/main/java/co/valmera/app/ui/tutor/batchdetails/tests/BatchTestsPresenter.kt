/*
 * Declares the calls a BatchTestsView makes to list a batch's tests by batch code: a first fetch,
 * paged loading that can drop a stale page, search and its clearing, and a link lookup for one
 * test. The no-argument isOwner defaults to isTutor, while the Int overload is left to the
 * implementation.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter contract for the test list.
 */
interface BatchTestsPresenter<V: BatchTestsView> : MvpPresenter<V> {
    fun fetchTests(batchCode: String)
    fun fetchTestLink(test: TestBaseModel)
    fun clearSearch()
    fun getTestItems(): List<TestListItemModel>
    fun isOwner(ownerId: Int): Boolean
    /**
     * cancelled is asked when the page arrives; true drops it (the search changed meanwhile).
     */
    fun loadMoreTests(batchCode: String, searchQuery: String?, cancelled: (() -> Boolean)?)
    fun showMessage(title: String, message: String?)
    fun searchTests(batchCode: String, searchQuery: String)

    /** A tutor lists the batch's tests unscoped; other users see the selected tutor's. */
    fun isOwner() = isTutor()
}
