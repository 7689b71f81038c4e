/*
 * LiveData observer that seeds RtmChatManager's shared student map, keyed by each student's id as
 * a string, from the first list it receives. The value must be a List of StudentBaseModel, or the
 * cast fails.
 */
package co.valmera.app.ui.live

import androidx.lifecycle.Observer

import co.valmera.app.data.model.base.StudentBaseModel

internal object StudentListObserver : Observer<Any>  {
    override fun onChanged(observed: Any?) {
        addStudents(observed as List<StudentBaseModel>)
    }

    // Fills the student cache only when it is still empty
    fun addStudents(studentData: List<StudentBaseModel>) {
        if (RtmChatManager.getInstance().getStudentsById().isEmpty()) {
            studentData
                    .forEach {
                        RtmChatManager.getInstance().getStudentsById().put(it.id.toString(), it)
                    }
        }
    }
}
