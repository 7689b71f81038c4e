/*
 * Presenter contract for the coupon help screen; it adds nothing to MvpPresenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp

import co.valmera.app.ui.base.MvpPresenter

interface CouponHelpPresenter<V: CouponHelpView>: MvpPresenter<V> {
}
