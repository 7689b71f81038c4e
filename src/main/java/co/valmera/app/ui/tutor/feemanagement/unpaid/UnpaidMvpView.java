/*
 * Declares the callbacks the presenter uses to push results to the unpaid-fees screen: summary
 * totals, batches for filtering, a page of transactions, and the swipe-to-refresh state.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.UnpaidSummaryModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface UnpaidMvpView extends MvpView {


    void showSummary(UnpaidSummaryModel summaryModel);

    void showBatches(List<BatchList> batchLists);

    void showTransactions(ArrayList<FeeTransaction> transactionList);

    void setSwipeEnabled(boolean flag);
}
