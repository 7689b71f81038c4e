/*
 * Callbacks the students presenter drives: it hands over each loaded page, asks for a reload after
 * changes, and reads isActive for list requests.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import co.valmera.app.data.model.studentlist.StudentListModel;
import co.valmera.app.ui.base.MvpView;

public interface StudentsView extends MvpView {

    void showStudents(StudentListModel.StudentList studentList);

    void refreshList();

    Integer isActive();

    void onJoinRequestHandled(boolean isAccepted, boolean isAllAccepted);
}
