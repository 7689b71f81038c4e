/*
 * Drives the attendance screen: it fetches one month of attendance thirty records at a time and
 * submits feedback on a session, passing results and failures back to the attached view. A load
 * reads the month and year from currentDate and the page position from offset, and the success
 * handlers advance offset and update hasMoreData, so setCurrentDate must be called before any
 * load. Network work runs on the io scheduler and results return on the ui scheduler, where each
 * callback returns early if the view has gone. Failed calls pack their arguments into a Bundle
 * with a tag so retryApiCall can repeat them.
 */
package co.valmera.app.ui.student.attendance;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.data.model.attendance.StudentAttendanceModel;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;

import java.util.Calendar;

import javax.inject.Inject;

public class StudentAttendancePresenterImpl<V extends StudentAttendanceView> extends BasePresenter<V>
        implements StudentAttendancePresenter<V> {

    /**
     * Month being shown; it is read on every load, so it must be set before the first one.
     */
    private Calendar currentDate;
    private StudentBaseModel student;
    /**
     * Index of the first record asked for in the next request; grows by 30 after each full page
     * and returns to 0 on refresh.
     */
    private int offset = 0;
    /**
     * Becomes false once a page comes back with fewer than 30 records, and true again on reset.
     */
    private boolean hasMoreData = true;
    /**
     * True from the start of a load until its page arrives.
     */
    private boolean loading = false;

    @Inject
    public StudentAttendancePresenterImpl(DataManager dataManager,
                                          SchedulerProvider schedulerProvider,
                                          io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setCurrentDate(Calendar calendar) {
        this.currentDate = calendar;
    }

    @Override
    public Calendar getCurrentDate() {
        return currentDate;
    }

    @Override
    public void setStudent(StudentBaseModel student) {
        this.student = student;
    }

    // A logged-in student sees their own attendance; otherwise the selected student's is used when set
    private int getStudentId() {
        return !isStudent() && student != null ? student.getStudentId() : getDataManager().getLoggedInStudentId();
    }

    @Override
    public void loadAttendanceForMonth(int batchId, boolean isSwipeRefresh) {
        // Parents use the child attendance endpoint and everyone else the student one; both
        // branches send the same arguments and apply the same paging rule to the result.
        if (!isParent()) {
            getMvpView().showProgress();
            setLoading(true);
            // A refresh starts over from offset 0 before the request is built, so the first page
            // is requested again.
            if (isSwipeRefresh)
                resetOffset();
            // Calendar.MONTH counts from 0, hence the +1: a date in March gives 2 and sends 3. The
            // 30 is the page size that the success handlers compare against.
            getCompositeDisposable().add(getDataManager()
                    .getStudentAttendanceForMonth(getDataManager().getAccessToken(), batchId, getStudentId(),
                            currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.YEAR), 30, offset)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(res -> onAttendanceSuccess(isSwipeRefresh, res),
                            error -> onAttendanceFailure(batchId, error))
            );
        } else {
            getMvpView().showProgress();
            setLoading(true);
            if (isSwipeRefresh)
                resetOffset();
            getCompositeDisposable().add(getDataManager()
                    .getChildAttendanceForMonth(getDataManager().getAccessToken(), batchId, getStudentId(),
                            currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.YEAR), 30, offset)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(res -> onAttendanceLoaded(isSwipeRefresh, res),
                            error -> onAttendanceError(batchId, error))
            );
        }
    }

    /**
     * Worked case: with offset 0, a page of 30 records sets hasMoreData true and offset 30; the
     * next page of 12 sets it false and leaves offset at 30. A null data object or list leaves
     * both untouched, and showAttendance is still called with it.
     */
    private void onAttendanceLoaded(boolean isSwipeRefresh, StudentAttendanceModel res) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        setLoading(false);
        if (res.getAttendanceData() != null && res.getAttendanceData().getStudentAttendances() != null) {
            if (res.getAttendanceData().getStudentAttendances().size() < 30)
                setHasMoreData(false);
            else {
                setHasMoreData(true);
                offset += 30;
            }
        }
        getMvpView().showAttendance(res.getAttendanceData(), isSwipeRefresh);
    }

    private void onAttendanceError(int batchId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle args = new Bundle();
        args.putInt("PARAM_BATCH_ID", batchId);
        // The batch id goes into the Bundle under the key retryApiCall reads, so a retry reloads
        // that batch from the first page.
        handleError((RetrofitException) error, args, "API_ATTENDANCE_FOR_MONTH");
    }

    private void onAttendanceSuccess(boolean isSwipeRefresh, StudentAttendanceModel res) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        setLoading(false);
        if (res.getAttendanceData() != null && res.getAttendanceData().getStudentAttendances() != null) {
            if (res.getAttendanceData().getStudentAttendances().size() < 30)
                setHasMoreData(false);
            else {
                setHasMoreData(true);
                offset += 30;
            }
        }
        getMvpView().showAttendance(res.getAttendanceData(), isSwipeRefresh);
    }

    private void onAttendanceFailure(int batchId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle args = new Bundle();
        args.putInt("PARAM_BATCH_ID", batchId);
        handleError((RetrofitException) error, args, "API_ATTENDANCE_FOR_MONTH");
    }

    @Override
    public void saveFeedback(int batchId, StudentAttendance studentAttendance) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .submitAttendanceFeedback(getDataManager().getAccessToken(), buildFeedbackBody(batchId, studentAttendance))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(res -> onFeedbackSaved(studentAttendance, res),
                        error -> onFeedbackError(batchId, studentAttendance, error))
        );
    }

    private void onFeedbackSaved(StudentAttendance studentAttendance, BaseResponseModel res) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        getMvpView().showFeedbackUpdated(studentAttendance);
        getMvpView().onSessionExpired();
    }

    /**
     * Both the batch id and the attendance record are saved so a retry can rebuild the same
     * request body; the record goes in as a Parcelable.
     */
    private void onFeedbackError(int batchId, StudentAttendance studentAttendance, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle args = new Bundle();
        args.putInt("PARAM_BATCH_ID", batchId);
        args.putParcelable("PARAM_STUDENT_ATTENDANCE", studentAttendance);
        handleError((RetrofitException) error, args, "API_STUDENT_FEEDBACK");
    }

    /**
     * Sends the record's feedback text and rating with its attendance id and the batch id as one
     * JSON object.
     */
    private JsonObject buildFeedbackBody(int batchId, StudentAttendance studentAttendance) {
        JsonObject body = new JsonObject();
        body.addProperty("feedback", studentAttendance.getFeedback());
        body.addProperty("rating", studentAttendance.getRating());
        body.addProperty("attendanceId", studentAttendance.getAttendanceId());
        body.addProperty("batchId", batchId);
        return body;
    }

    @Override
    public String formatDate(String date) {
        // Parses the date with one format string resource and rewrites it with another, both read
        // through the view's activity, so a view must be attached when this runs.
        return DateUtils2.convertDateFormat(date, getMvpView().getBaseActivity().getString(R.string.date_format_Z_gmt),
                getMvpView().getBaseActivity().getString(R.string.date_format_day_month_year));
    }

    @Override
    public void retryApiCall(Bundle b, String tag) {
        // Both retries match the tags set by the failure handlers; an attendance retry passes true
        // for isSwipeRefresh, so it resets paging and the view receives true as well. Any other
        // tag does nothing.
        if (tag.equals("API_ATTENDANCE_FOR_MONTH"))
            loadAttendanceForMonth(b.getInt("PARAM_BATCH_ID"), true);

        else if (tag.equals("API_STUDENT_FEEDBACK"))
            saveFeedback(b.getInt("PARAM_BATCH_ID"), b.getParcelable("PARAM_STUDENT_ATTENDANCE"));
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called on refresh so the next request begins at the first page and is allowed to load
     * further.
     */
    public void resetOffset() {
        this.offset = 0;
        setHasMoreData(true);
    }

    @Override
    public boolean canSubmitFeedback() {
        return isStudent();
    }

    @Override
    public boolean canViewRemarks() {
        return isParent();
    }

    @Override
    public boolean isFeedbackViewOnly() {
        return !isStudent();
    }
}
