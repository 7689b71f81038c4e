package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter contract for the test list, though its name ends in View.
 */
interface TestListView<V: BatchTestsView> : MvpPresenter<V> {
    fun showError(it: String)
    fun updateTest(it: TestBaseModel)
    fun showEmptyState()
    fun getTestItems(): List<TestListItemModel>
    fun isPositionEnabled(position: Int): Boolean
    /**
     * onSuccess returns whether the confirmed action went ahead.
     */
    fun showConfirmation(title: String, message: String, onSuccess: () -> Boolean)
    fun showMessage(title: String, message: String?)
}
