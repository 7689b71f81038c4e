package co.valmera.app.ui.tutor.createbatch;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Creates a batch under the code the tutor chose (POST v2/batches/create/{batchCode}); a duplicate
 * names the batch it copies.
 */
public class CreateBatchPresenter<V extends CreateBatchMvpView> extends BasePresenter<V> {

    @Inject
    public CreateBatchPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * duplicateFrom is the code of the batch being duplicated, or null for a new batch.
     */
    public void createBatch(BatchBaseModel batch, String duplicateFrom) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .createBatch(getDataManager().getAccessToken(), buildCreateRequest(batch, duplicateFrom), batch.getBatchCode())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    getView().onBatchCreated(batch.getBatchCode());
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getView().hideProgress();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("param_batch", batch);
                    bundle.putString("param_duplicate_from", duplicateFrom);
                    handleApiError((RetrofitException) throwable, bundle, "Create_Batch_API");
                }));
    }

    private JsonObject buildCreateRequest(BatchBaseModel batch, String duplicateFrom) {
        JsonObject request = new JsonObject();
        request.addProperty("batchName", batch.getName());
        request.addProperty("batchStartDate", DateUtils2.formatDate(batch.getCreatedDate(),
                getView().getAppContext().getString(R.string.date_format_Z_gmt), "yyyy-MM-dd"));
        if (duplicateFrom != null) {
            request.addProperty("duplicateFrom", duplicateFrom);
        }
        return request;
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        if ("Create_Batch_API".equals(tag)) {
            createBatch(bundle.getParcelable("param_batch"), bundle.getString("param_duplicate_from"));
        }
    }
}
