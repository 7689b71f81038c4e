/*
 * Callbacks the coupon creation presenter uses to deliver a fetched coupon and an amount check
 * result.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CouponCreateView: MvpView {
    fun onCouponFetched(coupon: CouponBaseModel?)
    fun onAmountValidated(isValid: Boolean?)
}
