/*
 * Callbacks the homework detail presenter makes on its view: showing the assignment, pages of
 * students, a retry option, and the results of status changes and deletion.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.data.model.homework.AssignmentDetail;
import co.valmera.app.data.model.homework.AssignmentStudentDetailsModel;
import co.valmera.app.ui.base.MvpView;

public interface HomeworkDetailMvpView extends MvpView {
    void showStudents(boolean showAll, AssignmentStudentDetailsModel model);

    void showRetryOption();

    void closeStatusDialog();

    void showStatusChanged(boolean sendSMS);

    void showDeleteSuccess();

    void refreshList();

    void showDetails(AssignmentDetail data);
}
