/*
 * Presenter for a paged student list. It loads a batch's or a course's students, accepts or
 * rejects join requests, toggles a student's active status and deletes students, reporting each
 * result to the attached view. Every request runs on the I/O scheduler, is observed on the UI
 * scheduler and is tracked in the shared CompositeDisposable. Both loaders share the paging state
 * (offset, hasMore, loading), and the batchCode field holds the search text sent with them. Each
 * error handler packs the call's arguments into a Bundle under a tag, which retryApiCall uses to
 * repeat the same call.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.studentlist.StudentListModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class StudentsPresenterImpl<V extends StudentsView> extends BasePresenter<V>
        implements StudentsPresenter<V> {

    /**
     * Page size: a response with fewer than LIMIT students marks the list as exhausted.
     */
    private static final int LIMIT = 20;
    /**
     * Offset of the next page. It grows only on full pages and returns to 0 only through
     * resetOffset, so the caller must reset it before reloading from the top.
     */
    private int offset;
    private boolean hasMore, loading;
    /**
     * Holds the search text, not the batch being listed; the loaders send it as their last
     * argument.
     */
    private String batchCode;

    @Inject
    public StudentsPresenterImpl(DataManager dataManager,
                                 SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);

        offset = 0;
        hasMore = true;
        loading = false;
    }

    @Override
    public void loadStudentsByBatch(String batchCode, String studentType) {
        // loading stays true until a callback clears it, letting callers check isLoading to avoid
        // requesting the same page twice.
        getView().showProgress();
        setLoading(true);
        // The batchCode parameter selects the batch, while this.batchCode is the search text. The
        // view's isActive value and the current offset are also sent, and the offset picks the
        // page.
        getCompositeDisposable().add(getDataManager()
                .getStudentsByBatch(getDataManager().getAccessToken(), batchCode, getView().isActive(),
                        studentType, LIMIT, offset, this.batchCode)
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(studentListModel -> onStudentListLoaded(studentListModel),
                        throwable -> onStudentListError(batchCode, studentType, throwable)));
    }

    private void onStudentListLoaded(StudentListModel studentListResponse) throws Exception {
        // Responses that arrive after the view detaches are ignored, so the paging state is not
        // touched.
        if (!isViewAttached())
            return;

        getView().hideProgress();
        // Example: with offset 0, a page of 20 sets hasMore and moves offset to 20; a following
        // page of 7 clears hasMore and leaves offset at 20.
        if (studentListResponse.getStudentsList().getStudents().size() < LIMIT) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += LIMIT;
        }
        // loading is cleared before the list reaches the view, so code run from showStudents can
        // already request the next page.
        setLoading(false);
        getView().showStudents(studentListResponse.getStudentsList());
    }

    private void onStudentListError(String batchCode, String studentType, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        setLoading(false);
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putString("PARAM_STUDENTS_TYPE", studentType);
        // The bundle keys match what retryApiCall reads for this tag.
        handleApiError((RetrofitException) throwable, bundle, "Student_List_API");
    }

    @Override
    public void loadStudentsByCourse(int courseId, String studentType) {
        getView().showProgress();
        setLoading(true);
        // studentType is not part of this request; it is carried only so the error bundle can
        // restore it on retry. The course list shares offset and hasMore with the batch list.
        getCompositeDisposable().add(getDataManager()
                .getStudentsByCourse(getDataManager().getAccessToken(), courseId, LIMIT, offset, batchCode)
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(studentListModel -> onCourseStudentListLoaded(studentListModel),
                        throwable -> onCourseStudentListError(courseId, studentType, throwable)));
    }

    private void onCourseStudentListLoaded(StudentListModel studentListResponse) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        // Same paging rule as the batch list: a full page of LIMIT advances offset, and a shorter
        // one ends paging.
        if (studentListResponse.getStudentsList().getStudents().size() < LIMIT) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += LIMIT;
        }
        setLoading(false);
        getView().showStudents(studentListResponse.getStudentsList());
    }

    private void onCourseStudentListError(int courseId, String studentType, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        setLoading(false);
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_COURSE_ID", courseId);
        bundle.putString("PARAM_STUDENTS_TYPE", studentType);
        // This shares the batch list's retry tag; the course id in the bundle makes retryApiCall
        // reload the course list.
        handleApiError((RetrofitException) throwable, bundle, "Student_List_API");
    }

    @Override
    public void updateJoinRequest(String batchCode, int studentId, boolean isAccepted, boolean isAllAccepted) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .updateJoinRequest(getDataManager().getAccessToken(), batchCode, buildJoinRequestBody(studentId, isAllAccepted, isAccepted))
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(baseResponse -> onJoinRequestResponse(isAllAccepted, isAccepted, baseResponse),
                        throwable -> onJoinRequestError(batchCode, studentId, isAccepted, isAllAccepted, throwable)));
    }

    private void onJoinRequestResponse(boolean isAllAccepted, boolean isAccepted, BaseResponseModel baseResponse) throws Exception {
        if (!isViewAttached())
            return;

        getView().hideProgress();
        // The list is reloaded from the server rather than edited in place, and then the message
        // and the view callback follow.
        getView().refreshList();
        // isAllAccepted takes precedence over isAccepted when choosing the message.
        if (isAllAccepted)
            getView().showMessage("All join requests accepted");
        else if (isAccepted)
            getView().showMessage("Accepted student join request");
        else
            getView().showMessage("Rejected student join request");

        getView().onJoinRequestHandled(isAccepted, isAllAccepted);
    }

    private void onJoinRequestError(String batchCode, int studentId, boolean isAccepted, boolean isAllAccepted, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putInt("param_student_id", studentId);
        bundle.putBoolean("param_is_accepted", isAccepted);
        bundle.putBoolean("param_is_all_accepted", isAllAccepted);
        // Unlike the other error handlers, this one hides progress after the error is handled
        // rather than before.
        handleApiError((RetrofitException) throwable, bundle, "ACCEPT_REJECT_STUDENT_API");
        getView().hideProgress();
    }

    @Override
    public void updateStudentActiveStatus(int studentId, String batchCode, int isActive) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .updateStudentActiveStatus(getDataManager().getAccessToken(), buildActiveStatusBody(studentId, batchCode, isActive))
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(baseResponse -> onStatusUpdated(baseResponse),
                        throwable -> onStatusUpdateError(studentId, batchCode, isActive, throwable)));
    }

    /**
     * Active-status and delete results both just hide progress and reload the list; the response
     * body is not read.
     */
    private void onStatusUpdated(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().refreshList();
    }

    private void onStatusUpdateError(int studentId, String batchCode, int isActive, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_student_id", studentId);
        bundle.putString("param_batch_code", batchCode);
        bundle.putInt("PARAM_IS_ACTIVE", isActive);
        handleApiError((RetrofitException) throwable, bundle, "API_STUDENT_ACTIVE_INACTIVE");
    }

    @Override
    public void deleteStudent(int id, String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .deleteStudent(getDataManager().getAccessToken(), id, batchCode)
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(baseResponseModel -> onStudentDeleted(baseResponseModel),
                        throwable -> onDeleteError(id, batchCode, throwable)));
    }

    private void onStudentDeleted(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().refreshList();
    }

    private void onDeleteError(int id, String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_student_id", id);
        bundle.putString("param_batch_code", batchCode);
        handleApiError((RetrofitException) throwable, bundle, "API_DELETE_STUDENT");
    }

    /**
     * Body for the active-status call. isActive is sent as the int given, with no range check.
     */
    private JsonObject buildActiveStatusBody(int studentId, String batchCode, int isActive) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batchCode", batchCode);
        jsonObject.addProperty("studentId", studentId);
        jsonObject.addProperty("isActive", isActive);
        return jsonObject;
    }

    private JsonObject buildJoinRequestBody(int studentId, boolean isAllAccepted, boolean isAccepted) {
        JsonObject jsonObject = new JsonObject();
        // An accept-all request omits studentId and sends joinAllStudents=1 instead, so studentId
        // is ignored when isAllAccepted is true. Example: accepting student 42 alone yields
        // studentId 42 plus the accept type.
        if (!isAllAccepted)
            jsonObject.addProperty("studentId", studentId);
        else
            jsonObject.addProperty("joinAllStudents", 1);

        // type is the numeric code of the accept or reject action. With isAllAccepted true and
        // isAccepted false, the body rejects every pending request.
        int type;
        if (isAccepted)
            type = AppHelper.JoinRequestAction.ACCEPT_TUTOR.getValue();
        else
            type = AppHelper.JoinRequestAction.REJECT_TUTOR.getValue();

        jsonObject.addProperty("type", type);
        return jsonObject;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Not part of the StudentsPresenter interface; in this class, only the loaders and their
     * callbacks set it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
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
    public void resetOffset() {
        // Does not clear hasMore or loading; a fresh load sets hasMore again from its first page.
        offset = 0;
    }

    @Override
    public boolean isCurrentTutor(int tutorId) {
        // Compares the given id with the tutor id held by the data manager.
        return tutorId == getDataManager().getTutorId();
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Each tag replays the call whose error handler built the bundle, and an unknown tag does
        // nothing. Retried list loads use the current offset and search text, not the ones in
        // effect when the call failed.
        switch (tag) {
            case "Student_List_API":
                // Batch and course list errors share this tag; the bundle key tells them apart.
                if (bundle.containsKey("PARAM_COURSE_ID")) {
                    loadStudentsByCourse(bundle.getInt("PARAM_COURSE_ID"),
                            bundle.getString("PARAM_STUDENTS_TYPE"));
                } else {
                    loadStudentsByBatch(bundle.getString("param_batch_code"),
                            bundle.getString("PARAM_STUDENTS_TYPE"));
                }
                break;
            case "API_STUDENT_ACTIVE_INACTIVE":
                updateStudentActiveStatus(bundle.getInt("param_student_id"),
                        bundle.getString("param_batch_code"),
                        bundle.getInt("PARAM_IS_ACTIVE"));
                break;
            case "ACCEPT_REJECT_STUDENT_API":
                updateJoinRequest(bundle.getString("param_batch_code"),
                        bundle.getInt("param_student_id"),
                        bundle.getBoolean("param_is_accepted"),
                        bundle.getBoolean("param_is_all_accepted"));
                break;
            case "API_DELETE_STUDENT":
                deleteStudent(bundle.getInt("param_student_id"),
                        bundle.getString("param_batch_code"));
                break;
            default:
                break;
        }
    }
}
