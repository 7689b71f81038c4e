/*
 * Loads the paid-fees screen's data from the DataManager on the io scheduler and delivers the
 * results on the ui scheduler to the attached view. Transactions are paged 20 at a time using
 * offset and hasMore, while the summary is fetched alongside them. Two flags track those two
 * requests so the shared progress indicator hides only after both finish. A failed request packs
 * its arguments into a Bundle for handleApiError, and retryApiCall unpacks that Bundle to repeat
 * the same call.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.payments.transactions.FeeTransactionModel;
import co.valmera.app.data.model.payments.transactions.PaidSummaryModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper.FeeStatus;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

public class PaidPresenterImpl<V extends PaidView> extends BasePresenter<V>
        implements PaidPresenter<V> {
    /**
     * Set through setBatchIds and sent unchanged with both the transactions request and the
     * summary request.
     */
    private String batchIds;
    /**
     * The last batch-id sets passed to each fetch, kept so each error handler can put its own set
     * into the retry bundle.
     */
    private HashSet<Integer> transactionsBatchIds, summaryBatchIds;
    /**
     * Start index for the next transactions page. It grows by 20 after each full page and returns
     * to 0 only through resetOffset.
     */
    private int offset = 0;
    /**
     * hasMore and isLoading are exposed to callers, while the two per-request flags only feed
     * updateProgress.
     */
    private boolean hasMore = true, isLoading = false, isTransactionsLoading, isSummaryLoading;

    @Inject
    public PaidPresenterImpl(DataManager mDataManager, SchedulerProvider mSchedulerProvider,
                             CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public void fetchBatches(int position) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getTotalBatches(getDataManager().getAccessToken(),
                        position == -1 ? null : String.valueOf(position), null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleBatches, this::handleBatchesError));
    }

    private void handleBatches(TotalBatchesModel resp) throws Exception {
        // Each handler returns early once the view is detached, so nothing is pushed to a screen
        // that is gone.
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        // Every level of the response is checked for null before sorting. The list is sorted in
        // place by lower-cased name, so "algebra" comes before "Biology".
        if (resp != null && resp.getTotalBatches() != null && resp.getTotalBatches().getBatchesList() != null) {
            Collections.sort(resp.getTotalBatches().getBatchesList(), (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase()));
            getView().showBatches(resp.getTotalBatches().getBatchesList());
        }
    }

    /**
     * Only hides the progress indicator; for batches no error is shown and no retry bundle is
     * built.
     */
    private void handleBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
    }

    @Override
    public void fetchTransactions(String startDate, String stopDate, int position, HashSet<Integer> selectedBatchIds) {
        // Marked before the request starts, so a summary that finishes first does not hide the
        // shared progress indicator.
        isTransactionsLoading = true;
        transactionsBatchIds = selectedBatchIds;
        getView().showProgress();
        // Reports through isLoading that a page is in flight until a response or an error arrives.
        setLoading(true);

        Observable<FeeTransactionModel> paidTransObservable;
        // With the batch filter applied, position is sent as the tutor argument (-1 becomes null)
        // together with the selected ids joined by DateUtils2.joinIds. Without the filter, the
        // stored caretaker tutor id is sent instead (-1 again becomes null), and neither position
        // nor the selected ids are used.
        if (isBatchFilterApplied())
            paidTransObservable = getDataManager().getPaidTransactions(getDataManager().getAccessToken(),
                    FeeStatus.PAID.getValue(),
                    batchIds,
                    20,
                    offset,
                    startDate, stopDate,
                    position != -1 ? Integer.valueOf(position) : null,
                    DateUtils2.joinIds(selectedBatchIds));
        else
            paidTransObservable = getDataManager().getPaidTransactions(getDataManager().getAccessToken(),
                    FeeStatus.PAID.getValue(),
                    batchIds,
                    20,
                    offset,
                    startDate, stopDate,
                    getDataManager().getCaretakerTutorId() != -1 ? Integer.valueOf(getDataManager().getCaretakerTutorId()) : null);

        // The error lambda captures the original dates and position so the retry bundle can repeat
        // the exact request.
        getCompositeDisposable().add(paidTransObservable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::handleTransactions,
                        throwable -> handleTransactionsError(startDate, stopDate, position, throwable)));
    }

    private void handleTransactions(FeeTransactionModel resp) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // A short page ends paging. For example, 20 items keeps hasMore true and moves offset from
        // 0 to 20, while 7 items sets hasMore false and leaves offset unchanged.
        if (resp.getTransactionList().size() < 20) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += 20;
        }

        isTransactionsLoading = false;
        updateProgress();
        setLoading(false);

        // The view receives only this page's items, not the pages loaded before it.
        getView().showTransactions(resp.getTransactionList());
    }

    private void handleTransactionsError(String startDate, String stopDate, int position, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The flags are cleared before the error is handed off, so progress can still hide and
        // isLoading turns false even though the request failed.
        isTransactionsLoading = false;
        updateProgress();

        setLoading(false);
        // The retry bundle carries SELECTED_BATCH_IDS, so retryApiCall reads back the batch ids.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", stopDate);
        // Position is stored under this key, and the retry passes it back as position, so -1
        // survives the round trip and maps to null again.
        bundle.putInt("CARETAKER_TUTOR_ID", position);
        bundle.putSerializable("SELECTED_BATCH_IDS", transactionsBatchIds);
        handleApiError((RetrofitException) throwable, bundle, "API_TRANSACTIONS");
    }

    @Override
    public void fetchSummary(String startDate, String endDate, int position, HashSet<Integer> selectedBatchIds) {
        // Makes the same filter choice as fetchTransactions, but leaves isLoading, hasMore and
        // offset untouched.
        isSummaryLoading = true;
        summaryBatchIds = selectedBatchIds;
        getView().showProgress();

        Observable<PaidSummaryModel> summaryObservable;
        if (isBatchFilterApplied())
            summaryObservable = getDataManager().getPaidSummary(getDataManager().getAccessToken(),
                    batchIds, startDate, endDate,
                    position != -1 ? Integer.valueOf(position) : null,
                    DateUtils2.joinIds(selectedBatchIds));
        else
            summaryObservable = getDataManager().getPaidSummary(getDataManager().getAccessToken(),
                    batchIds, startDate, endDate,
                    getDataManager().getCaretakerTutorId() != -1 ? Integer.valueOf(getDataManager().getCaretakerTutorId()) : null);

        getCompositeDisposable().add(summaryObservable
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleSummary, throwable -> handleSummaryError(startDate, endDate, position, throwable)));
    }

    private void handleSummary(PaidSummaryModel resp) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The summary is shown before its flag is cleared, and progress hides here only if the
        // transactions request has already ended.
        getView().showSummary(resp);
        isSummaryLoading = false;
        updateProgress();
    }

    private void handleSummaryError(String startDate, String stopDate, int position, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        isSummaryLoading = false;
        updateProgress();

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", stopDate);
        bundle.putInt("CARETAKER_TUTOR_ID", position);
        bundle.putSerializable("SELECTED_BATCH_IDS", summaryBatchIds);
        handleApiError((RetrofitException) throwable, bundle, "API_SUMMARY");
    }

    // Hides the progress only once both the transactions and the summary requests are done
    private void updateProgress() {
        // For example, if the summary returns first, isTransactionsLoading is still true and the
        // indicator stays visible until the transactions call ends.
        if (!isTransactionsLoading && !isSummaryLoading) {
            getView().hideProgress();
        }
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiName) {
        if (apiName.equals("API_SUMMARY")) {
            String startDate = bundle.getString("PARAM_START_DATE");
            String stopDate = bundle.getString("PARAM_END_DATE");
            int tutorId = bundle.getInt("CARETAKER_TUTOR_ID");
            HashSet<Integer> batchIds = (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS");
            fetchSummary(startDate, stopDate, tutorId, batchIds);
        } else if (apiName.equals("API_TRANSACTIONS")) {
            String startDate = bundle.getString("PARAM_START_DATE");
            String stopDate = bundle.getString("PARAM_END_DATE");
            int tutorId = bundle.getInt("CARETAKER_TUTOR_ID");
            HashSet<Integer> batchIds = (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS");
            fetchTransactions(startDate, stopDate, tutorId, batchIds);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void setBatchIds(String batchIds) {
        this.batchIds = batchIds;
    }

    @Override
    public void resetOffset() {
        // Call this before fetching the first page again; otherwise the next fetch continues from
        // the last stored offset.
        offset = 0;
    }
}
