/*
 * Declares what a coupon details presenter offers for one coupon, picked by its code: fetching it,
 * changing its active flag or limits, and deleting it.
 */
package co.valmera.app.ui.tutor.couponManagement.coupondetails

import co.valmera.app.ui.base.MvpPresenter

interface CouponDetailsPresenter <V: CouponDetailsView>: MvpPresenter<V>{

    fun updateActive(code: String, isActive:Boolean)

    fun updateMinCartValue(code: String, minCartValue:Float?)

    fun updateTotalLimit(code: String, totalLimit:Int?)

    fun updateUserLimit(code: String, userLimit:Int?)

    fun fetchCouponDetails(code: String)

    fun deleteCoupon(code: String)
}
