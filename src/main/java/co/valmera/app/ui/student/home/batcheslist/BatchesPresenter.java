/*
 * Loads the batch list in pages of 30 and sends join requests by batch code on behalf of the view.
 * offset, hasMorePages and isLoadingMore are its paging state. fetchBatches resets them on a
 * refresh and marks a load pending, and onBatchListSuccess moves offset and decides whether more
 * pages remain. The fragment reads the two flags before fetching the next page. Network work runs
 * on the io scheduler and results come back on the UI thread, where each handler first checks that
 * the view is still attached. Errors go to handleApiError with a tag that retryApiCall matches.
 */
package co.valmera.app.ui.student.home.batcheslist;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class BatchesPresenter<V extends BatchesListView> extends BasePresenter<V>
        implements BatchesMvpPresenter<V> {

    /**
     * Start index of the next page; it grows by 30 only after a full page.
     */
    private int offset = 0;
    private boolean hasMorePages = true;
    /**
     * Set true when a list fetch starts and false when its successful result is handled.
     */
    private boolean isLoadingMore = false;

    @Inject
    public BatchesPresenter(DataManager dataManager,
                           SchedulerProvider schedulerProvider,
                           CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchBatches(boolean isRefresh, String searchQuery, String sortBy) {
        // Progress shows for every fetch, first page or next.
        getView().showProgress();

        if (isRefresh) {
            // A refresh restarts at offset 0 and reopens paging before the request is built, so
            // the request below uses the reset offset.
            resetPagination();
        }

        setLoadingMore(true);

        // Page size is 30; a user id of -1 is sent as null
        getCompositeDisposable().add(getDataManager()
                .fetchBatches(getDataManager().getOrgId(), 30, offset, searchQuery,sortBy,
                        getDataManager().getUserId() == -1 ?
                                null : getDataManager().getUserId(), null)
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(batchesListingModel -> onBatchListSuccess(isRefresh, batchesListingModel),
                        throwable -> onBatchListError(throwable)));
    }

    /**
     * Returns early if the view was detached while the request ran.
     */
    private void onBatchListSuccess(boolean isRefresh, BatchesListingModel batchesListingModel) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();
        if (batchesListingModel != null && batchesListingModel.getTotalBatches() != null
                && batchesListingModel.getTotalBatches().getBatchList() != null) {

            // Example: a first page of 30 rows keeps paging open and moves offset from 0 to 30. A
            // next page of 12 rows then closes paging and leaves offset at 30. A null response or
            // list leaves the paging state as it was.
            if (batchesListingModel.getTotalBatches().getBatchList().size() < 30) {
                setHasMorePages(false);
            } else {
                setHasMorePages(true);
                offset += 30;
            }
        }

        getView().hideProgress();
        setLoadingMore(false);
        // isRefresh tells the view whether this page started from offset 0.
        getView().showBatches(batchesListingModel.getTotalBatches(), isRefresh);
    }

    private void onBatchListError(Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();

        // No bundle is passed; the tag lets retryApiCall recognise the list call.
        handleApiError((RetrofitException) throwable, null, "Batch_List_API");
    }

    @Override
    public void requestBatch(String batchCode) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .requestBatch(getDataManager().getOrgId(), batchCode,
                        getDataManager().getUserId() == -1 ?
                                null : getDataManager().getUserId())
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(baseResponseModel -> onBatchRequestSuccess(baseResponseModel),
                        throwable -> onBatchRequestError(batchCode, throwable)));
    }

    private void onBatchRequestSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();
        // The server's message is shown to the user as a toast.
        getView().showToast(baseResponseModel.getMessage());
    }

    private void onBatchRequestError(String batchCode, Throwable throwable) throws Exception {
        if(!isViewAttached())
            return;

        getView().hideProgress();

        // The failed code is saved under param_batch_code so a retry through retryApiCall resends
        // the same code.
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code",batchCode);
        handleApiError((RetrofitException) throwable, bundle, "Batch_Request_API");


    }

    @Override
    public boolean hasMorePages() {
        return hasMorePages;
    }

    public void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    @Override
    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * Used for refreshes. isLoadingMore is left for fetchBatches to set.
     */
    public void resetPagination() {
        offset = 0;
        setHasMorePages(true);
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // Matches the tags given to handleApiError; the request tag resends the code saved in the
        // bundle.
        if (apiTag.equals("Batch_List_API")) {

        } else if (apiTag.equals("Batch_Request_API")) {
            requestBatch(bundle.getString("param_batch_code"));
        }
    }
}
