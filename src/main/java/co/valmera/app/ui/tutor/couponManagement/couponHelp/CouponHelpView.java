/*
 * Declares the coupon help view type, adding no methods to MvpView.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp;

import co.valmera.app.ui.base.MvpView;

public interface CouponHelpView extends MvpView {}
