/*
 * Callbacks the student homework presenter uses to show one student's detail, a status update
 * result, or a detail load error.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw;

import co.valmera.app.data.model.homework.AssignmentStudentDetail;
import co.valmera.app.ui.base.MvpView;

public interface StudentHwView extends MvpView {
    void showStudentDetail(AssignmentStudentDetail data);

    void onStatusUpdated();

    void showDetailError();
}
