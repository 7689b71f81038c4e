/*
 * Fetches timetable events in pages of 30, looks up test links and deletes events through the data
 * manager, subscribing on the io scheduler and delivering on the ui scheduler. offset, hasMore and
 * loading carry paging state across loadTimetable calls. Failed test-link and delete calls store
 * their arguments in a Bundle under a tag, and retryApiCall reads them back to repeat the call.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;

public class TimeTablePresenter<V extends TimeTableMvpView> extends BasePresenter<V>
        implements TimeTableMvpPresenter<V> {
    /**
     * Start index of the next page, which only rises by 30 or returns to 0.
     */
    private int offset = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    @Inject
    public TimeTablePresenter(DataManager mDataManager,
                              SchedulerProvider mSchedulerProvider,
                              CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public void loadTimetable(String date, String searchkey, HashSet<Integer> filterArrayList, int membersEngaged, Boolean isSwipeRefresh) {
        getView().showLoading();
        // Resetting before the request makes a refresh fetch from offset 0 and turns paging back
        // on.
        if (isSwipeRefresh)
            resetOffset();
        setLoading(true);
        // Stays null for tutors, and only a student-only login sends its active batch id.
        Integer batchId = null;
        if (!isTutorLoggedIn() && isStudentLoggedIn())
            batchId = getDataManager().getActiveBatchId();
        // An empty filter set is sent as null. Otherwise HashSet.toString() sends a bracketed list
        // such as [2, 5], in the set's iteration order.
        getCompositeDisposable().add(getDataManager().getTimeTableEvents(
                getDataManager().getCurrentUserId(), date, batchId, 30, offset, searchkey, filterArrayList.isEmpty() ? null : filterArrayList.toString(), membersEngaged)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(timetableEventModel -> {
                    setLoading(false);
                    if (isViewAttached()) {
                        getView().hideLoading();
                        if (timetableEventModel != null && timetableEventModel.getEvents() != null && timetableEventModel.getEvents().getTimetableEvents() != null) {
                            // From offset 0, a full page of 30 keeps hasMore true and moves offset
                            // to 30. A following page of 12 sets hasMore false and leaves offset
                            // at 30. A null model or list changes neither and shows nothing.
                            if (timetableEventModel.getEvents().getTimetableEvents().size() < 30)
                                setHasMore(false);
                            else {
                                setHasMore(true);
                                offset += 30;
                            }
                            // loading is cleared whenever the request finishes, whatever the
                            // body or outcome.
                            setLoading(false);
                            getView().showTimetable(timetableEventModel.getEvents().getTimetableEvents(), date, isSwipeRefresh);

                        }
                    }
                }, throwable -> {
                    // offset and hasMore stay unchanged on failure, so the same page can be
                    // requested again.
                    setLoading(false);
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().showError(throwable.getMessage());
                }));

    }

    /**
     * On failure the test is stored under "param_batch_test", the key retryApiCall reads to call
     * this again with the same test.
     */
    public void openTestLink(TestBaseModel testId) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager()
                .getTestLink(getDataManager().getCurrentUserId(), testId.getBatchTestId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().showTestLink(response.getTestLink(), testId);
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    Bundle b = new Bundle();
                    b.putParcelable("param_batch_test", testId);
                    handleApiError((RetrofitException) throwable, b, "TEST_LINK_API");
                }));
    }

    /**
     * Success only notifies the view, and the list is not reloaded here. The id saved under
     * "PARAM_EVENT_ID" lets a retry delete the same event.
     */
    @Override
    public void deleteEvent(int eventId) {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().deleteTimetableEvent(
                getDataManager().getCurrentUserId(), eventId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showEventDeleted();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        Bundle b = new Bundle();
                        b.putInt("PARAM_EVENT_ID", eventId);
                        handleApiError((RetrofitException) throwable, b, "DELETE_EVENT_API");
                    }
                }));
    }

    @Override
    public String formatDate(String date) {
        // The input must match the app's date_format string resource. The output spells out
        // weekday and month, as in "EEEE, dd MMMM yyyy".
        return DateUtils2.convertDateFormat(date, getView().getBaseActivity().getString(R.string.date_format), "EEEE, dd MMMM yyyy");
    }

    @Override
    public boolean isToday(String checkDate, String dateFormat) {
        // This is a plain string comparison, so checkDate must be written exactly as dateFormat
        // formats today, leading zeros included.
        String today = AppUtils.formatCurrentDate(dateFormat);
        return today.equals(checkDate);
    }

    /**
     * With the flag set, only the current clock time is checked against startTime and endTime.
     * Otherwise currentTime must fall inside the date range, and the time check then runs as well.
     * Any parse error is caught and yields false.
     */
    @Override
    public boolean isWithinTimeSlot(String currentTime, String startTime, String endTime, String startDate, String endDate, String dateFormat, boolean isTimetableCheck) {
        try {
            if (isTimetableCheck) {
                if (startTime != null && endTime != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // Dropping colons lets times compare as numbers. At 09:05:30 the current value
                    // is 90530, and a slot from 09:00:00 to 10:00:00 gives 90000 and 100000, so
                    // the start is inclusive and the end exclusive. Both bounds need the same
                    // HH:mm:ss shape.
                    String currentTimeString = sdf.format(new Date()).replace(":", "");
                    Long currentTimeValue = Long.parseLong(currentTimeString);
                    Long startTimeValue = Long.parseLong(startTime.replace(":", ""));
                    Long endTimeValue = Long.parseLong(endTime.replace(":", ""));
                    if (startTimeValue <= currentTimeValue && endTimeValue > currentTimeValue)
                        return true;
                }

            } else {
                Date currentDate = DateUtils2.parseDate(currentTime, dateFormat);
                Date startDate1 = DateUtils2.parseDate(startDate, dateFormat);
                Date endDate1 = DateUtils2.parseDate(endDate, dateFormat);
                // Both date bounds are inclusive; a currentTime equal to startDate or endDate
                // passes this check.
                if (!currentDate.before(startDate1) && !currentDate.after(endDate1))
                    if (isWithinTimeSlot(currentTime, startTime, endTime, startDate, endDate, dateFormat, true))
                        return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isDateInPast(String date, String dateformat) {
        // Today is formatted and reparsed in the input's format, so both dates lose the same
        // fields. A date equal to today is not in the past.
        Date todayDate = DateUtils2.parseDate(AppUtils.formatCurrentDate(dateformat), dateformat);
        Date checkDate = DateUtils2.parseDate(date, dateformat);
        return checkDate.before(todayDate);
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void resetOffset() {
        offset = 0;
        setHasMore(true);
    }

    /**
     * Repeats a failed call from the Bundle its error handler stored, and unknown tags do nothing.
     */
    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        switch (tag) {
            case "Get_Timetable_API": {
                // timetable loading is not retried here
            }
            break;

            case "TEST_LINK_API": {
                openTestLink((TestBaseModel) bundle.getParcelable("param_batch_test"));
            }
            break;

            case "DELETE_EVENT_API":
                deleteEvent(bundle.getInt("PARAM_EVENT_ID"));
                break;
        }
    }

}
