/*
 * Coupon share presenter built by injection; it passes the data manager, scheduler provider and
 * disposable set to BasePresenter and adds no behaviour of its own.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponSharePresenterImpl<V : CouponShareView>
@Inject constructor(dataManager: DataManager,
                    schedulerProvider: SchedulerProvider,
                    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponSharePresenter<V>
