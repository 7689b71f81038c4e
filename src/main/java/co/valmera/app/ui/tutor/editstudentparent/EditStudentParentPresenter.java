/*
 * Holds the user being edited, plus the name, mobile and batch code the screen sets, and sends
 * them to the server. updateProfile builds a JSON body from these fields at call time, so the
 * setters must run first. deleteParent sends a student and parent id pair. Both requests run on
 * the io scheduler, deliver on the ui scheduler and join the composite disposable. On success the
 * view hides progress, shows a toast, gets onSessionExpired and then the matching result callback.
 * On failure the error goes to handleApiError with a tag.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditStudentParentPresenter<V extends EditStudentParentMvpView> extends BasePresenter<V> implements EditStudentParentMvpPresenter<V> {

    private UserBaseModel user;
    /**
     * These stay null until their setters run. A null or empty mobile or batch code is left out of
     * the request, and name and mobile are echoed back to onProfileUpdated.
     */
    private String name, mobile, batchCode;

    @Inject
    public EditStudentParentPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void retryApiCall(Bundle params, String apiTag) {
        // The retry reuses the name, mobile and batch code still held here, so nothing is read
        // from params.
        if (apiTag.equals("Edit_Profile_API")) {
            updateProfile();
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public UserBaseModel getUser() {
        return user;
    }

    @Override
    public void setUser(UserBaseModel user) {
        this.user = user;
    }

    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public void updateProfile() {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager().updateProfile(getDataManager().getAccessToken(), buildUpdateParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleUpdateResponse, this::handleUpdateError));
    }

    private void handleUpdateResponse(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().showToast("Profile Updated Successfully");

        // onSessionExpired runs before the result callback, which in the edit screen finishes the
        // activity.
        getView().onSessionExpired();
        getView().onProfileUpdated(name, mobile);
    }

    private void handleUpdateError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        // No bundle is needed because a retried update rebuilds its body from the stored fields.
        handleApiError((RetrofitException) throwable, null, "Edit_Profile_API");
    }

    @Override
    public void deleteParent(int studentId, int parentId) {
        getView().showProgress();

        // The error lambda captures both ids so they can be put into the error bundle.
        getCompositeDisposable().add(getDataManager().deleteParent(getDataManager().getAccessToken(), studentId, parentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleDeleteResponse, throwable -> handleDeleteError(studentId, parentId, throwable)));
    }

    private void handleDeleteResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().showToast("Parent Deleted Successfully");

        getView().onSessionExpired();
        getView().onParentDeleted();
    }

    private void handleDeleteError(int studentId, int parentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        Bundle param = new Bundle();
        param.putInt("PARAM_STUDENT_ID", studentId);
        param.putInt("PARAM_PARENT_ID", parentId);

        handleApiError((RetrofitException) throwable, param, "Delete_Parent_API");
    }


    /////////////////////////////////////////////////////// REQUEST BUILDERS ///////////////////////////////////////////////
    private JsonObject buildUpdateParams() {
        JsonObject paramObject = new JsonObject();
        // name is always added. When it is null, Gson stores a JSON null.
        paramObject.addProperty("name", name);

        // Example: "919876543210" is sent as given, while a null mobile, as set for signed-up
        // users, omits the key entirely.
        if (!TextUtils.isEmpty(mobile)) {
            paramObject.addProperty("mobile", mobile);
        }

        // userId and type come from the user set at start. If setUser never ran, getUser returns
        // null and this line throws.
        paramObject.addProperty("userId", getUser().getId());
        paramObject.addProperty("type", getUser().getType());

        // Added only when the screen was opened with a non-empty batch code.
        if (!TextUtils.isEmpty(getBatchCode())){
            paramObject.addProperty("batchCode", getBatchCode());
        }

        return paramObject;
    }
}
