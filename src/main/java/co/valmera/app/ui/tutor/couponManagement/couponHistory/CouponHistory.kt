/*
 * Shows the change history of one coupon, whose code arrives as an intent extra. onCreate inflates
 * the layout, injects and attaches the presenter, sets up the toolbar, then builds the list and
 * asks the presenter to load history for that code. The presenter answers asynchronously through
 * showCouponHistory, which fills the adapter and the amount label. The adapter must therefore
 * exist before loadHistory is called.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.coupon_history.*
import javax.inject.Inject

class CouponHistory : BaseActivity(), CouponHistoryView {

    @Inject
    lateinit var presenter: CouponHistoryPresenter<CouponHistoryView>

    private var adapter: CouponHistoryAdapter? = null
    private var code: String? = null

    /**
     * Injection must run before onAttach, because presenter is a lateinit field and reading it
     * while unset throws.
     */
    private fun bindPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Coupon History"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_history)
        bindPresenter()
        setupToolbar()
        // If the extra is missing, code stays null and that null is passed on to the query.
        code = intent.getStringExtra(PARAM_COUPON_CODE)
        couponCode.text = code
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_history)
        adapter = CouponHistoryAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(ValmeraApplication.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        presenter.loadHistory(code)
    }

    /**
     * A null model leaves the previous rows in place, since setHistoryList ignores null. The
     * amount label is still set to null, which shows it empty.
     */
    override fun showCouponHistory(couponHistoryBaseModel: CouponHistoryBaseModel?) {
        adapter?.setHistoryList(couponHistoryBaseModel?.historyList?.list)
        amountText.text = couponHistoryBaseModel?.historyList?.label
    }

    /**
     * This screen uses no view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
    }

}
