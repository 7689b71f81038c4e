/*
 * Builds and pays for a cart made of one course plus any recommended courses the buyer ticks.
 * onCreate reads the order, coupon and state extras and the Gson-encoded course, then asks the
 * presenter for the states and for the recommendations. showBundle fills recommended and then asks
 * for coupons; the coupon label that comes back replaces the coupon fields. Proceed calls
 * placeOrder with the ticked ids plus this course. showOrderPlaced opens CommonOnlinePayActivity
 * for the total; a RESULT_OK from it leads to purchaseCourse, and showPurchaseSuccess finishes.
 * The total is computed afresh from recommended and selected each time it is shown or sent.
 */
package co.valmera.app.ui.common.recommendcourse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.bundlerecommendation.BaseBundleModel
import co.valmera.app.data.model.bundlerecommendation.Key
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.aryains.R
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Checkout of a course with the courses recommended beside it (opened by ContentActivity with
 * COURSE_ID, ORDER_ID, the coupon, PARAM_STATE and COURSE_OVERVIEW_MODEL): the buyer ticks
 * recommended courses, the cart is placed for all of them, paid, and the purchase completed; the
 * screen then closes with RESULT_OK.
 */
class RecommendBundleCourseActivity : BaseActivity(), RecommendCourseView {

    @Inject
    lateinit var presenter: RecommendCoursePresenter<RecommendCourseView>

    /**
     * -1 when the COURSE_ID extra is absent.
     */
    private var courseId = -1
    private var orderId: String? = null
    /**
     * 1 while a coupon is counted as applied, else 0. It is first taken from the intent and then
     * reset by each showCoupons.
     */
    private var couponApplied = 0
    private var redemptionId: String? = null
    private var couponCode: String? = null
    private var stateName: String? = null
    private var course: GetOverviewModel.OverViewCourseModel? = null
    /**
     * The recommended courses other than this one. The adapter reads this list directly, so every
     * change to it must be followed by notifyDataSetChanged.
     */
    private val recommended = ArrayList<Key>()
    /**
     * Ids of the ticked recommended courses. This course's own id is never added here, only to the
     * copy sent with the order.
     */
    private val selected = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_bundle_course)
        courseId = intent.getIntExtra("COURSE_ID", -1)
        orderId = intent.getStringExtra("ORDER_ID")
        couponApplied = intent.getIntExtra("PARAM_IS_COUPON_APPLIED", 0)
        redemptionId = intent.getStringExtra("PARAM_REDEMPTION_ID")
        couponCode = intent.getStringExtra("PARAM_COUPON_CODE")
        stateName = intent.getStringExtra("PARAM_STATE")
        // Without the extra, course stays null; the title is then empty and the course's share of
        // the total counts as 0.
        course = intent.getStringExtra("COURSE_OVERVIEW_MODEL")?.let { Gson().fromJson(it, GetOverviewModel.OverViewCourseModel::class.java) }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.tv_course_name).text = course?.details?.name
        findViewById<RecyclerView>(R.id.rv_bundle).apply {
            layoutManager = LinearLayoutManager(this@RecommendBundleCourseActivity)
            adapter = BundleAdapter()
        }
        findViewById<Button>(R.id.btn_proceed).setOnClickListener {
            // A copy is sent, so adding courseId doesn't tick this course in selected. For
            // example, selected {7, 9} with courseId 3 places {3, 7, 9}.
            presenter.placeOrder(HashSet(selected).apply { add(courseId) }, orderId, redemptionId, totalAmount(), couponCode, couponApplied)
        }
        // Shown before any recommendation has loaded, when the total is just the course's payable
        // amount.
        showTotal()

        // Injection comes after the click listener is set. That works because the listener reads
        // presenter only when tapped.
        activityComponent.inject(this)
        presenter.onAttach(this)
        presenter.loadCourseStates()
        presenter.fetchBundleCourses(courseId.toString())
    }

    /**
     * The course's payable amount plus the prices of the ticked recommended courses, a missing
     * price counting as 0. For example, payable 1000 with ticked keys priced 500 and 300 gives
     * 1800. An id left in selected but no longer in recommended adds nothing.
     */
    private fun totalAmount(): Long = (course?.priceDetails?.totalPayableAmount ?: 0) +
            recommended.filter { selected.contains(it.id ?: -1) }.sumOf { (it.price ?: 0).toLong() }

    private fun showTotal() {
        findViewById<TextView>(R.id.tv_total).text = "₹ ${totalAmount()}"
    }

    override fun showOverviewStates(model: GetOverviewModel.States?) {
        // A state passed in PARAM_STATE wins; the loaded state is used only when none was given.
        if (stateName.isNullOrEmpty()) stateName = model?.name
    }

    override fun showBundle(response: BaseBundleModel?) {
        recommended.clear()
        // The keys arrive as a list of lists and are flattened. Keys without an id, and this
        // course itself, are left out, so neither can be ticked.
        response?.data?.keys?.flatten()?.filter { it.id != null && it.id != courseId }?.let { recommended.addAll(it) }
        findViewById<RecyclerView>(R.id.rv_bundle).adapter?.notifyDataSetChanged()
        // Coupons are fetched again after each bundle load, with the currently ticked ids.
        presenter.fetchCourseCoupons(courseId.toString(), selected)
    }

    override fun showEmptyBundle() {
        recommended.clear()
        findViewById<RecyclerView>(R.id.rv_bundle).adapter?.notifyDataSetChanged()
    }

    override fun showCoupons(courseCouponModel: CourseCouponsModel?) {
        val label = courseCouponModel?.data?.label ?: return
        couponCode = label.text
        redemptionId = label.redeemId
        // A label that lacks the text or the redeem id marks the coupon as not applied, though
        // whichever part it has is still stored.
        couponApplied = if (couponCode != null && redemptionId != null) 1 else 0
    }

    override fun showOrderPlaced(orderId: String?, status: String) {
        this.orderId = orderId
        // The amount is computed again here, so it matches the ticks at the moment the order comes
        // back.
        startActivityForResult(Intent(this, CommonOnlinePayActivity::class.java)
                .putExtra("PARAM_AMOUNT", totalAmount())
                .putExtra("PARAM_ID", orderId)
                .putExtra("PARAM_ID_LABEL", "orderId")
                .putExtra("PARAM_IS_COUPON_APPLIED", couponApplied)
                .putExtra("PARAM_COUPON_CODE", couponCode)
                .putExtra("PARAM_REDEMPTION_ID", redemptionId)
                .putExtra("PARAM_COURSE_ID", courseId.toString())
                .putExtra("PARAM_COURSE_NAME", course?.details?.name)
                .putExtra("PARAM_STATE", stateName), REQUEST_PAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK && data != null) {
            // The payment screen's own order id and amount win. The held orderId and a freshly
            // computed total are used when its extras are missing, and a missing payment id is
            // sent as an empty string.
            presenter.purchaseCourse(data.getStringExtra("PARAM_ID") ?: orderId, data.getStringExtra("PARAM_RAZORPAY_ID") ?: "",
                    data.getLongExtra("PARAM_AMOUNT", totalAmount()), stateName, couponApplied, redemptionId, couponCode)
        }
    }

    override fun showPurchaseSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /** One box per recommended course: its name and price, ticked when it goes into the cart. */
    private inner class BundleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(CheckBox(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {}

        override fun getItemCount(): Int = recommended.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val key = recommended[position]
            (holder.itemView as CheckBox).apply {
                // The old listener is removed before isChecked is set; otherwise a recycled box
                // would fire the previous row's listener and change selected.
                setOnCheckedChangeListener(null)
                text = "${key.name} (₹ ${key.price ?: 0})"
                isChecked = selected.contains(key.id ?: -1)
                // Each tick or untick updates selected and redraws the total at once.
                setOnCheckedChangeListener { _, checked ->
                    key.id?.let { if (checked) selected.add(it) else selected.remove(it) }
                    showTotal()
                }
            }
        }
    }

    companion object {
        private const val REQUEST_PAY = 6009
    }
}
