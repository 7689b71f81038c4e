/*
 * Declares the presenter contract for the course recommendation screen. It covers loading states,
 * fetching coupons and bundle courses, placing a cart order and completing a paid purchase.
 */
package co.valmera.app.ui.common.recommendcourse

import co.valmera.app.ui.base.MvpPresenter

interface RecommendCoursePresenter<V : RecommendCourseView> : MvpPresenter<V> {

    fun loadCourseStates()

    fun purchaseCourse(
        orderId: String?, razorpayTransactionId: String, amount: Long, stateName: String?,
        couponApplied: Int, redemptionId: String?, couponCode: String?
    )

    fun fetchCourseCoupons(courseId: String, s: HashSet<Int>?)

    /**
     * Course ids arrive here as integers, while fetchCourseCoupons takes the primary course id as
     * a string.
     */
    fun placeOrder(
        courseId: HashSet<Int>, orderId: String?,
        redemptionId: String?, currentAmount: Long?, couponCode: String?,
        couponApplied: Int
    )

    fun fetchBundleCourses(courseId: String?)
}
