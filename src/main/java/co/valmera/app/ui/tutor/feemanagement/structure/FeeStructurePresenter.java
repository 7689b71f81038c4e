/*
 * Fetches a tutor's batches and updates a credit setting through the data manager on the IO
 * scheduler, delivering results on the UI scheduler. Each request shows progress first. Its
 * success or error callback hides progress, but only while a view is attached. Errors are stored
 * with their arguments in a Bundle under a tag and passed to handleApiError. retryApiCall later
 * reads that tag and Bundle and reissues the same call. A successful settings update triggers
 * fetchFeeSettings for the same tutor.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.GetBatchesModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class FeeStructurePresenter<V extends FeeStructureMvpView> extends BasePresenter<V>
    implements FeeStructureMvpPresenter<V> {

  @Inject
  public FeeStructurePresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void loadBatches(int tutorId) {
    getView().showProgress();
    // The original id is captured so that the error Bundle stores -1, not null. A retry then
    // repeats the same "no tutor id" request.
    final int valueToSend = tutorId;
    // A tutor id of -1 sends no tutor id
    getCompositeDisposable().add(getDataManager().getBatches(getDataManager().getAccessToken(), tutorId == -1?null:tutorId)
        .subscribeOn(getSchedulerProvider().getIoScheduler())
        .observeOn(getSchedulerProvider().getUiScheduler())
        .subscribe(this::onBatchesLoaded,
                throwable -> this.onBatchesLoadError(valueToSend, throwable)));
  }
  /**
   * If the screen was detached before the response arrived, the result is dropped and progress is
   * left to the detached view.
   */
  private void onBatchesLoaded(GetBatchesModel getBatchesModel) throws Exception {
    if (!isViewAttached()) return;
    getView().hideProgress();
    getView().showBatches(getBatchesModel.getBatchesModel());
  }

  private void onBatchesLoadError(int tutorId, Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    getView().hideProgress();
    final Bundle bundle = new Bundle();
    // The key and tag written here must match the ones read in retryApiCall; otherwise a retry
    // would load batches for tutor id 0.
    bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
    handleApiError((RetrofitException) throwable, bundle, "API_GET_BATCHES");

  }

  /**
   * Joins names with commas and no spaces, skipping the separator after the last item. For
   * example, A, B, C gives "A,B,C", a single batch gives its bare name, and an empty list gives
   * "".
   */
  @Override
  public String joinBatchNames(ArrayList<BatchBaseModel> batches) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int pos = 0; pos < batches.size(); pos++) {
      if (pos == batches.size() - 1)
        stringBuilder.append(batches.get(pos).getName());
      else {
        stringBuilder.append(batches.get(pos).getName());
        stringBuilder.append(",");
      }
    }
    return stringBuilder.toString();
  }



  private void onSettingsUpdated(int tutorId, BaseResponseModel baseResponseModel) throws Exception {
    if (!isViewAttached()) return;
    // Refetching with the same tutor id shows the screen the stored state rather than a locally
    // assumed one.
    fetchFeeSettings(tutorId);

    getView().hideProgress();

  }

  private void onSettingsUpdateError(int value, int status, int tutorId, Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    getView().hideProgress();
    final Bundle bundle = new Bundle();
    // All three arguments are saved so that retryApiCall can rebuild an identical update request.
    bundle.putInt("PARAM_SETTINGS_ID", value);
    bundle.putInt("PARAM_STATUS", status);
    bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
    handleApiError((RetrofitException) throwable, bundle, "API_UPDATE_EZCRED_STATUS");
  }

  /**
   * Builds the request body; for example, value 7 and status 1 give {"id":7,"ezEMIAvailable":1}.
   */
  private JsonObject buildSettingsRequest(int value, int status) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("id", value);

    jsonObject.addProperty("ezEMIAvailable", status);

    return jsonObject;
  }

  /**
   * Keys absent from the bundle read back as 0, so a bundle built elsewhere without them would
   * retry with zeros.
   */
  @Override
  public void retryApiCall(Bundle bundle, String tag) {
    // API_GET_BATCHES and API_UPDATE_EZCRED_STATUS are retried here; other tags are ignored.
    switch (tag) {


      case "API_GET_BATCHES": {
        final int valueToSend = bundle.getInt("CARETAKER_TUTOR_ID");
        loadBatches(valueToSend);
        break;
      }

      case "API_UPDATE_EZCRED_STATUS": {
        updateEzCreditSettings(bundle.getInt("PARAM_SETTINGS_ID"), bundle.getInt("PARAM_STATUS"),
            bundle.getInt("CARETAKER_TUTOR_ID"));
        break;
      }


    }
  }

  @Override
  public void updateEzCreditSettings(int value, int status, int tutorId) {
    getView().showProgress();
    // As in loadBatches, a tutor id of -1 is sent as null, and the raw tutorId is kept for the
    // callbacks.
    getCompositeDisposable().add(getDataManager().updateEzCredit(getDataManager().getAccessToken(), buildSettingsRequest(value, status),tutorId == -1?null:tutorId)
            .subscribeOn(getSchedulerProvider().getIoScheduler())
            .observeOn(getSchedulerProvider().getUiScheduler())
            .subscribe(baseResponseModel -> onSettingsUpdated(tutorId, baseResponseModel),
                    throwable -> onSettingsUpdateError(value, status, tutorId, throwable)));
  }
}
