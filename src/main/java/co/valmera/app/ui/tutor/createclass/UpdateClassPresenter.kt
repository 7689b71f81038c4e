package co.valmera.app.ui.tutor.createclass

import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter of CreateClassActivity: loads a batch's subjects and faculties, adds a class on
 * several days or updates one timing.
 */
interface UpdateClassPresenter<V : CreateClassView> : MvpPresenter<V> {
    /** Loads the batch's subjects. */
    fun fetchSubjects(batchId: Int)
    /** Loads the batch's faculties. */
    fun fetchFaculties(batchId: String?, position: Int, batchOwnerName: String)
    /** Adds a class with the given days' timings. */
    fun addClass(days: ArrayList<DayV2>, batchId: Int)
    fun updateTiming(classId: Int, batchId: Int)
    fun getSelectedSubject(): NameId?
    fun getSelectedFaculty(): NameId?
    fun setSelectedSubject(subject: NameId?)
    fun setSelectedFaculty(faculty: NameId?)
    fun getSubjects(): ArrayList<NameId>
    fun getFaculties(): ArrayList<NameId>
    fun setSubjects(arrayList: ArrayList<NameId>)
    fun setFaculties(arrayList: ArrayList<NameId>)
    fun getStartTime(): String
    fun getEndTime(): String
    fun setStartTime(start: String)
    fun setEndTime(end: String)
}
