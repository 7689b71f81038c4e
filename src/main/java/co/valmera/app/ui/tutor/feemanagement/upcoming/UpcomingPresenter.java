/*
 * Declares what the upcoming-fees screen asks of its presenter: loading the summary, transaction
 * pages and batches for a caretaker tutor, paging state, the search query, and sending a reminder.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface UpcomingPresenter<V extends UpcomingView> extends MvpPresenter<V> {

    void fetchSummary(String startDate, String endDate, int caretakerTutorId, HashSet<Integer> selectedBatchIds);

    void fetchTransactions(String startDate, String endDate, int caretakerTutorId, HashSet<Integer> selectedBatchIds);

    void fetchBatches(int caretakerTutorId);

    void resetOffset();

    boolean canLoadMore();

    boolean isLoading();

    void setSearchQuery(String query);

    void sendReminder(int id, int installmentId, int tutorId);
}
