/*
 * Results of both requests reach the screen through CourseDetailView; getUserRole answers at once
 * without a request.
 */
package co.valmera.app.ui.common.videostore.coursedetail

import co.valmera.app.ui.base.MvpPresenter

/**
 * The older course detail: loads a course (GET v2/course/{id}) and completes its purchase once the
 * payment screen has been paid.
 */
interface CourseDetailPresenter<V : CourseDetailView> : MvpPresenter<V> {
    fun fetchCourseDetails(courseId: Int)
    fun onPaymentSuccess(courseId: Int, paymentId: String?, amount: Long)
    fun getUserRole(): Int
}
