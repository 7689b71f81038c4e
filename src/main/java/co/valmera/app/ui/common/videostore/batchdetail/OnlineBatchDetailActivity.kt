/*
 * Shows one store course and everything done on it. onCreate reads the course id, name and wanted
 * tab from the intent and attaches both presenters. refreshData then asks for the overview,
 * coupons and tab order, and their results arrive in showOverview, showCoupons and showBatchTab,
 * which fill the fields that later steps read. BUY goes through the state sheet, onCartCreated
 * opens the payment screen, and an OK result from it sends purchaseCourse with the stored order,
 * state and coupon values. The tab fragments call back through the listener methods, and most
 * finished actions end in refreshData.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.notices.history.NoticeHistoryItem
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.data.model.videostore.overview.ResellPermissionModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.app.ui.common.videostore.batchdetail.content.ContentFragment
import co.valmera.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import co.valmera.app.ui.common.videostore.batchdetail.overview.StatePickerAdapter
import co.valmera.app.ui.common.videostore.editCourse.EditCourseActivity
import co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseActivity
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

/**
 * A store course (COURSE_* deeplinks): its overview and price, BUY (state, cart, payment,
 * purchase), the tutor's actions on it (publish, edit, remove, feature, reseller permissions,
 * payment link) and its tabs; the content tab lists the course's folders, the announcements tab
 * its announcements (a reseller's to approve or reject).
 */
class OnlineBatchDetailActivity : BaseActivity(), BatchCourseView, OnlineBatchDetailView, ContentFragment.ContentListener,
        AnnouncementHistoryFragment.FragmentListener {

    /** The course actions, tabs, cart and purchase (OnlineBatchDetailActivityMembersInjector). */
    @Inject
    lateinit var presenter: ResellPresenter<BatchCourseView>

    /** The overview and coupons. */
    @Inject
    lateinit var overviewPresenter: OnlineBatchDetailPresenter<OnlineBatchDetailView>

    /**
     * Stays -1 until onCreate reads PARAM_COURSE_ID, and remains -1 when the intent has no such
     * extra; every request and every launched screen uses it.
     */
    var courseId: Int = -1
    /**
     * Starts as the intent's name and is replaced by the overview's name when one arrives; it
     * titles the toolbar and is sent to the payment screen.
     */
    var courseName: String? = null
    /**
     * The overview course's metadata; its isPurchased, isOwn and isMoreOptionEnabled, each
     * compared with 1, decide which buttons and actions show.
     */
    var metaData: GetOverviewModel.MetaData? = null
    /**
     * Kept so that getAmountValue and the permission keys can be read after the overview call has
     * returned.
     */
    var overViewModel: GetOverviewModel.OverViewModel? = null
    /**
     * The actions sheet opened last; showCourseActions builds a new one on each press.
     */
    var courseDialog: BottomSheetDialog? = null
    /**
     * Built only when the overview carries states; while it is null, BUY shows select_state and
     * startPayment does nothing.
     */
    var stateDialog: BottomSheetDialog? = null
    /**
     * An empty States until the overview supplies a default or the user picks one; its name and
     * key go to the payment screen and to purchaseCourse.
     */
    var selectedState = GetOverviewModel.States()
    /**
     * Set together with selectedState when a state is picked in the sheet.
     */
    var selectedStateId: String? = null
    var selectedCityId: String? = null
    var selectedCountryId: String? = null
    var selectedLatitude: Double? = null
    var selectedLongitude: Double? = null
    /**
     * Becomes true once showOverview has received a default state, and is passed to
     * purchaseCourse.
     */
    var isDefaultState = false

    /**
     * The tab label the intent asks for; it is matched without regard to case when the tabs are
     * built.
     */
    private var tab: String? = null
    /**
     * Kept from onCartCreated so that a payment result without PARAM_ID can still name its order.
     */
    private var orderId: String? = null
    private var couponCode: String? = null
    private var redemptionId: String? = null
    /**
     * Is 1 only when showCoupons found both a coupon code and a redemption id, otherwise 0; it
     * travels with couponCode and redemptionId to payment and purchase.
     */
    private var couponApplied = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_batch_detail)
        courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
        courseName = intent.getStringExtra("PARAM_COURSE_NAME")
        tab = intent.getStringExtra("PARAM_TAB")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = courseName ?: ""

        // Injection must come before the presenters are used, and both must be attached before
        // refreshData so that their results have a view to reach.
        activityComponent.inject(this)
        presenter.onAttach(this)
        overviewPresenter.onAttach(this)

        // BUY only opens the state sheet; when the overview had no states there is no sheet, and
        // the user sees select_state.
        findViewById<Button>(R.id.btn_buy).setOnClickListener { stateDialog?.show() ?: showError(getString(R.string.select_state)) }
        findViewById<Button>(R.id.btn_course_actions).setOnClickListener { showCourseActions() }
        // showTab chooses the page from the selected tab's label text, so the tab labels and the
        // string resources it compares against must match.
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selected: TabLayout.Tab) = showTab(selected.text?.toString())
            override fun onTabUnselected(unselected: TabLayout.Tab) {}
            override fun onTabReselected(reselected: TabLayout.Tab) {}
        })
        // Runs last so that the tab listener is already in place when showBatchTab selects a tab.
        refreshData()
    }

    /** Loads the overview and the course's tabs again. */
    fun refreshData() {
        overviewPresenter.getOverview(courseId, false)
        // Coupons are requested only when payment is enabled; otherwise couponApplied, couponCode
        // and redemptionId keep their values, which start as 0 and nulls.
        if (overviewPresenter.isPaymentEnabled()) overviewPresenter.getCourseCoupons(courseId)
        presenter.fetchBatchTabs(courseId)
    }

    override fun showOverview(overviewModel: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?) {
        overViewModel = overviewModel
        // A supplied default state replaces the current selection and sets isDefaultState; a null
        // leaves both as they were.
        states?.let { selectedState = it; isDefaultState = true }
        val course = overviewModel?.overViewCourseModel
        metaData = course?.metadata
        courseName = course?.details?.name ?: courseName
        supportActionBar?.title = courseName ?: ""
        findViewById<TextView>(R.id.tv_course_name).text = courseName
        findViewById<TextView>(R.id.tv_course_description).text = course?.details?.description
        // A missing price counts as 0, which hides BUY.
        val payable = course?.priceDetails?.totalPayableAmount ?: 0
        val purchased = metaData?.isPurchased == 1
        // Example: isPurchased 1 shows purchase_successful in place of the price, while
        // isPurchased 0 with a payable of 499 shows ₹ 499.
        findViewById<TextView>(R.id.tv_course_price).text =
                if (purchased) getString(R.string.purchase_successful) else "₹ $payable"
        // BUY needs all three conditions: not purchased, isOwn not 1, and a payable above 0; a
        // free course never shows it.
        findViewById<Button>(R.id.btn_buy).visibility = if (!purchased && metaData?.isOwn != 1 && payable > 0) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btn_course_actions).visibility = if (metaData?.isOwn == 1 || metaData?.isMoreOptionEnabled == 1) View.VISIBLE else View.GONE
        // Each overview rebuilds the state sheet; an overview without states leaves any earlier
        // sheet in place.
        course?.states?.let { buildStateDialog(it) }
    }

    private fun buildStateDialog(states: ArrayList<GetOverviewModel.States>) {
        val layout = layoutInflater.inflate(R.layout.layout_bottom_sheet_state_picker, null)
        val dialog = BottomSheetDialog(this)
        layout.findViewById<RecyclerView>(R.id.rv_country).apply {
            layoutManager = LinearLayoutManager(this@OnlineBatchDetailActivity)
            // A pick only updates selectedState and selectedStateId; the sheet's bottom button,
            // given the set-default checkbox, carries it on from there.
            adapter = StatePickerAdapter(states, states, selectedState, object : StatePickerAdapter.StateSelectListener {
                override fun onStateSelected(countryResponse: GetOverviewModel.States) {
                    selectedState = countryResponse
                    selectedStateId = countryResponse.key
                }
            })
        }
        layout.findViewById<ImageView>(R.id.iv_close).setOnClickListener(DismissSheetClickListener(dialog))
        layout.findViewById<Button>(R.id.btn_bottom).setOnClickListener(SaveStateClickListener(layout.findViewById<CheckBox>(R.id.cb_set_def), this))
        // The sheet is kept but not shown here; BUY and startPayment show it.
        dialog.setContentView(layout)
        dialog.setOnShowListener(ExpandSheetOnShowListener(dialog))
        stateDialog = dialog
    }

    /**
     * Builds a fresh sheet on every press from the current metaData and overview, so anything
     * changed by the last refresh shows.
     */
    private fun showCourseActions() {
        val layout = layoutInflater.inflate(R.layout.layout_bottom_sheet_course_actions, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(layout)
        courseDialog = dialog
        val editView = layout.findViewById<TextView>(R.id.tv_edit)
        val permissionsView = layout.findViewById<TextView>(R.id.tv_permissions)
        val tncView = layout.findViewById<TextView>(R.id.tv_tnc)
        editView.setOnClickListener {
            dialog.dismiss()
            startActivityForResult(EditCourseActivity.getStartIntent(this, courseId), REQUEST_EDIT)
        }
        // The creator's shared permission keys with null keys dropped; an overview without them
        // gives an empty list.
        val permissionKeys = ArrayList(overViewModel?.overViewCourseModel?.createdBy?.sharedPermissions?.mapNotNull { it.key } ?: emptyList())
        permissionsView.setOnClickListener(ResellPermissionsClickListener(permissionKeys, permissionsView, this))
        // Faculty and recommend appear only when isOwn is 1, and both close the sheet before
        // leaving the screen.
        layout.findViewById<TextView>(R.id.tv_faculty).apply {
            visibility = if (metaData?.isOwn == 1) View.VISIBLE else View.GONE
            setOnClickListener {
                dialog.dismiss()
                startActivity(Intent(this@OnlineBatchDetailActivity, StoreFacultiesActivity::class.java).putExtra("param_course_id", courseId))
            }
        }
        layout.findViewById<TextView>(R.id.tv_recommend).apply {
            visibility = if (metaData?.isOwn == 1) View.VISIBLE else View.GONE
            setOnClickListener {
                dialog.dismiss()
                startActivity(RecommendCourseActivity.createIntent(this@OnlineBatchDetailActivity, courseId, metaData?.recommendTitle, metaData?.recommendMessage))
            }
        }
        // With no tncUrl the tap does nothing.
        tncView.setOnClickListener { metaData?.tncUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        dialog.setOnShowListener(CourseActionsOnShowListener(this, layout.findViewById(R.id.tv_publish), editView,
                layout.findViewById(R.id.tv_delete), layout.findViewById(R.id.tv_featured), permissionsView,
                layout.findViewById(R.id.tv_single_payment), tncView))
        dialog.show()
    }

    override fun showBatchTab(batchTabsOrderSettings: BatchTabsOrderSettings) {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // Old tabs are cleared first, so a refresh never doubles them.
        tabLayout.removeAllTabs()
        // Tabs with isActive 0 are dropped, the rest are ordered by BatchTabOrderSorter and added
        // unselected, so no page loads until the select below.
        batchTabsOrderSettings.data.tabs.filter { it.isActive != 0 }.sortedWith(BatchTabOrderSorter())
                .forEach { tabLayout.addTab(tabLayout.newTab().setText(it.label), false) }
        tabLayout.visibility = if (tabLayout.tabCount > 0) View.VISIBLE else View.GONE
        // Picks the tab whose label equals PARAM_TAB without regard to case, else the first. For
        // example, tabs Content and Announcements with PARAM_TAB "announcements" select index 1.
        // With no tabs, getTabAt returns null and nothing is selected.
        val wanted = (0 until tabLayout.tabCount).firstOrNull { tabLayout.getTabAt(it)?.text?.toString().equals(tab, true) } ?: 0
        tabLayout.getTabAt(wanted)?.select()
    }

    /**
     * A tab-order reply takes the same path as the tab list.
     */
    override fun showTabOrder(it: BatchTabsOrderSettings) = showBatchTab(it)

    /** The content tab shows the course's top folder, the announcements tab its announcements; the other tabs have nothing on this screen. */
    private fun showTab(label: String?) {
        val content = when {
            label.equals(getString(R.string.view_pager_batch_details_content), true) -> ContentFragment.create(-1, courseId, -1)
            label.equals(getString(R.string.view_pager_batch_details_announcements), true) -> AnnouncementHistoryFragment.newOnlineCourseInstance(true, courseId)
            else -> null
        }
        val fragments = supportFragmentManager.beginTransaction()
        // The current page is removed explicitly so that a tab without a page leaves the frame
        // empty instead of keeping the previous page.
        supportFragmentManager.findFragmentById(R.id.frame_layout)?.let { fragments.remove(it) }
        content?.let { fragments.replace(R.id.frame_layout, it) }
        // Committing now puts the new fragment in place before onResumeCustom is called on it;
        // allowing state loss lets a tab switch after the state is saved go through, at the cost
        // of not surviving recreation.
        fragments.commitNowAllowingStateLoss()
        // a tab's page loads when its host brings it to the front (as BatchDetailsActivity's pager does)
        (content as? BaseFragment)?.onResumeCustom()
    }

    override fun onCartCreated(orderId: String?) {
        // The order id is kept for the payment result. The payment screen gets the current amount
        // (0 once purchased), the coupon fields from showCoupons and the selected state's name.
        this.orderId = orderId
        startActivityForResult(Intent(this, CommonOnlinePayActivity::class.java)
                .putExtra("PARAM_AMOUNT", getAmountValue())
                .putExtra("PARAM_ID", orderId)
                .putExtra("PARAM_ID_LABEL", "orderId")
                .putExtra("PARAM_IS_COUPON_APPLIED", couponApplied)
                .putExtra("PARAM_COUPON_CODE", couponCode)
                .putExtra("PARAM_REDEMPTION_ID", redemptionId)
                .putExtra("PARAM_COURSE_ID", courseId.toString())
                .putExtra("PARAM_COURSE_NAME", courseName)
                .putExtra("PARAM_STATE", selectedState.name), REQUEST_PAY)
    }

    /**
     * An order takes the same route to payment as a cart.
     */
    override fun onOrderCreated(orderId: String) = onCartCreated(orderId)

    override fun onActionDone() {
        // Every completed action, onPurchaseCompleted included, shows purchase_successful and
        // reloads the overview and tabs.
        showToast(getString(R.string.purchase_successful))
        refreshData()
    }

    override fun onPurchaseCompleted() = onActionDone()

    /**
     * Featuring only needs the screen reloaded.
     */
    override fun onCourseFeatured() = refreshData()

    override fun onCourseDeleted() {
        // RESULT_OK tells the caller that the course is gone before this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSurvey(surveyHash: String) {}

    override fun showCoupons(courseCouponsModel: CourseCouponsModel?) {
        val label = courseCouponsModel?.data?.label
        couponCode = label?.text
        redemptionId = label?.redeemId
        // Example: a label with text but no redeemId gives couponApplied 0; a null model clears
        // both fields and also gives 0.
        couponApplied = if (couponCode != null && redemptionId != null) 1 else 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, a cancelled payment included, is ignored.
        if (resultCode != Activity.RESULT_OK) return
        // REQUEST_EDIT and any other OK result fall to the last branch and reload.
        when (requestCode) {
            // The result's own order id, payment id and amount are used when present; otherwise
            // the stored orderId, an empty payment id and the current amount are used. A payment
            // result without data does nothing.
            REQUEST_PAY -> data?.let {
                presenter.purchaseCourse(it.getStringExtra("PARAM_ID") ?: orderId ?: "", it.getStringExtra("PARAM_RAZORPAY_ID") ?: "",
                        it.getLongExtra("PARAM_AMOUNT", getAmountValue()), isDefaultState, selectedState.name, selectedState.key,
                        couponApplied, redemptionId, couponCode)
            }
            // Only a list of ResellPermissionModel is passed on; a result without one does
            // nothing.
            REQUEST_PERMISSIONS -> data?.getParcelableArrayListExtra<ResellPermissionModel>("PARAM_PERMISSIONS_LIST")?.let {
                presenter.updateResellPermissions(courseId, it)
            }
            else -> refreshData()
        }
    }

    // ---- the content tab (ContentFragment) ----

    override fun closeActivity() {}

    /**
     * Opens ContentActivity on a folder using the courseId the fragment passed, not this screen's
     * field.
     */
    override fun onFolderSelected(folderId: Int, amount: Long, courseId: Int, title: String) {
        startActivity(Intent(this, ContentActivity::class.java)
                .putExtra("PARAM_FOLDER_ID", folderId).putExtra("PARAM_AMOUNT", amount)
                .putExtra("PARAM_COURSE_ID", courseId).putExtra("PARAM_TITLE", title))
    }

    /**
     * Opens ContentActivity in detail mode for the tapped item.
     */
    override fun onContentSelected(courseId: Int, model: ContentBaseModel?, amount: Long, title: String) {
        startActivity(Intent(this, ContentActivity::class.java)
                .putExtra("PARAM_IS_DETAIL_VIEW", true).putExtra("PARAM_AMOUNT", amount)
                .putExtra("PARAM_COURSE_ID", courseId).putExtra("PARAM_CONTENT_MODEL", model)
                .putExtra("PARAM_TITLE", title))
    }

    // ---- the announcements tab (AnnouncementHistoryFragment)

    override fun canManageContent(): Boolean = true

    override fun setScrolled(b: Boolean) {}

    /** A course's notice has no preview screen (AnnouncementPreviewActivity edits a batch's). */
    override fun openNotice(noticeItem: NoticeHistoryItem) {}

    /**
     * Gives 0 once purchased, else the overview's payable, else 0. ContentFragment offers BUY only
     * when this is above 0, so a bought course shows no BUY on locked items.
     */
    override fun getAmountValue(): Long =
            if (metaData?.isPurchased == 1) 0 else overViewModel?.overViewCourseModel?.priceDetails?.totalPayableAmount ?: 0

    /**
     * Never null here; it is the same value as getAmountValue.
     */
    override fun getAmountObject(): Long? = getAmountValue()

    override fun startPayment() {
        // A BUY from the content page goes through the same state sheet as the BUY button; with no
        // sheet it does nothing.
        stateDialog?.show()
    }

    override fun onEventTracked(eventName: String, value: Boolean) {}

    /**
     * Content finishing successfully reloads the screen.
     */
    override fun finishWithSuccess() = refreshData()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * There is no view model; the two presenters do the work.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onDestroy() {
        // Both presenters are detached, undoing the attach in onCreate.
        presenter.onDetach()
        overviewPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Request codes that let onActivityResult tell the payment, edit and permissions results
     * apart.
     */
    companion object {
        private const val REQUEST_PAY = 6009
        private const val REQUEST_EDIT = 1601
        private const val REQUEST_PERMISSIONS = 12323
    }
}
