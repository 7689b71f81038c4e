/*
 * Loads upcoming fee data and pushes it to UpcomingView: a summary, 20-row pages of transactions
 * and a name-sorted batch list, plus sending reminders. Each request runs on the io scheduler, is
 * observed on the ui scheduler, and is added to the shared CompositeDisposable. Each result
 * handler returns early when the view is detached. Summary and transactions share the progress
 * indicator through two flags, while offset, canLoadMore and loading carry paging state between
 * calls. Failures pack the request's arguments into a Bundle with an API tag, so retryApiCall can
 * reissue the same call.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.payments.SendReminderModel;
import co.valmera.app.data.model.payments.transactions.FeeTransactionModel;
import co.valmera.app.data.model.payments.transactions.UpcomingSummaryModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

public class UpcomingPresenterImpl<V extends UpcomingView> extends BasePresenter<V> implements UpcomingPresenter<V> {
    /**
     * There is one flag per request, and progress hides only when both are false, whichever
     * request finishes last.
     */
    private boolean transactionsLoading, summaryLoading;

    /**
     * This is the offset of the next page to request; it grows by 20 after each full page, and
     * only resetOffset sets it back to 0.
     */
    private int offset = 0;
    private boolean canLoadMore = true;
    /**
     * This is exposed through isLoading for paging; only the transactions request sets it.
     */
    private boolean loading = false;
    /**
     * Both the summary and the transactions requests send this value; it stays null until
     * setSearchQuery is called, and a new value affects only requests started afterwards.
     */
    private String searchQuery;

    @Inject
    public UpcomingPresenterImpl(DataManager dataManager,
                                 SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchBatches(int tutorId) {
        getView().showProgress();
        // A tutorId of -1 means no tutor, so null is passed in its place; the third argument is
        // always null here.
        getCompositeDisposable().add(getDataManager().getTotalBatches(getDataManager().getAccessToken(), tutorId == -1 ? null : String.valueOf(tutorId), null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBatchesFetched, this::onBatchesError)
        );
    }

    private void onBatchesFetched(TotalBatchesModel batches) throws Exception{
        if(!isViewAttached()){
            return;
        }

        getView().hideProgress();
        // An empty or partial response only hides progress and leaves the view's batches
        // unchanged.
        if(batches == null || batches.getTotalBatches() == null || batches.getTotalBatches().getBatchesList() == null) return;
        // Sorts the response's own list in place, ignoring case, so "algebra" comes before
        // "Biology".
        Collections.sort(batches.getTotalBatches().getBatchesList(), UpcomingPresenterImpl::compareBatchesByName);
        getView().setBatches(batches.getTotalBatches().getBatchesList());
    }

    private static int compareBatchesByName(BatchList b1, BatchList b2) {
        return b1.getName().toLowerCase().compareTo(b2.getName().toLowerCase());
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if(!isViewAttached()){
            return;
        }

        // Batch failures only hide progress and are not passed to handleApiError, so no retry is
        // offered for them.
        getView().hideProgress();
    }

    @Override
    public void fetchTransactions(String startDate, String endDate, int tutorId, HashSet<Integer> selectedBatchIds) {
        // The flag is set before the request starts, so a summary that finishes first cannot hide
        // progress early. The current offset is read when the request is built, so later changes
        // don't affect this call.
        transactionsLoading = true;
        getView().showProgress();
        setLoading(true);
        // Tutors pass the chosen caretaker tutor and batch filter; otherwise the stored caretaker tutor id is used
        getCompositeDisposable().add(
                (isTutor() ?
                        getDataManager().getFeeTransactions(getDataManager().getAccessToken(), AppHelper.FeeStatus.UPCOMING.getValue(), searchQuery, 20, offset, startDate, endDate, tutorId != -1 ? tutorId : null, DateUtils2.toQueryParam(selectedBatchIds))
                        : getDataManager().getFeeTransactions(getDataManager().getAccessToken(), AppHelper.FeeStatus.UPCOMING.getValue(), searchQuery, 20, offset, startDate, endDate, getDataManager().getCaretakerTutorId() != -1 ? getDataManager().getCaretakerTutorId() : null))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onTransactionsFetched, e -> onTransactionsError(startDate, endDate, tutorId, selectedBatchIds, e))
        );
    }

    private void onTransactionsError(String startDate, String endDate, int tutorId, HashSet selectedBatchIds, Throwable throwable) throws Exception {
        if(!isViewAttached()){
            return;
        }

        // Clearing both this request's flag and loading lets isLoading report false again, so
        // another page request can be made.
        transactionsLoading = false;
        checkLoadingComplete();
        setLoading(false);

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        // The tutorId is stored as given, -1 included, so a retry maps it to null the same way.
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        // The batch set is stored as a Serializable, and retryApiCall casts it back to
        // HashSet<Integer>.
        bundle.putSerializable("SELECTED_BATCH_IDS", selectedBatchIds);
        // Any other error, such as one thrown while showing a page, is shown as the generic error.
        handleApiError(throwable instanceof RetrofitException ? (RetrofitException) throwable : null, bundle, "API_TRANSACTIONS");
    }

    @Override
    public void fetchSummary(String startDate, String endDate, int tutorId, HashSet<Integer> selectedBatchIds) {
        // Unlike fetchTransactions, this touches neither loading nor offset, so the summary never
        // changes paging state.
        summaryLoading = true;
        getView().showProgress();
        getCompositeDisposable().add(
                (isTutor() ?
                        getDataManager().getUpcomingSummary(getDataManager().getAccessToken(), searchQuery, startDate, endDate, tutorId != -1 ? tutorId : null, DateUtils2.toQueryParam(selectedBatchIds))
                        : getDataManager().getUpcomingSummary(getDataManager().getAccessToken(), searchQuery, startDate, endDate, getDataManager().getCaretakerTutorId() != -1 ? getDataManager().getCaretakerTutorId() : null))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onSummaryFetched, e -> onSummaryError(startDate, endDate, tutorId, selectedBatchIds, e))
        );
    }

    private void onSummaryError(String startDate, String endDate, int tutorId, HashSet selectedBatchIds, Throwable throwable) throws Exception {
        if(!isViewAttached()){
            return;
        }

        summaryLoading = false;
        checkLoadingComplete();

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_START_DATE", startDate);
        bundle.putString("PARAM_END_DATE", endDate);
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        bundle.putSerializable("SELECTED_BATCH_IDS", selectedBatchIds);
        handleApiError(throwable instanceof RetrofitException ? (RetrofitException) throwable : null, bundle, "API_SUMMARY");
    }

    private void onTransactionsFetched(FeeTransactionModel feeTransactionResponse) throws Exception {
        if(!isViewAttached()){
            return;
        }

        // A page shorter than 20 rows counts as the last one. For example, from offset 0 a 20-row
        // page sets canLoadMore and moves offset to 20; a following 7-row page clears canLoadMore
        // and leaves offset at 20.
        if (feeTransactionResponse.getTransactionList().size() < 20) {
            setCanLoadMore(false);
        } else {
            setCanLoadMore(true);
            offset += 20;
        }
        transactionsLoading = false;
        checkLoadingComplete();
        setLoading(false);
        // The view gets only this page's rows, after offset and canLoadMore are already updated.
        getView().setTransactions(feeTransactionResponse.getTransactionList());
    }

    private void onSummaryFetched(UpcomingSummaryModel upcomingSummaryModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The view is updated before the flag is cleared, so progress hides only after the summary
        // is shown.
        getView().setSummary(upcomingSummaryModel);
        summaryLoading = false;
        checkLoadingComplete();
    }

    // Progress is hidden only after both the transactions and the summary requests have finished
    private void checkLoadingComplete() {
        if (!transactionsLoading && !summaryLoading)
            getView().hideProgress();
    }

    @Override
    public void sendReminder(int id, int installmentId, int tutorId) {
        // Reminders share the progress indicator but not the loading flags, so their own handlers
        // hide progress directly.
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().sendReminder(getDataManager().getAccessToken(), id, installmentId, tutorId == -1 ? null : tutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onReminderSent, e -> onReminderError(id, installmentId, tutorId, e))
        );
    }

    private void onReminderError(int id, int installmentId, int tutorId, Throwable throwable) throws Exception {
        if(!isViewAttached()){
            return;
        }

        getView().hideProgress();
        Bundle bundle = new Bundle();
        // These keys match what retryApiCall reads for the API_REMINDER tag; tutorId keeps -1 as
        // given.
        bundle.putInt("PARAM_RECORD_ID", id);
        bundle.putInt("PARAM_INSTALLMENT_ID", installmentId);
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        handleApiError((RetrofitException) throwable, bundle, "API_REMINDER");
    }

    private void onReminderSent(SendReminderModel sendReminderModel) throws Exception {
        if (!isViewAttached())
            return;

        getView().showToast("Reminder sent successfully !!");
        getView().hideProgress();
    }

    @Override
    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * This setter is public but not on the interface; here only onTransactionsFetched calls it.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    @Override
    public void resetOffset() {
        this.offset = 0;
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // Reissues the call named by the tag with the values its error handler stored; an unknown
        // tag does nothing.
        switch (apiTag){
            case "API_REMINDER": sendReminder(bundle.getInt("PARAM_RECORD_ID"), bundle.getInt("PARAM_INSTALLMENT_ID"), bundle.getInt("CARETAKER_TUTOR_ID")); break;
            case "API_SUMMARY": fetchSummary(bundle.getString("PARAM_START_DATE"), bundle.getString("PARAM_END_DATE"), bundle.getInt("CARETAKER_TUTOR_ID"),
                    (HashSet<Integer>)bundle.getSerializable("SELECTED_BATCH_IDS")); break;
            case "API_TRANSACTIONS": fetchTransactions(bundle.getString("PARAM_START_DATE"), bundle.getString("PARAM_END_DATE"), bundle.getInt("CARETAKER_TUTOR_ID"),
                    (HashSet<Integer>)bundle.getSerializable("SELECTED_BATCH_IDS"));
        }
    }
}
