/*
 * Loads the student dashboard and the tests of a single batch for the view, and replays a failed
 * load on request. Each load shows progress, runs on the io scheduler and delivers on the ui
 * scheduler. Success hides progress and passes the data to the view. Failure hides progress and
 * hands the error to retryOnUnauthorized with a tag, plus the batch code for batch loads.
 * retryApiCall maps that tag back to the same load, so the tags and bundle key used here and in
 * retryApiCall must stay in step.
 */
package co.valmera.app.ui.student.dashboard;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.student.dashboard.StudentBatchTestModel;
import co.valmera.app.data.model.student.dashboard.StudentDashboardModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter for the student dashboard: loads the dashboard and per-batch tests, and replays either
 * call by its tag through retryApiCall.
 */
public class StudentDashboardPresenterImpl<V extends StudentDashboardView> extends BasePresenter<V> implements StudentDashboardPresenter<V> {

    @Inject
    public StudentDashboardPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                                      CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadTests() {
        getView().showProgress();
        // A selected student id of -1 is sent as null, so the request carries no student id in
        // that case.
        getCompositeDisposable().add(getDataManager()
                .getStudentDashboard(getDataManager().getAccessToken(), getDataManager().getSelectedStudentId() == -1 ? null : getDataManager().getSelectedStudentId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(testModel -> onDashboardLoaded(testModel),
                        throwable -> onDashboardError(throwable)));
    }

    private void onDashboardLoaded(StudentDashboardModel dashboardModel) throws Exception {
        // Results can arrive after the view is detached; returning early avoids touching a view
        // that is gone.
        if (!isViewAttached())
            return;
        getView().hideProgress();
        getView().showDashboard(dashboardModel.getStudentDashboard());
    }

    /**
     * The cast assumes every error reaching here is a RetrofitException; any other Throwable fails
     * with ClassCastException inside the error handler.
     */
    private void onDashboardError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // The tag "API_DASHBOARD_DETAILS" must match the one retryApiCall checks, or a retry after
        // re-authorisation does nothing.
        retryOnUnauthorized((RetrofitException) throwable, null, "API_DASHBOARD_DETAILS");
    }

    @Override
    public void loadTestsForBatch(String batchCode) {
        getView().showProgress();
        // As in loadTests, a selected student id of -1 is sent as null.
        getCompositeDisposable().add(getDataManager()
                .getStudentBatchTests(getDataManager().getAccessToken(), batchCode, getDataManager().getSelectedStudentId() == -1 ? null : getDataManager().getSelectedStudentId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onBatchTestsLoaded(response),
                        throwable -> onBatchTestsError(batchCode, throwable)));
    }

    private void onBatchTestsLoaded(StudentBatchTestModel response) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // Only the tests list of the response reaches the view.
        getView().showBatchTests(response.getTestsList());
    }

    /**
     * batchCode is captured in the lambda so the retry can reload the same batch.
     */
    private void onBatchTestsError(String batchCode, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        getView().hideProgress();
        // The batch code travels under "PARAM_BATCH_CODE", the key retryApiCall reads back.
        Bundle params = new Bundle();
        params.putString("PARAM_BATCH_CODE", batchCode);
        retryOnUnauthorized((RetrofitException) error, params, "API_BATCH_TESTS");
    }

    @Override
    public String formatTime(String inputDate) {
        // The input is parsed with the date_format_Z_gmt pattern and rewritten as month
        // abbreviation, day, and 12-hour time with an AM/PM marker. This needs a view whose
        // activity can supply that string.
        return DateUtils2.formatTime(inputDate,
                getView().getBaseActivity().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    @Override
    public String formatDate(String inputDate) {
        // Uses the same input and output patterns as formatTime, passed to DateUtils2.formatDate
        // instead.
        return DateUtils2.formatDate(inputDate,
                getView().getBaseActivity().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    /**
     * Unknown tags are ignored. The batch branch needs a non-null bundle, so a null bundle with
     * "API_BATCH_TESTS" throws.
     */
    @Override
    public void retryApiCall(Bundle bundle, String apiTag) {
        // apiTag is compared by calling equals on it, so a null tag throws.
        if (apiTag.equals("API_DASHBOARD_DETAILS")) {
            // A retry repeats the whole load, including showing progress again.
            loadTests();
        } else if (apiTag.equals("API_BATCH_TESTS")) {
            loadTestsForBatch(bundle.getString("PARAM_BATCH_CODE"));
        }
    }

}
