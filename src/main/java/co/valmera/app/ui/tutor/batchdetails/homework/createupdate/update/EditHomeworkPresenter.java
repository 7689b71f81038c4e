/*
 * Loads and updates one assignment for the current organisation through DataManager. The work runs
 * on the io scheduler, and results are handled on the ui scheduler. The activity must set the
 * homework id before calling loadHomeworkDetail or updateHomework, since both send it. Every
 * result handler returns early when no view is attached; otherwise results reach the view through
 * showAssignmentDetail, onHomeworkUpdated or toasts.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.homework.AssignmentDetailModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditHomeworkPresenter<V extends EditHomeworkMvpView> extends BasePresenter<V> implements EditHomeworkMvpPresenter<V> {

    /**
     * Stays 0 until setHomeworkId is called. The activity passes -1 when the extra is missing.
     */
    private int homeworkId;
    private String batchCode;

    @Inject
    public EditHomeworkPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public void loadHomeworkDetail() {
        getView().showProgress();

        // Subscriptions go into the CompositeDisposable that the constructor handed to the base
        // presenter.
        getCompositeDisposable().add(getDataManager().getAssignmentDetail(getDataManager().getCurrentOrgId(), homeworkId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDetailLoaded(response), throwable -> onDetailError(throwable)));
    }

    private void onDetailLoaded(AssignmentDetailModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showAssignmentDetail(response.getData());
    }

    private void onDetailError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Error loading");
        RetrofitException e = (RetrofitException) throwable;
        // The API_HW_DETAILS tag lets retryApiCall recognise this request and run
        // loadHomeworkDetail again.
        retryOnUnauthorized(e, null, "API_HW_DETAILS");
    }

    @Override
    public void updateHomework(JsonObject homeworkObject) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager().updateAssignment(getDataManager().getCurrentOrgId(), homeworkId, homeworkObject)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onUpdateSuccess(response), throwable -> onUpdateError(throwable)));
    }

    private void onUpdateSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // The response body is not read; the view's onHomeworkUpdated shows its toast and finishes
        // the screen.
        getView().onHomeworkUpdated();
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        RetrofitException e = (RetrofitException) throwable;
        // Failures show the error message carried by the RetrofitException instead of a fixed
        // text.
        getView().showToast(e.getErrorMessage());
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Only the detail load is retried by tag; updates are not replayed here.
        if (tag.equals("API_HW_DETAILS")) {
            loadHomeworkDetail();
        }
    }

}
