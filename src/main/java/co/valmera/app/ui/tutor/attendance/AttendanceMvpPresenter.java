/*
 * Contract for the presenter of the attendance screen. It covers loading, marking and updating a
 * batch's attendance and its topic for a given date string. The implementation takes
 * BatchSubjectId -1 to mean that no class id is sent.
 */
package co.valmera.app.ui.tutor.attendance;

import co.valmera.app.ui.base.MvpPresenter;

import com.google.gson.JsonArray;

public interface AttendanceMvpPresenter<V extends AttendanceView> extends MvpPresenter<V> {

  void updateAttendance(int batchId, String date, JsonArray values, boolean sendSms, int BatchSubjectId);

  void markAttendance(int batchId, String date, JsonArray values, boolean sendSms, int BatchSubjectId, String topic);

  void updateTopic(int batchId, String date, String topic, int BatchSubjectId);

  void fetchAttendance(int batchId, String date, int BatchSubjectId);

  /**
   * True only when the given id equals the tutor id held by the data manager.
   */
  boolean isCurrentTutor (int tutorId);
}
