/*
 * Paging state: next offset, more-available flag and loaded items.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

data class TestListPaginationParams(
    var offset: Int = 0,
    var hasMore: Boolean = false,
    val dataSet: MutableList<TestListItemModel> = mutableListOf()
) {
}
