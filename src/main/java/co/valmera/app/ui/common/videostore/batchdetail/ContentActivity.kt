/*
 * Hosts a stack of ContentFragment screens for one course and runs that course's purchase flow
 * through the injected presenter. onCreate picks the first screen from an ACTION_VIEW link's path
 * or from intent extras, then asks the presenter for the overview and coupons. The presenter
 * answers through showOverview and showCoupons, which fill the shared course, state and coupon
 * fields. startPayment or the state sheet's button calls addToCart, onOrderCreated passes the
 * order to proceedToPayment, and onActivityResult sends the payment result to purchaseCourse and
 * then clears the order and coupon fields.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.app.ui.common.videostore.batchdetail.content.ContentFragment
import co.valmera.app.ui.common.videostore.batchdetail.overview.StatePickerAdapter
import co.valmera.app.utils.AppHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_content.*
import javax.inject.Inject

class ContentActivity : BaseActivity(), ContentFragment.ContentListener, OnlineBatchDetailView {

    /**
     * Stays null only if no onCreate branch sets it, so startPayment and the state sheet button
     * check it before calling addToCart.
     */
    private var courseId: Int? = null
    private var orderId: String? = null
    private var redemptionId: String? = null
    private var couponCode: String? = null
    /**
     * Set to 1 only when showCoupons finds both a coupon text and a redemption id, and set back to
     * 0 after a successful payment result.
     */
    private var couponApplied: Int = 0
    /**
     * Set to -1 for links, read from extras otherwise, and replaced by each folder or content
     * selection; it is passed to addToCart and to the payment screen.
     */
    private var amount: Long = 0
    /**
     * Set by the state sheet checkbox and passed to purchaseCourse through isSetDefault.
     */
    private var setDefault = false
    /**
     * A blank name counts as "no state chosen" in proceedToPayment and in the state sheet button.
     */
    private var selectedState = GetOverviewModel.States()
    private var folderId: Int? = null
    private var freeContentFlag: Int? = null
    /**
     * True only in the content-model branch of onCreate, so closeActivity finishes the activity
     * only in that mode.
     */
    private var isDetailView: Boolean = false
    private var contentModel: ContentBaseModel? = null
    private var bottomSheet: BottomSheetDialog? = null
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    /**
     * Written only by showOverview and reset after a payment result; it decides which screen
     * proceedToPayment opens.
     */
    private var recommendedCourseAvailable: Boolean = false

    @Inject
    lateinit var presenter: OnlineBatchDetailPresenter<OnlineBatchDetailView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        setupToolbar()
        setupPresenter()
        // The branches are tried in order (link, then content-model extras, then folder extras);
        // an intent matching none of them shows a toast and finishes.
        when {
            intent.action != null && intent.action == Intent.ACTION_VIEW -> {
                try {
                    val appLinkData: Uri = intent.data!!
                    val path: List<String> = appLinkData.pathSegments
                    // At least four segments are needed: for a path /x/y/12/34, folderId becomes
                    // 12 and courseId becomes 34. A segment that is not a number throws, and the
                    // catch only prints the trace, so no fragment is added. This branch requests
                    // neither the overview nor the coupons.
                    if (path.size > 3) {
                        folderId = path[2].toInt()
                        courseId = path[3].toInt()
                        amount = -1
                        supportActionBar?.title = ""
                        showFolderFragment(folderId!!, courseId!!, -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // All four extras must be present. The cast yields null when the model extra holds
            // null, and the later !! would then throw.
            intent.hasExtra("PARAM_IS_DETAIL_VIEW") && intent.hasExtra("PARAM_COURSE_ID")
                    && intent.hasExtra("PARAM_AMOUNT") && intent.hasExtra("PARAM_CONTENT_MODEL") -> {
                amount = intent.getLongExtra("PARAM_AMOUNT", 0)
                courseId = intent!!.getIntExtra("PARAM_COURSE_ID", -1)
                isDetailView = intent!!.getBooleanExtra("PARAM_IS_DETAIL_VIEW", false)
                contentModel = intent.getSerializableExtra("PARAM_CONTENT_MODEL") as ContentBaseModel?
                presenter.getOverview(courseId!!, false)
                // Coupons are fetched only when payment is enabled; otherwise the coupon fields
                // keep their initial null and 0 values.
                if(presenter.isPaymentEnabled()) {
                    presenter.getCourseCoupons(courseId!!)
                }
                showDetailFragment(courseId!!, contentModel!!)
                supportActionBar?.title = intent!!.getStringExtra("PARAM_TITLE")
            }
            intent.hasExtra("PARAM_FOLDER_ID") && intent.hasExtra("PARAM_AMOUNT") &&
                    intent.hasExtra("PARAM_COURSE_ID") -> {
                amount = intent.getLongExtra("PARAM_AMOUNT", 0)
                folderId = intent.getIntExtra("PARAM_FOLDER_ID", -1)
                courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
                // A missing free-content extra gives -1, the same value passed for links and for
                // folder selections.
                freeContentFlag = intent.getIntExtra("PARAM_IS_FREE_CONTENT", -1)
                showFolderFragment(folderId!!, courseId!!, freeContentFlag ?: -1)
                supportActionBar?.title = intent!!.getStringExtra("PARAM_TITLE")
                presenter.getOverview(courseId!!, false)
                if(presenter.isPaymentEnabled()) {
                    presenter.getCourseCoupons(courseId!!)
                }
            }
            else -> {
                showToast("Error loading, try again!!")
                finish()
            }
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    /**
     * The home button is handled here and reports true; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Each call adds a new fragment on top and pushes a back-stack entry under the same tag, and
     * onBackPressed counts these entries.
     */
    private fun showFolderFragment(folderId: Int, courseId: Int, freeContent: Int) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.frame_layout, ContentFragment.create(folderId, courseId, freeContent),
                        "ContentFragment")
                .addToBackStack("ContentFragment")
                .commit()
    }

    override fun closeActivity() {
        if (isDetailView) {
            finish()
        }
    }

    private fun showDetailFragment(courseId: Int, model: ContentBaseModel) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.frame_layout, ContentFragment.createForContent(courseId, model),
                        "ContentFragment")
                .addToBackStack("ContentFragment")
                .commit()
    }

    /**
     * Updating amount here means a later payment uses the amount of the most recently opened
     * folder.
     */
    override fun onFolderSelected(folderId: Int, amount: Long, courseId: Int, title: String) {
        supportActionBar!!.title = title
        this.amount = amount
        showFolderFragment(folderId, courseId, -1)
    }

    override fun onContentSelected(courseId: Int, model: ContentBaseModel?, amount: Long, title: String) {
        supportActionBar!!.title = title
        this.amount = amount
        showDetailFragment(courseId, model!!)
    }

    override fun getAmountValue(): Long = amount

    /**
     * Returns the same value as getAmountValue, boxed, so it is never null.
     */
    override fun getAmountObject(): Long? = amount

    /**
     * The current coupon fields and any earlier orderId go with the request, and the created order
     * comes back through onOrderCreated.
     */
    override fun startPayment() {
        if (courseId != null) {
            presenter.addToCart(courseId!!, redemptionId, amount, couponCode, couponApplied, orderId)
        } else {
            showToast("Something went wrong")
        }
    }

    override fun onEventTracked(eventName: String, value: Boolean) {

    }

    /**
     * A finished purchase ends the screen with RESULT_OK.
     */
    override fun onPurchaseCompleted() = finishWithSuccess()

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun isSetDefault() = setDefault

    fun getSelectedState() = selectedState

    /**
     * bottomSheet exists only after showStatePicker has run, so before an overview with states
     * arrives, this call shows nothing.
     */
    fun showStateSheet() {
        bottomSheet?.setOnShowListener(StatePickerSheetListener)
        bottomSheet?.show()
    }

    /**
     * When the dialog appears, it finds the sheet's design_bottom_sheet frame and forces it fully
     * expanded; NoStateSheetListener does the same.
     */
    private object StatePickerSheetListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val behavior = if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet) else null
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onOrderCreated(orderId: String) {
        this.orderId = orderId
        proceedToPayment()
    }

    /**
     * Recommended courses open RecommendBundleCourseActivity (request 3842) without checking the
     * state. Otherwise a state name is needed before CommonOnlinePayActivity opens (request 6009),
     * and with no state the no-state sheet is shown instead.
     */
    private fun proceedToPayment() {
        if (recommendedCourseAvailable) {
            startActivityForResult(Intent(this,
                    RecommendBundleCourseActivity::class.java)
                    .putExtra("COURSE_ID", courseId)
                    .putExtra("ORDER_ID", orderId)
                    .putExtra("PARAM_IS_COUPON_APPLIED", couponApplied)
                    .putExtra("PARAM_REDEMPTION_ID", redemptionId)
                    .putExtra("PARAM_COUPON_CODE", couponCode)
                    .putExtra("PARAM_STATE", selectedState.name)
                    .putExtra("COURSE_OVERVIEW_MODEL", Gson().toJson(
                            overviewModel?.overViewCourseModel))
                    , 3842)
        } else {
            if (getSelectedState().name != "") {
                AppHelper.pushAnalyticsEvent(this, "Buy now click student")
                startActivityForResult(Intent(this, CommonOnlinePayActivity::class.java)
                        .putExtra("PARAM_AMOUNT", amount)
                        .putExtra("PARAM_ID", orderId)
                        .putExtra("PARAM_ID_LABEL", "orderId")
                        .putExtra("PARAM_IS_COUPON_APPLIED", couponApplied)
                        .putExtra("PARAM_COUPON_CODE", couponCode)
                        .putExtra("PARAM_REDEMPTION_ID", redemptionId)
                        .putExtra("PARAM_COURSE_ID", courseId.toString())
                        .putExtra("PARAM_COURSE_NAME", overviewModel?.overViewCourseModel?.details?.name)
                        .putExtra("PARAM_STATE", getSelectedState().name)
                        , 6009)
            } else {
                showNoStateSelectedSheet()
            }
        }
    }

    /**
     * Builds the dialog without showing it and replaces any earlier one each time an overview
     * arrives. The adapter reports taps straight into selectedState, so a choice sticks even if
     * the sheet is closed without pressing the button.
     */
    fun showStatePicker(data: ArrayList<GetOverviewModel.States>) {
        val layout = layoutInflater.inflate(R.layout.layout_bottom_sheet_state_picker, null)
        bottomSheet = BottomSheetDialog(this@ContentActivity)
        val rvCountry: RecyclerView = layout.findViewById(R.id.rv_country)!!
        val ivClose: ImageView = layout.findViewById(R.id.iv_close)!!
        val btnBottom: Button = layout.findViewById(R.id.btn_bottom)!!
        val cbSetDef: CheckBox = layout.findViewById(R.id.cb_set_def)!!

        val countryAdapter = StatePickerAdapter(data, data, selectedState,
                object : StatePickerAdapter.StateSelectListener {
                    override fun onStateSelected(countryResponse: GetOverviewModel.States) {
                        selectedState = countryResponse
                    }
                })

        cbSetDef.setOnCheckedChangeListener { _, isChecked -> setDefault = isChecked }

        // With a state chosen, it saves the checkbox value and calls addToCart again. The new
        // order then passes proceedToPayment's state check and reaches the payment screen.
        btnBottom.setOnClickListener {
            if (selectedState.name != "") {
                setDefault = cbSetDef.isChecked
                if (courseId != null) {
                    presenter.addToCart(courseId!!, redemptionId,
                            amount, couponCode, couponApplied, orderId)
                } else {
                    showToast("Something went wrong")
                }
                bottomSheet?.dismiss()
            } else {
                showToast("Select your state")
                bottomSheet?.dismiss()
            }
        }

        rvCountry.layoutManager = LinearLayoutManager(this@ContentActivity,
                LinearLayoutManager.VERTICAL, false)
        rvCountry.adapter = countryAdapter

        ivClose.setOnClickListener { bottomSheet?.dismiss() }
        bottomSheet?.setContentView(layout)
    }

    companion object

    private object NoStateSheetListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val behavior = if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet) else null
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * When data is null, the coupon fields keep their old values. When a label lacks either the
     * text or the redeem id, both become empty strings and couponApplied becomes 0, so a coupon
     * half-filled from the response is never sent.
     */
    override fun showCoupons(couponModel: CourseCouponsModel?) {
        val data = couponModel?.data
        if(data != null) {
            couponCode = data.label?.text
            redemptionId = data.label?.redeemId

            if(redemptionId == null || couponCode == null) {
                couponApplied = 0
                redemptionId = ""
                couponCode = ""
            } else {
                couponApplied = 1
            }
        }
    }

    /**
     * A new dialog is built on every call; tapping the prompt closes it and opens the state picker
     * sheet.
     */
    fun showNoStateSelectedSheet() {
        val layout = layoutInflater.inflate(R.layout.layout_bottom_sheet_no_state_selected, null)
        val noStateSheet = BottomSheetDialog(this@ContentActivity)
        val tvSelectState: TextView = layout.findViewById(R.id.tv_select_state)!!
        noStateSheet.setOnShowListener(NoStateSheetListener)

        tvSelectState.setOnClickListener {
            noStateSheet.dismiss()
            showStateSheet()
        }
        noStateSheet.setContentView(layout)
        noStateSheet.show()
    }

    /**
     * Uses the presenter's state or a blank States(). The recommended flag changes only when the
     * price details say YES for preview and the payable amount is above 0; in every other case the
     * flag keeps its previous value.
     */
    override fun showOverview(overview: GetOverviewModel.OverViewModel?, selectedState: GetOverviewModel.States?) {
        this.selectedState = selectedState ?: GetOverviewModel.States()
        overviewModel = overview
        overview?.overViewCourseModel?.states?.let {
            showStatePicker(it)
        }

        if ((overview?.overViewCourseModel?.priceDetails?.isPreview
                        == AppHelper.TriState.YES.value) &&
                (overview.overViewCourseModel!!.priceDetails!!.totalPayableAmount > 0)) {
            recommendedCourseAvailable =
                    (overview.overViewCourseModel?.metadata?.isRecommendedCourseAvailable ?: 0) == 1
        }
    }

    /**
     * One back-stack entry means only the first fragment is left. If this activity is the task
     * root, as when opened from a link, the course detail screen is started so that going back
     * does not leave the app.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            if (isTaskRoot) {
                startActivity(Intent(this, OnlineBatchDetailActivity::class.java)
                        .putExtra("PARAM_COURSE_ID", courseId))
                finish()
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A successful payment (6009) needs the result intent to carry the order and payment ids,
     * since the !! will otherwise throw. After purchaseCourse, the order, coupon and
     * recommendation fields are cleared, so a later attempt creates a new order. A successful
     * bundle result (3842) finishes the screen directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6009 && resultCode == Activity.RESULT_OK && courseId != null) {
            presenter.purchaseCourse(data!!.getStringExtra("PARAM_ID")!!,
                    data.getStringExtra("PARAM_RAZORPAY_ID")!!,
                    data.getLongExtra("PARAM_AMOUNT", 0),
                    isSetDefault(), getSelectedState().name, getSelectedState().key, couponApplied, redemptionId, couponCode)
            orderId = null
            redemptionId = null
            couponCode = null
            couponApplied = 0
            recommendedCourseAvailable = false
        } else if (requestCode == 3842 && resultCode == Activity.RESULT_OK) {
            finishWithSuccess()
        }
    }
}
