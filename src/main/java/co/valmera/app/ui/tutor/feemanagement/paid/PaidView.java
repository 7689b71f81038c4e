/*
 * Callbacks the paid-fees presenter uses to push results to the screen: one page of transactions
 * at a time, the summary, and the batch list already sorted by name.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.model.payments.transactions.PaidSummaryModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PaidView extends MvpView {
    void showTransactions(ArrayList<FeeTransaction> transactionList);

    void showSummary(PaidSummaryModel paidSummaryModel);

    void showBatches(List<BatchList> models);
}
