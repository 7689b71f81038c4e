package co.valmera.app.ui.student.attendance;

import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.Calendar;

/**
 * Presenter contract for a month's attendance list, paged in fixed-size batches, plus feedback
 * saving.
 */
public interface StudentAttendancePresenter<V extends StudentAttendanceView> extends MvpPresenter<V> {

    void setCurrentDate(Calendar calendar);

    Calendar getCurrentDate();

    void setStudent(StudentBaseModel studentBaseModel);

    /**
     * A swipe refresh restarts paging from the first batch.
     */
    void loadAttendanceForMonth(int batchId, boolean isSwipeRefresh);

    void saveFeedback(int batchId, StudentAttendance studentAttendance);

    String formatDate(String date);

    boolean hasMoreData();

    boolean isLoading();

    void setLoading(boolean isloading);

    /** A student rates the classes they attended. */
    boolean canSubmitFeedback();

    /** A parent sees the tutor's remarks. */
    boolean canViewRemarks();

    /** Anyone but a student only reads feedback. */
    boolean isFeedbackViewOnly();
}
