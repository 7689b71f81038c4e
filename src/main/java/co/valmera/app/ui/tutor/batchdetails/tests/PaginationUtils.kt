/*
 * Updates a TestListPaginationParams in place with a new offset, hasMore flag and item list, and
 * does nothing when the holder is null. resetPagingParams uses the defaults to start over at
 * offset 0.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

fun updatePaginationParams(
    paginationParams: TestListPaginationParams?,
    offset: Int = 0,
    hasMore: Boolean = false,
    defDataSet: List<TestListItemModel> = mutableListOf()
) {
    if (paginationParams != null) {
        paginationParams.apply {
            offset.also { this.offset = it }
            hasMore.also { this.hasMore = it }

            // The contents are replaced instead of the list itself, because dataSet is a val and
            // anyone holding that list sees the new items.
            dataSet.clear()
            dataSet.addAll(defDataSet)
        }
    }
}

/**
 * Starts paging over: the given offset and hasMore, no items.
 */
fun TestListPaginationParams.resetPagingParams(offset: Int = 0, hasMore: Boolean = false) =
    updatePaginationParams(this, offset, hasMore)
