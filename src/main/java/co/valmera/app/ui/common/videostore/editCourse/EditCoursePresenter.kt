/*
 * updateCourse takes the whole edited course as one JSON object, and results reach EditCourseView.
 */
package co.valmera.app.ui.common.videostore.editCourse

import co.valmera.app.ui.base.MvpPresenter
import com.google.gson.JsonObject

/**
 * Edits a course: loads its overview with the store's categories, and saves the edited course
 * (PUT /v2/course/edit).
 */
interface EditCoursePresenter<V : EditCourseView> : MvpPresenter<V> {
    fun fetchCourseOverview(courseId: Int, storeEvent: Boolean)
    fun updateCourse(course: JsonObject)
}
