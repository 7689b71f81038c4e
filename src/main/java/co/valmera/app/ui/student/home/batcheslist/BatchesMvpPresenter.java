package co.valmera.app.ui.student.home.batcheslist;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * Contract between the batch list screen and its presenter, including the paging state the scroll
 * listener reads.
 */
public interface BatchesMvpPresenter<V extends BatchesListView> extends MvpPresenter<V> {
    void fetchBatches(boolean isRefresh, String searchQuery, String sortBy);

    void requestBatch(String batchCode);

    boolean hasMorePages();

    boolean isLoadingMore();

    /** A logged-in parent, who sees the batches of a ward. */
    default boolean isParentUser() {
        return isLoggedIn() && isParent();
    }

    /** No ward is chosen (linked) for the parent yet. */
    default boolean isNotLinkedToBatch() {
        return getDataManager().getSelectedStudentId() == -1;
    }
}
