/*
 * Callbacks that deliver a page of batch students, an assignment's student details, or the end of
 * a successful bulk approval.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent

import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.homework.AssignmentStudentDetailsModel
import co.valmera.app.ui.base.MvpView

interface StudentSelectView : MvpView{

    fun onStudentsLoaded(isClearList: Boolean, students: ArrayList<StudentBaseModel>)

    fun onHomeworkDetailsLoaded(isClearList: Boolean, data: AssignmentStudentDetailsModel?)

    fun onBulkApproveSuccess()

}
