/*
 * Lists what the attendance presenter calls back on: showing a month's data, confirming saved
 * feedback, and giving the activity used for string resources.
 */
package co.valmera.app.ui.student.attendance;

import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.data.model.attendance.StudentAttendanceModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

public interface StudentAttendanceView extends MvpView {
    void showAttendance(StudentAttendanceModel.AttendanceData result, boolean isSwipeRefresh);

    void showFeedbackUpdated(StudentAttendance studentAttendance);

    BaseActivity getBaseActivity();
}
