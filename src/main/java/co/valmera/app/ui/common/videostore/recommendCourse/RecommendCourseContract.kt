/*
 * Declares the one call RecommendCourseActivity makes on its presenter. recommendUsers is nullable
 * here, though the activity always passes its non-null list.
 */
package co.valmera.app.ui.common.videostore.recommendCourse

import co.valmera.app.data.model.videostore.recommendCourse.RecommendUser
import co.valmera.app.ui.base.MvpPresenter

/**
 * Recommends a course to students (POST /v2/course/recommend/notify): a notification with a title
 * and a message, and an SMS when asked.
 */
interface RecommendCourseContract<V : RecommendCourseView> : MvpPresenter<V> {
    fun sendRecommendation(courseId: Int, title: String, text: String, sendSms: Boolean, recommendUsers: ArrayList<RecommendUser>?)
}
