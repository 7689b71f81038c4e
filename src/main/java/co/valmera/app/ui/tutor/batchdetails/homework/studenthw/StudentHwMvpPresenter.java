/*
 * Operations a view of one student's homework asks of its presenter: loading the detail, updating
 * status, sending a reminder, reading a student count and setting the batch code.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw;

import co.valmera.app.ui.base.BatchMvpPresenter;

import com.google.gson.JsonObject;

public interface StudentHwMvpPresenter<V extends StudentHwView> extends BatchMvpPresenter<V> {
    void loadStudentDetail(int homeworkId, int studentId);

    void updateStatus(int homeworkId, int studentId, JsonObject body);

    void sendReminder(int homeworkId, int studentId);

    int getStudentCount();

    void setBatchCode(String code);
}
