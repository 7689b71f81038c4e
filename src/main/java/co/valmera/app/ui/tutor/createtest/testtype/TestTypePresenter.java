/*
 * Fetches the tutor's batches for the test-type screen and passes them to the view. loadBatches
 * shows progress, requests the batches with the stored access token on the IO scheduler and
 * delivers the result on the main scheduler; the subscription joins the composite disposable. Both
 * result paths return early if the view has detached; otherwise they hide progress first. An error
 * is passed on under the tag Batches_API, and retryApiCall reruns the fetch for that tag only.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class TestTypePresenter<V extends TestTypeMvpView> extends BasePresenter<V> implements TestTypeMvpPresenter<V> {

    @Inject
    public TestTypePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider,compositeDisposable);
    }


    /**
     * Call only while a view is attached, since getView() is used before any check.
     */
    public void loadBatches() {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getBatches(getDataManager().getAccessToken(), null, null)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(this::onBatchesFetched, this::onBatchesError)
        );
    }

    private void onBatchesFetched(BatchBaseListModel responseData) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        getView().onBatchesLoaded(responseData.getData());
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        handleApiError((RetrofitException) throwable, null, "Batches_API");
    }

    @Override
    public void retryApiCall(Bundle outState, String apiTag) {
        if (apiTag.equals("Batches_API")) {
            loadBatches();
        }
    }
}
