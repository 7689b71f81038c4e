/*
 * Presenter for the coupon help screen. It passes its injected dependencies to BasePresenter and
 * adds no behaviour of its own, so everything it does comes from the base class.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponHelpPresenterImpl<V : CouponHelpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), CouponHelpPresenter<V> {


}
