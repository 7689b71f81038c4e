/*
 * Loads a test's batch stats page by page, one student's test stats, and a test's link, and passes
 * each result or error to the attached view. Every request shows progress, runs on the io
 * scheduler, delivers on the ui scheduler, and is added to the shared CompositeDisposable. Each
 * callback returns early when the view is detached. A failed call gives handleApiError a Bundle of
 * its arguments plus a tag, and retryApiCall reads the same keys back to repeat the batch-stats or
 * student-stats call. Pagination state (offset, hasMorePages, loading) is shared between
 * loadStudentMarks and its success callback.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.tests.stats.BatchStatsModel;
import co.valmera.app.data.model.tests.student.StudentTestStatsModelv2;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditMarksPresenter<V extends EditMarksMvpView> extends BasePresenter<V> implements EditTestMarksPresenter<V> {

    /**
     * Page size sent to getBatchStats; a reply with fewer students than this marks the last page.
     */
    private static final int PAGINATION_LIMIT = 20;
    /**
     * These tags link an error Bundle to its branch in retryApiCall, so both sides must use the
     * same constant.
     */
    private static final String Get_Student_Test_Stats_API = "Get_Student_Test_Stats_API";
    private static final String GET_TEST_STATS_API = "GET_TEST_STATS_API";

    private TestBaseModel selectedTest;
    /**
     * Start index of the next batch-stats page; it advances by PAGINATION_LIMIT only after a full
     * page arrives, and resetPagination sets it back to 0.
     */
    private int offset;
    /**
     * The view reads these through hasMorePages() and isLoadingMore() when deciding whether to
     * request another page.
     */
    private boolean hasMorePages, loading;

    @Inject
    public EditMarksPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
        // Starts at the first page with more pages assumed, so the first loadStudentMarks call can
        // fetch even without clear.
        this.offset = 0;
        this.hasMorePages = true;
        this.loading = false;
    }

    @Override
    public void updateStudentMarks(int batchTestId, String studentId) {
        getView().showProgress();
        // A stored user id of -1 is sent as null rather than as a number.
        getCompositeDisposable().add(getDataManager()
                .getStudentTestStats(getDataManager().getOrgId(), studentId, batchTestId, getDataManager().getUserId() == -1 ? null : getDataManager().getUserId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> onStudentTestStatsLoaded(response),
                        throwable -> onStudentTestStatsError(batchTestId, studentId, throwable)));
    }

    private void onStudentTestStatsLoaded(StudentTestStatsModelv2 response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        if(response.getStudentTestStats() != null){
            getView().setStudentTestStats(response.getStudentTestStats());
        }
        else {
            getView().showEmptyState();
        }
    }

    private void onStudentTestStatsError(int batchTestId, String studentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        RetrofitException retrofitException = (RetrofitException) throwable;
        // Error code 406 is treated as "no stats for this student" rather than a failure, so
        // handleApiError is skipped and no retry bundle is built.
        if(retrofitException.getErrorCode() == 406){
            getView().showEmptyState();
        }
        else {
            // The student id goes under PARAM_BATCH_CODE, and retryApiCall reads it from that same
            // key when replaying updateStudentMarks.
            Bundle bundle = new Bundle();
            bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
            bundle.putString("PARAM_BATCH_CODE", studentId);
            handleApiError(retrofitException, bundle, Get_Student_Test_Stats_API);
        }

    }

    @Override
    public String formatDateTime(String date) {
        // Needs an attached view, because the source pattern comes from the host activity's string
        // resources; in an English locale the output looks like "Mar 05, 02:30 PM".
        return DateUtils2.convertDateTime(date, getView().getHostActivity().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    @Override
    public String formatTime(String date) {
        return DateUtils2.convertTime(date, getView().getHostActivity().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    @Override
    public TestBaseModel getTestModel() {
        return selectedTest;
    }

    @Override
    public void setTestModel(TestBaseModel testModel) {
        this.selectedTest = testModel;
    }

    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // Only the two tag constants are replayed; any other tag, such as the TEST_LINK_API tag
        // set by onTestLinkError, does nothing here.
        switch (apiTag) {
            case GET_TEST_STATS_API:
                // Replays with the original clear flag, so a failed first load still resets
                // pagination when retried.
                loadStudentMarks(bundle.getBoolean("PARAM_STUDENT_CLEAR"),
                        bundle.getInt("PARAM_BATCH_TEST_ID"));
                break;
            case Get_Student_Test_Stats_API:
                updateStudentMarks(bundle.getInt("PARAM_BATCH_TEST_ID"), bundle.getString("PARAM_BATCH_CODE"));
                break;
        }
    }

    @Override
    public void refreshTestModel(TestBaseModel model) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getTestLink(getDataManager().getOrgId(), model.getBatchTestId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> onTestLinkLoaded(model, response),
                        throwable -> onTestLinkError(model, throwable)));
    }

    private void onTestLinkLoaded(TestBaseModel model, TestLinkModel link) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showTestLink(link.getTestLink(), model);
    }

    private void onTestLinkError(TestBaseModel model, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        Bundle bundle = new Bundle();
        // The whole test model goes into the Bundle as a Parcelable under param_batch_test, unlike
        // the int and string keys used by the other error paths.
        bundle.putParcelable("param_batch_test", model);
        handleApiError((RetrofitException) throwable, bundle, "TEST_LINK_API");
    }

    @Override
    public void loadStudentMarks(boolean clear, int batchTestId) {
        // With clear set, fetching restarts from offset 0, and the same flag is passed on to
        // showBatchStats with the result.
        if (clear) {
            resetPagination();
        }

        setLoading(true);
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getBatchStats(getDataManager().getOrgId(), batchTestId, PAGINATION_LIMIT, offset)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> onBatchStatsLoaded(clear, response),
                        throwable -> onBatchStatsError(batchTestId, clear, throwable)));
    }

    private void onBatchStatsLoaded(boolean clear, BatchStatsModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        // A page shorter than the limit is the last one
        if (response.getBatchStats().getStudents().size() < PAGINATION_LIMIT) {
            // Offset is not advanced here, so it stays at the start of the last page received.
            setHasMorePages(false);
        } else {
            setHasMorePages(true);
            // Example: 20 students at offset 0 move the offset to 20 and keep hasMorePages true; a
            // following page of 7 sets it false and leaves the offset at 20.
            offset += PAGINATION_LIMIT;
        }
        getView().hideProgress();
        getView().showBatchStats(response.getBatchStats(), clear);
    }

    private void onBatchStatsError(int batchTestId, boolean clear, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", batchTestId);
        bundle.putBoolean("PARAM_STUDENT_CLEAR", clear);
        // handleApiError runs before the view is updated, and the bundle keeps clear and
        // batchTestId so retryApiCall can call loadStudentMarks with the same arguments.
        handleApiError((RetrofitException) throwable, bundle, GET_TEST_STATS_API);
        getView().hideProgress();
        getView().showLoadError();
    }

    @Override
    public boolean hasMorePages() {
        return hasMorePages;
    }

    public void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLoadingMore() {
        return loading;
    }

    /**
     * Called by loadStudentMarks when clear is set; it leaves the loading flag untouched.
     */
    public void resetPagination() {
        offset = 0;
        setHasMorePages(true);
    }
}
