/*
 * View contract that receives a found coupon, or an error carrying the code that was looked up.
 */
package co.valmera.app.ui.tutor.couponManagement.createCoupon

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CreateCouponMvpView : MvpView {

    fun showCoupon(item: CouponBaseModel)

    fun showCouponError(code: String?)
}
