/*
 * Contract for the paid-fees screen's presenter: date-ranged, paged transaction fetches, a
 * matching summary fetch, a batch list, and the paging flags hasMore and isLoading.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface PaidPresenter<V extends PaidView> extends MvpPresenter<V> {
    void fetchTransactions(String startDate, String stopDate, int position, HashSet<Integer> selectedBatchIds);

    boolean hasMore();

    boolean isLoading();

    void resetOffset();

    void fetchSummary(String startDate, String endDate, int tutorId, HashSet<Integer> selectedBatchIds);

    void setBatchIds(String batchIds);

    void fetchBatches(int tutorId);
}
