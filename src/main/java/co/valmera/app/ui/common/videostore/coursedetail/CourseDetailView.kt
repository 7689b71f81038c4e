/*
 * Callbacks for CourseDetailPresenterImpl, which calls them only while this view is attached.
 * showCourseDetails receives null when the response holds no course.
 */
package co.valmera.app.ui.common.videostore.coursedetail

import co.valmera.app.data.model.videostore.course.CourseDetailModel
import co.valmera.app.ui.base.MvpView

/**
 * What CourseDetailPresenterImpl shows: the course with its sub-courses, a completed purchase, and
 * a request that could not reach the server.
 */
interface CourseDetailView : MvpView {
    fun showCourseDetails(cbl: CourseDetailModel?)
    fun onCoursePurchased()
    fun showNoConnection(message: String)
}
