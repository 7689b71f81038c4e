/*
 * Sends a batch edit to the server and reports the outcome to the attached view. updateBatch shows
 * progress, builds a JSON body from the new details and subscribes to the data manager's update
 * call. The call runs on the io scheduler and its result is observed on the UI scheduler, and the
 * subscription goes into the shared composite disposable. On success the view receives the
 * submitted batch rather than the response. On error the old code and new batch are packed into a
 * bundle tagged "Update_Info_Batch_API", which retryApiCall reads to repeat the same request.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class UpdateBatchPresenter<V extends UpdateBatchMvpView> extends BasePresenter<V> implements UpdateBatchMvpPresenter<V> {

    @Inject
    public UpdateBatchPresenter(DataManager dataManager,
                                SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void updateBatch(String oldBatchId, BatchBaseModel newBatch) {
        // Progress is hidden again in either handler, but only while a view is still attached.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .updateBatchInfo(getDataManager().getAccessToken(), oldBatchId,
                        buildUpdateRequest(newBatch))
                .subscribeOn(getSchedulerProvider().ioThread())
                .observeOn(getSchedulerProvider().uiThread())
                .subscribe(response -> onUpdateSuccess(newBatch, response),
                        throwable -> onUpdateError(oldBatchId, newBatch, throwable)));
    }

    /**
     * The server response is not read; the view is told about the batch that was submitted.
     */
    private void onUpdateSuccess(BatchBaseModel newBatch, BaseResponseModel response) throws Exception {
        // If the view detached during the request, the result is dropped without touching it.
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onBatchUpdateSuccess(newBatch);
        // Called right after the success callback, so it runs once per accepted update.
        getView().onSessionExpired();

    }

    private void onUpdateError(String oldBatchId, BatchBaseModel newBatch, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", oldBatchId);
        bundle.putParcelable("param_batch", newBatch);
        // The bundle keys and the tag match what retryApiCall reads back.
        handleApiError((RetrofitException) throwable, bundle, "Update_Info_Batch_API");
        getView().hideProgress();
    }

    private JsonObject buildUpdateRequest(BatchBaseModel newBatch) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchName", newBatch.getName());
        jsonObject.addProperty("batchCode", newBatch.getBatchCode());

        // subjectIds is sent only when the subject list is non-null; an empty list sends an empty
        // array, and subjects with ids 3 and 7 send [3, 7].
        if (newBatch.getSubjects() != null) {
            JsonArray subjectsArray = new JsonArray();
            for (NameId subject : newBatch.getSubjects()) {
                subjectsArray.add(subject.getId());
            }
            jsonObject.add("subjectIds", subjectsArray);
        }

        String createdDate = newBatch.getCreatedDate();
        String originalFormat = getView().getAppContext().getString(R.string.date_format_Z_gmt);
        String targeFormat = "yyyy-MM-dd";
        // Converts the created date from the pattern held in the date_format_Z_gmt string resource
        // to yyyy-MM-dd; the same value is then sent under both start keys.
        createdDate = DateUtils2.formatDate(createdDate, originalFormat, targeFormat);
        jsonObject.addProperty("batchStartTS", createdDate);
        jsonObject.addProperty("batchStartDate", createdDate);
        return jsonObject;
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Only requests tagged by onUpdateError are replayed; any other tag is ignored.
        if (tag.equals("Update_Info_Batch_API")) {
            String oldBatchId = bundle.getString("param_batch_code");
            BatchBaseModel newBatch = bundle.getParcelable("param_batch");
            updateBatch(oldBatchId, newBatch);
        }
    }

}
