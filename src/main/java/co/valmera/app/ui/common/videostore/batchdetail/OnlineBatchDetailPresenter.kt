/*
 * Contract for the course detail screen's presenter: it loads the overview and coupons, creates a
 * cart order and records a completed payment.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface OnlineBatchDetailPresenter<V : MvpView> : MvpPresenter<V> {

    fun getOverview(courseId: Int, isBundlingCourse: Boolean)

    /**
     * Payment results arrive already made; this call only reports them, and setDefault with the
     * state name and key chooses whether the state is saved as default.
     */
    fun purchaseCourse(orderId: String, razorpayTransactionId: String, amount: Long, setDefault: Boolean,
                       selectedState: String, selectedStateKey: String?, isCouponApplied: Int,
                       redemptionId: String?, couponCode: String?)

    fun addToCart(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
                  isCouponApplied: Int, orderId: String?)

    fun getCourseCoupons(courseId: Int)
}
