/*
 * Declares what the coupon creation screen's presenter offers: server checks of a coupon code and
 * an amount, and two local date-time comparisons.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType

import co.valmera.app.ui.base.MvpPresenter
import java.util.Calendar

interface CouponCreatePresenter<V: CouponCreateView>: MvpPresenter<V> {
    fun validateCouponCode(code: String)
    fun validateCouponAmount(amount: Int)
    fun isTimeInPast(dateCalendar: Calendar, hour: Int, minute: Int): Boolean
    fun isTimeBeforeStart(dateCalendar: Calendar, startTime: Calendar, hour: Int, minute: Int): Boolean
}
