/*
 * Loads an assignment's details and a paged list of its students, changes the status of chosen
 * students, and deletes the assignment. Each of these is one Rx request that runs on the IO
 * scheduler and reports back on the main scheduler. Every request shows progress first. Its
 * success and error handlers return early when the view is detached, and otherwise hide progress
 * before updating the view. Each error handler stores the request's arguments in a Bundle under an
 * API name, and retryApiCall reads that Bundle to replay the same call. The paging fields are kept
 * in step by loadStudents, its success handler and resetOffset.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.homework.AssignmentDetailModel;
import co.valmera.app.data.model.homework.AssignmentStudentModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class HomeworkDetailPresenter<V extends HomeworkDetailMvpView> extends BasePresenter<V>
        implements HomeworkDetailMvpPresenter<V> {

    /**
     * Offset of the next student page to request. It moves forward by limit only after a full page
     * arrives, and returns to 0 in resetOffset.
     */
    private int offset = 0;
    /**
     * Page size sent with each student request. It is also the threshold for deciding whether more
     * pages remain.
     */
    private int limit = 20;
    /**
     * Starts true so the first page can be fetched. It is set false once a page comes back shorter
     * than limit.
     */
    private boolean mHasMore = true;

    /**
     * True while a student page request is in flight. loadStudents sets it, and the student
     * success and error handlers clear it after their attached check.
     */
    private boolean loading = false;

    @Inject
    public HomeworkDetailPresenter(DataManager dataManager,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadHomeworkDetail(int homeWorkId, String batchCode) {
        getView().showProgress();
        // batchCode is not part of this request; it is carried only so a failed load can be
        // retried with the same arguments.
        getCompositeDisposable().add(getDataManager().getHomeworkDetail(getDataManager().getAuthToken(), homeWorkId)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        this::onDetailsLoaded,
                        throwable -> onDetailsError(homeWorkId, batchCode, throwable)
                ));
    }

    private void onDetailsLoaded(AssignmentDetailModel assignmentDetailModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showDetails(assignmentDetailModel.getData());
    }

    private void onDetailsError(int homeWorkId, String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showToast("Error loading");

        // These keys match the ones retryApiCall reads for "API_HW_DETAILS", so both places must
        // change together.
        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", homeWorkId);
        data.putString("PARAM_BATCH_CODE", batchCode);

        handleApiError((RetrofitException) throwable, data, "API_HW_DETAILS");
        // Of the four error handlers, only this one also offers the view a retry option, after the
        // API error handling.
        getView().showRetryOption();
    }

    @Override
    public void loadStudents(boolean clear, int hwId, String searchStudent, String status) {
        // Resetting before the request is built matters, because offset is read when the request
        // is created. With clear set, offset 0 is requested and has-more is set back to true.
        if (clear) {
            resetOffset();
        }

        // The flag set by setLoading is the one returned by isLoading.
        setLoading(true);
        getView().showProgress();
        // The paging arguments are limit and the current offset; for example, limit 20 with offset
        // 40 asks for the third page.
        getCompositeDisposable().add(getDataManager().getHomeworkStudents(getDataManager().getAuthToken(), hwId, limit, offset, searchStudent, status)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        assignmentStudentModel -> onStudentsLoaded(clear, assignmentStudentModel),
                        throwable -> onStudentsError(hwId, searchStudent, status, clear, throwable)
                ));

    }

    private void onStudentsLoaded(boolean clear, AssignmentStudentModel assignmentStudentModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        setLoading(false);
        // A missing data object or student list leaves offset and has-more unchanged and skips
        // showStudents; the handler only hides progress.
        if (assignmentStudentModel.getData() != null && assignmentStudentModel.getData().getStudents() != null) {
            int nStudents = assignmentStudentModel.getData().getStudents().size();
            // A short page ends paging and a full page moves offset forward. With limit 20, a page
            // of 20 keeps has-more true and moves offset from 0 to 20. A following page of 7, or
            // an empty page, clears has-more and leaves offset at 20.
            if (nStudents < limit) {
                setHasMore(false);
            } else {
                setHasMore(true);
                offset += limit;
            }

            getView().hideProgress();
            // The clear flag is passed as the view's showAll argument, which tells it whether this
            // load started with a reset.
            getView().showStudents(clear, assignmentStudentModel.getData());
        } else {
            getView().hideProgress();
        }
    }

    private void onStudentsError(int hwId, String searchStudent, String status, boolean clear, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Offset is not moved on failure. Replaying with clear false therefore asks for the page
        // that failed, provided no other load ran in the meantime.
        setLoading(false);
        getView().hideProgress();
        getView().showToast("Error loading");

        // These keys must match the "API_HW_STUDENTS" branch of retryApiCall.
        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", hwId);
        data.putString("PARAM_HW__STUDENT_SEARCH", searchStudent);
        data.putString("PARAM_HW__STUDENT_STATUS", status);
        data.putBoolean("PARAM_STUDENT_CLEAR", clear);

        handleApiError((RetrofitException) throwable, data, "API_HW_STUDENTS");
    }

    /**
     * ids must not be null, because buildStatusRequest iterates over it; an empty list sends an
     * empty students array.
     */
    public void changeStatus(ArrayList<Integer> ids, int hwId, boolean sendSMS) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().updateHomeworkStatus(getDataManager().getAuthToken(), hwId, buildStatusRequest(ids, sendSMS))
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        baseResponseModel -> onStatusChanged(sendSMS, baseResponseModel),
                        throwable -> onChangeStatusError(hwId, ids, sendSMS, throwable)
                ));
    }

    private void onStatusChanged(boolean sendSMS, BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // The status result is shown before the dialog is closed. sendSMS is passed through so the
        // view knows whether an SMS was requested.
        getView().showStatusChanged(sendSMS);
        getView().closeStatusDialog();
    }

    /**
     * No toast is shown here, unlike the load errors. The Bundle lets retryApiCall rebuild the
     * same request, with ids stored as an integer list.
     */
    private void onChangeStatusError(int hwId, ArrayList ids, boolean sendSMS, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        Bundle data = new Bundle();
        data.putInt("PARAM_HW_ID", hwId);
        data.putIntegerArrayList("PARAM_STUDENT_IDS", ids);
        data.putBoolean("PARAM_SEND_SMS", sendSMS);

        handleApiError((RetrofitException) throwable, data, "API_CHANGE_STATUS");
    }

    /**
     * Deletes the homework; on success the view is told to refresh its
     * list.
     */
    @Override
    public void deleteHomework(int hwId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager().deleteHomework(getDataManager().getAuthToken(), hwId)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(
                        baseResponseModel -> onDeleteSuccess(baseResponseModel),
                        throwable -> onDeleteError(hwId, throwable)
                ));
    }

    private void onDeleteSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showDeleteSuccess();
        getView().refreshList();
    }

    private void onDeleteError(int hwId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        Bundle data = new Bundle();
        // The id alone is enough to replay a delete.
        data.putInt("PARAM_HW_ID", hwId);

        handleApiError((RetrofitException) throwable, data, "API_HW_DELETE");
    }

    /**
     * Builds the status body. For example, ids [4, 9] with sendSMS true give
     * {"sendSMS":1,"students":[4,9]}; sendSMS is sent as 1 or 0, not as a boolean.
     */
    private JsonObject buildStatusRequest(ArrayList<Integer> ids, boolean sendSMS) {
        JsonObject object = new JsonObject();
        object.addProperty("sendSMS", sendSMS ? 1 : 0);
        JsonArray jsonArray = new JsonArray();
        for (Integer id : ids) {
            jsonArray.add(id);
        }
        object.add("students", jsonArray);
        return object;
    }

    @Override
    public void retryApiCall(Bundle data, String apiName) {
        // Each case reads back the keys its error handler wrote and calls the same public method.
        // A replay therefore shows progress again and can itself fail and be retried. An apiName
        // not listed here does nothing.
        switch (apiName) {
            case "API_HW_DETAILS":
                loadHomeworkDetail(data.getInt("PARAM_HW_ID"),
                        data.getString("PARAM_BATCH_CODE"));
                break;

            case "API_HW_STUDENTS":
                loadStudents(data.getBoolean("PARAM_STUDENT_CLEAR"),
                        data.getInt("PARAM_HW_ID"),
                        data.getString("PARAM_HW__STUDENT_SEARCH"),
                        data.getString("PARAM_HW__STUDENT_STATUS"));
                break;

            case "API_CHANGE_STATUS":
                changeStatus(data.getIntegerArrayList("PARAM_STUDENT_IDS"),
                        data.getInt("PARAM_HW_ID"),
                        data.getBoolean("PARAM_SEND_SMS"));
                break;

            case "API_HW_DELETE":
                deleteHomework(data.getInt("PARAM_HW_ID"));
                break;
        }
    }

    /**
     * Returns the has-more paging flag.
     */
    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Besides outside callers, onStudentsLoaded and resetOffset use this setter.
     */
    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts paging over with offset 0 and has-more true, leaving the loading flag alone;
     * loadStudents calls it when clear is set.
     */
    public void resetOffset() {
        offset = 0;
        setHasMore(true);
    }
}
