/*
 * Drives the view for one student's homework. It loads that student's detail, updates its status
 * with a JSON body, and sends a reminder. Each is an Rx request on the IO scheduler whose result
 * is handled on the main scheduler. The handlers return early if the view is detached and
 * otherwise hide progress first. Error handlers save the homework and student ids in a Bundle
 * under an API name, which retryApiCall switches on to replay the call. The status body is kept in
 * a field instead, because the Bundle holds only ids. The class also supplies file name, extension
 * and blurred preview URL helpers and stores a batch code.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.homework.AssignmentStudentDetailModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class StudentHwPresenter<V extends StudentHwView> extends BasePresenter<V>
        implements StudentHwMvpPresenter<V> {

    /**
     * Set through setBatchCode and read back through getBatchCode; none of the requests here uses
     * it.
     */
    private String batchCode;

    /**
     * The last body passed to updateStatus, which retryApiCall resends for "API_STU_STATUS". Each
     * call overwrites it, so a retry sends the most recent body.
     */
    private JsonObject statusPayload;

    @Inject
    public StudentHwPresenter(DataManager dataManager,
                              SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadStudentDetail(int homeworkId, int studentId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().getStudentHomeworkDetail(getDataManager().getAuthToken(), homeworkId, studentId)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        assignmentStudentDetailModel -> onDetailLoaded(assignmentStudentDetailModel),
                        throwable -> onDetailError(homeworkId, studentId, throwable)
                ));
    }

    private void onDetailLoaded(AssignmentStudentDetailModel assignmentStudentDetailModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // When data is null, the handler only hides progress, and the view gets neither a detail
        // nor an error.
        if (assignmentStudentDetailModel.getData() != null) {
            getView().hideProgress();
            getView().showStudentDetail(assignmentStudentDetailModel.getData());
        } else {
            getView().hideProgress();
        }
    }

    private void onDetailError(int homeworkId, int studentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showToast("Error loading");

        // These keys must match the "API_STU_DETAIL" branch of retryApiCall.
        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", homeworkId);
        data.putInt("PARAM_ST_ID", studentId);

        handleApiError((RetrofitException) throwable, data, "API_STU_DETAIL");

        // After the toast and the API error handling, the view is also told that the detail
        // failed.
        getView().showDetailError();
    }

    @Override
    public void updateStatus(int homeworkId, int studentId, JsonObject body) {
        getView().showProgress();
        // The body is stored before the request so that it is still available if this call fails
        // and is retried.
        this.statusPayload = body;
        getCompositeDisposable().add(getDataManager().updateStudentHomeworkStatus(getDataManager().getAuthToken(), homeworkId, studentId, body)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        baseResponseModel -> onStatusUpdated(baseResponseModel),
                        throwable -> onStatusError(homeworkId, studentId, throwable)
                ));
    }

    private void onStatusUpdated(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().onStatusUpdated();
    }

    private void onStatusError(int homeworkId, int studentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // No toast is shown here, unlike a failed detail load.
        getView().hideProgress();
        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", homeworkId);
        data.putInt("PARAM_ST_ID", studentId);

        handleApiError((RetrofitException) throwable, data, "API_STU_STATUS");
    }

    @Override
    public void sendReminder(int homeworkId, int studentId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().sendHomeworkReminder(getDataManager().getAuthToken(), homeworkId, studentId)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        baseResponseModel -> onReminderSent(baseResponseModel),
                        throwable -> onReminderError(homeworkId, studentId, throwable)
                ));

    }

    private void onReminderSent(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // A message from the server takes priority over the fixed success text.
        if (baseResponseModel.getMessage() != null) {
            getView().showToast(baseResponseModel.getMessage());
        } else {
            getView().showToast("Success! Reminder sent successfully as notification!");
        }
    }

    private void onReminderError(int homeworkId, int studentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", homeworkId);
        data.putInt("PARAM_ST_ID", studentId);

        handleApiError((RetrofitException) throwable, data, "API_STU_REMIND");
    }

    @Override
    public void retryApiCall(Bundle data, String apiName) {
        // API names not listed here are ignored. Status retries take the body from statusPayload
        // rather than from the Bundle.
        switch (apiName) {
            case "API_STU_DETAIL":
                loadStudentDetail(data.getInt("PARAM_HW_ID"),
                        data.getInt("PARAM_ST_ID"));
                break;

            case "API_STU_STATUS":
                updateStatus(data.getInt("PARAM_HW_ID"),
                        data.getInt("PARAM_ST_ID"),
                        statusPayload);
                break;

            case "API_STU_REMIND":
                sendReminder(data.getInt("PARAM_HW_ID"),
                        data.getInt("PARAM_ST_ID"));
                break;
        }
    }

    @Override
    public int getStudentCount() {
        // Delegates straight to DataManager; nothing here caches the count.
        return getDataManager().getStudentCount();
    }

    @Override
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Keeps the leading dot, as FileUtils' extension checks take it: "x.y" gives ".y". A string
     * with no dot gives an empty string.
     */
    @Override
    public String getFileExtension(String path) {
        // With several dots only the last one counts, so "a.tar.gz" gives ".gz".
        int dotIndex = path.lastIndexOf(".");
        return dotIndex < 0 ? "" : path.substring(dotIndex);
    }

    @Override
    public String getBatchCode() {
        return this.batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public String getBlurredPreviewUrl(String url) {
        // Inserts a blurred 300x300 transformation right after the "upload/" path segment
        String transformation = "w_300,h_300,e_blur:500/";
        // This is the index just past "upload/". For "a/upload/b.jpg", indexOf gives 2, and adding
        // the 7 characters of "upload/" gives 9, where "b.jpg" starts.
        int index = url.indexOf("upload/") + "upload/".length();
        return DateUtils2.addTransformation(url, transformation, index);
    }
}
