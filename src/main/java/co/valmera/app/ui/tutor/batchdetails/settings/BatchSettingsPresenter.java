/*
 * Drives the batch settings screen. Each network action shows progress, then calls DataManager
 * with the access token read at that moment, runs the request on the io scheduler and hands the
 * result to a private success or error handler on the ui scheduler. Every handler returns early
 * when the view has detached, and every subscription joins the shared CompositeDisposable. Error
 * handlers pack the call's arguments into a Bundle under a tag for handleError, and retryApiCall
 * reads the same tag and keys back to repeat the call, so the key strings in both places must
 * match.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BatchSettingsPresenter<V extends BatchSettingsView> extends BasePresenter<V> implements BatchSettingsMvpPresenter<V> {

    @Inject
    public BatchSettingsPresenter(DataManager dataManager,
                                  SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchBatchSettings(String batchCode) {
        // Progress is shown before subscribing, and both the success and error handlers hide it
        // again.
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getBatchSettings(getDataManager().getAccessToken(), batchCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSettingsLoaded, throwable -> onSettingsError(batchCode, throwable)));
    }

    /**
     * Only the inner settings object from the response is passed on to the view.
     */
    private void onSettingsLoaded(BatchSettingsModel response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showBatchSettings(response.getBatchSettings());
    }

    private void onSettingsError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        // The tag string doubles as the bundle key for the batch code, and retryApiCall reads it
        // back under that same key.
        bundle.putString("Batch_Settings_API", batchCode);
        handleError((RetrofitException) throwable, bundle, "Batch_Settings_API");
    }

    @Override
    public void updatePermission(String batchCode, BatchCoownerSettings.PERMISSIONS permission, boolean isEnabled) {
        getView().showProgress();
        // The permission change travels in a JSON body built by buildPermissionRequest, while the
        // batch code is passed separately.
        getCompositeDisposable().add(getDataManager().updateBatchPermission(getDataManager().getAccessToken(), batchCode, buildPermissionRequest(permission, isEnabled))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onPermissionUpdated(permission, response), throwable -> onPermissionUpdateError(permission, batchCode, isEnabled, throwable)));
    }

    private void onPermissionUpdated(BatchCoownerSettings.PERMISSIONS permission, BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showPermissionUpdated(permission);
    }

    private void onPermissionUpdateError(BatchCoownerSettings.PERMISSIONS permission, String batchCode, boolean isEnabled, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // The view learns which permission failed before the generic error handling runs.
        getView().showPermissionError(permission);
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        // The enum is stored as a Serializable, and retryApiCall casts it back to PERMISSIONS.
        bundle.putSerializable("param_permission", permission);
        bundle.putBoolean("param_permission_value", isEnabled);
        handleError((RetrofitException) throwable, bundle, "Update_Permission_API");
    }

    /**
     * Builds a body with a single property keyed by the permission's value string. For example,
     * isEnabled true gives that key the value 1, and false gives it 0.
     */
    private JsonObject buildPermissionRequest(BatchCoownerSettings.PERMISSIONS permission, boolean enabled) {
        JsonObject object = new JsonObject();
        object.addProperty(permission.getValue(), enabled ? 1 : 0);
        return object;
    }

    @Override
    public void deleteBatch(String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().deleteBatch(getDataManager().getAccessToken(), batchCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBatchDeleted, throwable -> onBatchDeleteError(batchCode, throwable)));
    }

    private void onBatchDeleted(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showBatchDeleted();
        getView().onSessionExpired();
    }

    private void onBatchDeleteError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        handleError((RetrofitException) throwable, bundle, "Delete_Batch_API");
    }

    @Override
    public boolean isTutor(int owner) {
        // True only when the given id equals the tutor id held by DataManager.
        return owner == getDataManager().getTutorId();
    }

    @Override
    public boolean isResourcesFeatureEnabled() {
        OrganizationDetails organizationDetails = getOrganizationDetails();
        // Missing organization details give false, and only the TriState.YES value counts as
        // enabled.
        return organizationDetails != null && organizationDetails.getIsResourcesFeature() == AppHelper.TriState.YES.getValue();
    }

    @Override
    public boolean isFeatureEnabled() {
        // Delegates, so this and isResourcesFeatureEnabled always return the same answer.
        return isResourcesFeatureEnabled();
    }

    @Override
    public void deleteCoowner(int batchId, int coownerId) {
        getView().showProgress();
        // The batch id is passed as its own argument, and the co-owner id goes in the JSON body
        // under "coownerId".
        getCompositeDisposable().add(getDataManager().deleteCoowner(getDataManager().getAccessToken(), batchId, buildCoownerRequest(coownerId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onCoownerDeleted, throwable -> onCoownerDeleteError(batchId, coownerId, throwable)));
    }

    private void onCoownerDeleted(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // On success the view shows the server's message rather than a fixed text.
        getView().showMessage(response.getMessage());
    }

    private void onCoownerDeleteError(int batchId, int coownerId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        // The server's error message is shown in a snackbar first, and then the shared error
        // handling runs.
        getView().showSnackbar(((RetrofitException) throwable).getErrorMessage());
        Bundle bundle = new Bundle();
        bundle.putInt("param_batch_id", batchId);
        bundle.putInt("param_cowner_id", coownerId);
        handleError((RetrofitException) throwable, bundle, "DELETE_COWNER_API");
    }

    @Override
    public void archiveBatch(String batchCode, int isArchive, int isForce) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().archiveBatch(getDataManager().getAccessToken(), buildArchiveRequest(batchCode, isArchive, isForce))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onBatchArchived(isForce, isArchive, response), throwable -> onArchiveError(batchCode, isArchive, isForce, throwable)));
    }

    /**
     * Only forced requests (isForce 1) update the archive status and show a toast. Every response,
     * forced or not, reaches showArchiveResult along with isForce. For example, isForce 1 with
     * isArchive 0 calls updateArchiveStatus(0), shows the "unarchived" toast, and then calls
     * showArchiveResult.
     */
    private void onBatchArchived(int isForce, int isArchive, ArchiveBatchesResponse response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        if (isForce == 1) {
            getView().updateArchiveStatus(isArchive);
            if (isArchive == 1) {
                getView().showToast("Batch Archived !\nYou can access this batch from side drawer!");
            } else {
                getView().showToast("Batch unarchived successfully!");
            }
        }
        getView().showArchiveResult(response.getData(), isForce);
    }

    private void onArchiveError(String batchCode, int isArchive, int isForce, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideProgress();
        getView().showSnackbar(((RetrofitException) throwable).getErrorMessage());
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        // These upper-case keys are the ones retryApiCall reads when it rebuilds the archive call.
        bundle.putInt("PARAM_IS_ARCHIVE", isArchive);
        bundle.putInt("PARAM_IS_FORCE", isForce);
        handleError((RetrofitException) throwable, bundle, "ARCHIVE_API");
    }

    private JsonObject buildCoownerRequest(int coownerId) {
        JsonObject object = new JsonObject();
        object.addProperty("coownerId", coownerId);
        return object;
    }

    /**
     * Sends all three values in one body. Note that isForce goes out under the name
     * "isForcefully".
     */
    private JsonObject buildArchiveRequest(String batchCode, int isArchive, int isForce) {
        JsonObject object = new JsonObject();
        object.addProperty("batchCode", batchCode);
        object.addProperty("isArchive", isArchive);
        object.addProperty("isForcefully", isForce);
        return object;
    }

    // Repeats the failed call named by the tag, using the parameters saved in the bundle
    @Override
    public void retryApiCall(Bundle bundle, String api) {
        // A tag that matches no branch does nothing. Each branch calls the public method again, so
        // the retry shows progress and subscribes just like the first attempt.
        if (api.equals("Batch_Settings_API")) {
            fetchBatchSettings(bundle.getString("Batch_Settings_API"));
        } else if (api.equals("Update_Permission_API")) {
            updatePermission(bundle.getString("param_batch_code"), (BatchCoownerSettings.PERMISSIONS) bundle.getSerializable("param_permission"), bundle.getBoolean("param_permission_value"));
        } else if (api.equals("Delete_Batch_API")) {
            deleteBatch(bundle.getString("param_batch_code"));
        } else if (api.equals("ARCHIVE_API")) {
            // Bundle.getInt gives 0 when a key is missing, so a bundle without these keys retries
            // as an unforced unarchive.
            archiveBatch(bundle.getString("param_batch_code"), bundle.getInt("PARAM_IS_ARCHIVE"), bundle.getInt("PARAM_IS_FORCE"));
        } else if (api.equals("DELETE_COWNER_API")) {
            // The key spelling "param_cowner_id" matches the one written in onCoownerDeleteError,
            // and both must change together.
            deleteCoowner(bundle.getInt("param_batch_id"), bundle.getInt("param_cowner_id"));
        }
    }
}
