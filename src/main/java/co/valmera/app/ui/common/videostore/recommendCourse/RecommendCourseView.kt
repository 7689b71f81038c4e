/*
 * Holds the callbacks the presenter invokes after a recommendation succeeds or fails with code
 * 406.
 */
package co.valmera.app.ui.common.videostore.recommendCourse

import co.valmera.app.ui.base.MvpView

interface RecommendCourseView : MvpView {
    fun onRecommendComplete()
    fun showErrorMessage(errorMessage: String?)
}
