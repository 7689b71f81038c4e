/*
 * Callbacks the student list presenter uses to hand over pages of students and the active total.
 */
package co.valmera.app.ui.tutor.createtest.assignTest

import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.ui.base.MvpView

interface StudentListView : MvpView {
    fun showStudents(isRefresh: Boolean, students: List<StudentBaseModel?>?)
    fun setTotalStudentCount(total: Int)
}
