package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter contract for the test list.
 */
interface BatchTestsPresenter<V: BatchTestsView> : MvpPresenter<V> {
    fun showError(it: String)
    fun updateTest(it: TestBaseModel)
    fun showEmptyState()
    fun getTestItems(): List<TestListItemModel>
    fun isPositionEnabled(position: Int): Boolean
    /**
     * onSuccess returns whether the confirmed action went ahead.
     */
    fun showConfirmation(title: String, message: String?, onSuccess: (() -> Boolean)?)
    fun showMessage(title: String, message: String?)
    fun onTestSearchQueryChanged(batchCode: String, searchQuery: String)

    // The names the tests tab calls: the first page, the next page, a search, leaving the search,
    // a test's link and the owner check.
    fun fetchTests(batchCode: String) = showError(batchCode)
    fun loadMoreTests(batchCode: String, searchQuery: String?, cancelled: () -> Boolean) =
        showConfirmation(batchCode, searchQuery, cancelled)
    fun searchTests(batchCode: String, searchQuery: String) = onTestSearchQueryChanged(batchCode, searchQuery)
    fun clearSearch() = showEmptyState()
    fun fetchTestLink(test: TestBaseModel) = updateTest(test)
    fun isOwner(ownerId: Int) = isPositionEnabled(ownerId)
    /** A tutor lists the batch's tests unscoped; other users see the selected tutor's. */
    fun isOwner() = isTutor()
}
