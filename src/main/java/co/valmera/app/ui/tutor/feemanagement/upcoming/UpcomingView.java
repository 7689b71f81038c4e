/*
 * Lists what the presenter pushes to the upcoming-fees screen: the fee summary, a page of
 * transactions, the sorted batch list, and whether swipe is enabled.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.UpcomingSummaryModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface UpcomingView extends MvpView {
    void setSummary(UpcomingSummaryModel summary);

    void setTransactions(ArrayList<FeeTransaction> transactionsList);

    void setBatches(List<BatchList> batchData);

    void setSwipeEnabled(boolean enabled);
}
