/*
 * Presenter contract for the coupon share screen, adding nothing to MvpPresenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare

import co.valmera.app.ui.base.MvpPresenter

interface CouponSharePresenter<V : CouponShareView> : MvpPresenter<V> {
}
