/*
 * LiveData observer that turns one student's metadata into a StudentBaseModel and stores it under
 * the user id as a string, replacing any earlier entry. It then posts a RefreshRequestedEvent so
 * listeners can redraw. Null values are ignored.
 */
package co.valmera.app.ui.live

import androidx.lifecycle.Observer

import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.ui.live.events.RefreshRequestedEvent

internal object StudentMetaObserver : Observer<Any>  {
    override fun onChanged(observed: Any?) {
        addStudent(observed as MetaData?)
    }

    fun addStudent(studentData: MetaData?) {
        studentData
                ?.let {
                    val model = StudentBaseModel(it.userId, it.name, it.imageUrl)
                    RtmChatManager.getInstance().getStudentsById().put(it.userId.toString(), model)
                    RtmChatManager.getInstance().getEventBus().post(RefreshRequestedEvent())
                }
    }
}
