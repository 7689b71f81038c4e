/*
 * Drives the unpaid-fees screen: it loads batches for filtering, pages through unpaid transactions
 * twenty at a time, loads a matching summary, and sends reminders. Each of these runs as an RxJava
 * call on the io scheduler, with results delivered on the ui scheduler. Transactions and summary
 * run side by side and share one progress indicator, which is hidden only when both pending flags
 * are clear. The offset advances after each full page, and the caller resets it before a fresh
 * first page; the current search query goes with both calls. Failed calls pack their arguments
 * into a Bundle under an identifier so retryApiCall can repeat them.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.payments.SendReminderModel;
import co.valmera.app.data.model.payments.transactions.FeeTransactionModel;
import co.valmera.app.data.model.payments.transactions.UnpaidSummaryModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

public class UnpaidPresenter<V extends UnpaidMvpView> extends BasePresenter<V> implements UnpaidMvpPresenter<V> {

    /**
     * Sent unchanged with both the transaction and summary requests; it stays null until
     * setSearchQuery is called.
     */
    private String searchQuery;
    /**
     * Number of transactions already fetched for the current query; it grows by 20 per full page,
     * e.g. 0, 20, 40.
     */
    private int offset = 0;
    /**
     * Starts true so the first page can be requested; it becomes false once a page comes back with
     * fewer than 20 items.
     */
    private boolean hasMoreTransactions = true;
    private boolean isLoadingTransactions = false;
    /**
     * The two parallel requests are tracked separately so progress is hidden only after both have
     * finished.
     */
    private boolean isTransactionRequestPending;
    private boolean isSummaryRequestPending;

    @Inject
    public UnpaidPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchBatches(int selectedTutorId) {
        getView().showProgress();
        // A tutor id of -1 means no tutor filter and is sent as null; any other id goes as a
        // string.
        getCompositeDisposable().add(
                getDataManager().getTotalBatches(getDataManager().getAccessToken(), selectedTutorId == -1 ? null : String.valueOf(selectedTutorId), null)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onBatchesLoaded, this::onBatchesError)
        );
    }

    private void onBatchesLoaded(TotalBatchesModel totalBatchesModel) throws Exception {
        // A response can arrive after the view detaches; returning early keeps it from calling
        // into a missing view.
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        if (totalBatchesModel != null && totalBatchesModel.getTotalBatches() != null) {
            if (totalBatchesModel.getTotalBatches().getBatchesList() != null) {
                // Sorts the list in place by lower-cased name, so "algebra" comes before
                // "Biology".
                Collections.sort(totalBatchesModel.getTotalBatches().getBatchesList(), (o1, o2) -> (o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase())));
                getView().showBatches(totalBatchesModel.getTotalBatches().getBatchesList());
            }
        }
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Only progress is hidden; unlike the other calls, batch errors are not passed to
        // handleApiError, so they get no retry.
        getView().hideProgress();

    }

    @Override
    public void fetchTransactions(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds) {
        // Marked pending before progress is shown, so a summary that finishes first does not hide
        // progress while this request still runs.
        isTransactionRequestPending = true;
        getView().showProgress();
        setLoadingTransactions(true);
        Observable<FeeTransactionModel> apiCall;
        if (isTutorFilterEnabled()) {
            // When isTutorFilterEnabled is true, this batch-aware endpoint gets the chosen tutor
            // (null for -1) and the joined batch ids. Otherwise the plain endpoint gets the
            // caretaker tutor id stored in the data manager, or null when that id is -1.
            apiCall = getDataManager()
                    .getFeeTransactionsForBatches(getDataManager().getAccessToken(), AppHelper.FeeStatus.UNPAID.getValue(), searchQuery, 20, offset, startDate, endDate,
                            selectedTutorId != -1 ? selectedTutorId : null,
                            DateUtils2.joinIds(selectedBatchIds)
                    );
        } else {
            apiCall = getDataManager()
                    .getFeeTransactions(getDataManager().getAccessToken(), AppHelper.FeeStatus.UNPAID.getValue(), searchQuery, 20, offset, startDate, endDate,
                            getDataManager().getCaretakerTutorId() != -1 ? getDataManager().getCaretakerTutorId() : null
                    );
        }
        // The error lambda captures the original arguments so a retry can repeat the same request.
        getCompositeDisposable().add(
                apiCall.subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                response -> onTransactionsLoaded(response),
                                throwable -> onTransactionsError(startDate, endDate, selectedTutorId, selectedBatchIds, throwable)
                        )
        );
    }

    private void onTransactionsLoaded(FeeTransactionModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // A short page means nothing is left to fetch. For example, with offset 40 a page of 20
        // items moves the offset to 60 and keeps paging on, while a page of 12 stops paging and
        // leaves the offset at 40.
        if (response.getTransactionList().size() < 20) {
            setHasMoreTransactions(false);
        } else {
            setHasMoreTransactions(true);
            offset += 20;
        }
        // The pending flag is cleared before hideLoadingIfIdle so the check treats this request as
        // finished.
        isTransactionRequestPending = false;
        hideLoadingIfIdle();
        setLoadingTransactions(false);
        getView().showTransactions(response.getTransactionList());
    }

    private void onTransactionsError(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        isTransactionRequestPending = false;
        hideLoadingIfIdle();
        setLoadingTransactions(false);
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        bundle.putInt("CARETAKER_TUTOR_ID", selectedTutorId);
        bundle.putSerializable("SELECTED_BATCH_IDS", selectedBatchIds);
        // The bundle keys match those retryApiCall reads back, and API_TRANSACTIONS routes the
        // retry to fetchTransactions.
        handleApiError((RetrofitException) throwable, bundle, "API_TRANSACTIONS");
    }

    @Override
    public void fetchUnpaidSummary(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds) {
        // Endpoint choice follows the same tutor-filter rule as fetchTransactions, with no paging
        // arguments.
        isSummaryRequestPending = true;
        getView().showProgress();
        Observable<UnpaidSummaryModel> summaryApiCall;
        if (isTutorFilterEnabled()) {
            summaryApiCall = getDataManager()
                    .getUnpaidSummaryForBatches(getDataManager().getAccessToken(), searchQuery, startDate, endDate, selectedTutorId != -1 ? selectedTutorId : null,
                            DateUtils2.joinIds(selectedBatchIds)
                    );
        } else {
            summaryApiCall = getDataManager()
                    .getUnpaidSummary(getDataManager().getAccessToken(), searchQuery, startDate, endDate, getDataManager().getCaretakerTutorId() != -1 ? getDataManager().getCaretakerTutorId() : null);
        }
        getCompositeDisposable().add(
                summaryApiCall.subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onSummaryLoaded,
                                throwable -> onSummaryError(startDate, endDate, selectedTutorId, selectedBatchIds, throwable)
                        ));
    }

    private void onSummaryLoaded(UnpaidSummaryModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // The summary is shown before its pending flag clears; progress stays up if transactions
        // are still loading.
        getView().showSummary(response);
        isSummaryRequestPending = false;
        hideLoadingIfIdle();
    }

    private void onSummaryError(String startDate, String endDate, int selectedTutorId, HashSet<Integer> selectedBatchIds, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        isSummaryRequestPending = false;
        hideLoadingIfIdle();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        bundle.putInt("CARETAKER_TUTOR_ID", selectedTutorId);
        bundle.putSerializable("SELECTED_BATCH_IDS", selectedBatchIds);
        handleApiError((RetrofitException) throwable, bundle, "API_SUMMARY");
    }

    @Override
    public void sendReminder(int recordId, int installmentId, int selectedTutorId) {
        getView().showProgress();
        // Here too, -1 means no tutor and is sent as null.
        getCompositeDisposable().add(getDataManager().sendFeeReminder(getDataManager().getAccessToken(), recordId, installmentId, selectedTutorId == -1 ? null : selectedTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onReminderSent(response),
                        throwable -> onReminderError(recordId, installmentId, selectedTutorId, throwable))
        );
    }

    private void onReminderSent(SendReminderModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().showToast("Reminder sent successfully !!");
        getView().hideProgress();
    }

    private void onReminderError(int recordId, int installmentId, int selectedTutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_RECORD_ID", recordId);
        bundle.putInt("PARAM_INSTALLMENT_ID", installmentId);
        bundle.putInt("CARETAKER_TUTOR_ID", selectedTutorId);
        handleApiError((RetrofitException) throwable, bundle, "API_REMINDER");
    }

    // Progress stays visible until both the transactions and the summary requests have finished.
    private void hideLoadingIfIdle() {
        if (!isTransactionRequestPending && !isSummaryRequestPending) {
            getView().hideProgress();
        }
    }

    @Override
    public boolean hasMoreTransactions() {
        return hasMoreTransactions;
    }

    public void setHasMoreTransactions(boolean hasMoreTransactions) {
        this.hasMoreTransactions = hasMoreTransactions;
    }

    @Override
    public boolean isLoadingTransactions() {
        return isLoadingTransactions;
    }

    public void setLoadingTransactions(boolean loadingTransactions) {
        isLoadingTransactions = loadingTransactions;
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public void resetOffset() {
        this.offset = 0;
    }

    @Override
    public void retryApiCall(Bundle bundle, String identifier) {
        // Identifiers match those set in the error handlers, and an unknown identifier does
        // nothing. The value stored under CARETAKER_TUTOR_ID goes back in as selectedTutorId. A
        // transactions retry reuses the current offset, which errors leave unchanged, so the same
        // page is requested again.
        switch (identifier) {
            case "API_SUMMARY":
                fetchUnpaidSummary(
                        bundle.getString("PARAM_START_DATE"),
                        bundle.getString("PARAM_END_DATE"),
                        bundle.getInt("CARETAKER_TUTOR_ID"),
                        (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS")
                );
                break;
            case "API_TRANSACTIONS":
                fetchTransactions(
                        bundle.getString("PARAM_START_DATE"),
                        bundle.getString("PARAM_END_DATE"),
                        bundle.getInt("CARETAKER_TUTOR_ID"),
                        (HashSet<Integer>) bundle.getSerializable("SELECTED_BATCH_IDS")
                );
                break;
            case "API_REMINDER":
                sendReminder(
                        bundle.getInt("PARAM_RECORD_ID"),
                        bundle.getInt("PARAM_INSTALLMENT_ID"),
                        bundle.getInt("CARETAKER_TUTOR_ID")
                );
                break;
        }
    }
}
