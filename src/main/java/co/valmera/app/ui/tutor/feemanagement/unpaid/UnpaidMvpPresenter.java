/*
 * Declares what the unpaid-fees screen asks of its presenter: paged transaction loading with
 * offset and loading flags, a filtered summary, a search query, batch listing and installment
 * reminders.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface UnpaidMvpPresenter<V extends UnpaidMvpView> extends MvpPresenter<V> {
    boolean hasMoreTransactions();

    boolean isLoadingTransactions();

    void resetOffset();

    void fetchTransactions(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds);

    void fetchUnpaidSummary(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds);

    void setSearchQuery(String searchQuery);

    void fetchBatches(int selectedTutorId);

    void sendReminder(int recordId, int installmentId, int selectedTutorId);
}
