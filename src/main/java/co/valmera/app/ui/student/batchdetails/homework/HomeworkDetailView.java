/*
 * Screen callbacks the presenter drives: show loaded details, report success, and restore the
 * submit state after failure.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import co.valmera.app.data.model.homework.AssignmentStudentDetail;
import co.valmera.app.ui.base.MvpView;

public interface HomeworkDetailView extends MvpView{
    void showHomeworkDetails(AssignmentStudentDetail data);

    void onSubmitResult(boolean isResubmit);

    void resetSubmitState();
}
