/*
 * Adds no methods to MvpView; it only types the share presenter's view.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare;

import co.valmera.app.ui.base.MvpView;

public interface CouponShareView extends MvpView {
}
