/*
 * Callbacks that AttendancePresenter calls on the attendance screen when requests finish. The
 * smsSend argument echoes the sendSms flag the request was sent with.
 */
package co.valmera.app.ui.tutor.attendance;

import co.valmera.app.data.model.attendance.AttendanceItemModel;
import co.valmera.app.ui.base.MvpView;

public interface AttendanceView extends MvpView {

  void showAttendanceSummary(AttendanceItemModel attendanceItemModel);

  void clearAttendanceList();

  void onSwitchToUpdate();

  void refreshAttendance();

  void onTopicMarked();

  void onTopicUpdated();

  void refreshTopic();

  void onAttendanceUpdated(boolean smsSend);

  void onAttendanceMarked(boolean smsSend);
}
