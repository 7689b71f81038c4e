package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses

import co.valmera.app.ui.base.MvpPresenter

/**
 * Presenter for the screen listing a coupon's eligible courses.
 */
interface CouponSelectedCoursesPresenter<V : CouponSelectedCoursesView> : MvpPresenter<V> {
    /**
     * False once a page returns fewer rows than the page size.
     */
    fun hasMore(): Boolean
    fun isLoading() : Boolean
    /**
     * shouldReset true restarts from the first page.
     */
    fun fetchCourses(shouldReset: Boolean, code: String?)
}
