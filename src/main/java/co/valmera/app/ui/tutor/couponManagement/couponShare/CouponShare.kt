/*
 * Shows the coupon share screen: it inflates the layout, has the activity component inject the
 * presenter, and then attaches itself as the presenter's view.
 */
package co.valmera.app.ui.tutor.couponManagement.couponShare

import android.os.Bundle
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import javax.inject.Inject

class CouponShare : BaseActivity(), CouponShareView {

    @Inject
    lateinit var presenter: CouponSharePresenter<CouponShareView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_share)
        initPresenter()
    }

    private fun initPresenter() {
        // Injection must run before onAttach, because the lateinit presenter is unset until then.
        activityComponent.inject(this)
        presenter.onAttach(this)

    }
    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
