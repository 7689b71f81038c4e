/*
 * Injects and attaches the presenter, then asks it for the coupon's redemptions using the code
 * from the intent. Whatever comes back through showRedemptions is drawn as a count line plus one
 * text row per redemption. The presenter stays attached for the activity's lifetime and is
 * detached in onDestroy.
 */
package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails

import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * The coupon's usage till date (opened from its details with PARAM_COUPON_CODE): how many times it
 * was redeemed, and by whom, with the amount before and after the discount.
 */
class CouponUsageDetails : BaseActivity(), CouponUsageDetailsView {

    @Inject
    lateinit var presenter: CouponUsageDetailsPresenter<CouponUsageDetailsView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_usage_details)
        // Injection has to come before onAttach and loadRedemptions, because presenter is
        // lateinit.
        activityComponent.inject(this)
        presenter.onAttach(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Usage till date"
        presenter.loadRedemptions(intent.getStringExtra("PARAM_COUPON_CODE"))
    }

    override fun showRedemptions(redemptions: CouponRedemptionBaseModel?) {
        // A null reply or a missing list is drawn as zero rows.
        val list = redemptions?.data?.redeems ?: arrayListOf()
        // The total falls back to the row count, so with no redeemsTotal and three rows it reads
        // USED 3 TIMES.
        findViewById<TextView>(R.id.tv_usage_count).text = "USED ${redemptions?.data?.redeemsTotal ?: list.size} TIMES"
        val rows = list.map {
            "${it.user?.name ?: ""}  ${getString(R.string.rupee_symbol)}${it.initialAmount ?: 0f} → ${getString(R.string.rupee_symbol)}${it.discountedAmount ?: 0f}"
        }
        findViewById<ListView>(R.id.lv_redemptions).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Detaching first means the presenter's later replies find no attached view while the
        // activity is torn down.
        presenter.onDetach()
        super.onDestroy()
    }
}
