/*
 * Shows one course fetched by the presenter: its cover, description, validity, sub-course list and
 * either a price-and-buy bar or a paid summary with a receipt download. onCreate takes the course
 * id from a deep link or an intent extra and asks the presenter for details. The presenter answers
 * through showCourseDetails or showNoConnection. The buy button opens the payment screen with
 * request code 6009, and a successful result goes to presenter.onPaymentSuccess. onCoursePurchased
 * and the 6008 result relaunch this screen in purchased mode. courseId, purchased, amount and
 * finalPrice are set while rendering, and batch taps read them later.
 */
package co.valmera.app.ui.common.videostore.coursedetail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.videostore.course.CourseDetailModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.app.ui.common.videostore.batchdetail.ContentActivity
import co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.valmera.app.ui.custom.ExpandableTextView
import co.valmera.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.ShareUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.ArrayList

import javax.inject.Inject

/**
 * Acts as the adapter's click listener, so taps on sub-course rows come back to onBatchClicked,
 * and as the view the presenter drives through the CourseDetailView callbacks.
 */
class CourseDetailActivity : BaseActivity(), BatchListAdapter.BatchClickListener, CourseDetailView {
    /**
     * Injected in setupPresenter, which onCreate calls before any presenter method is used.
     */
    @Inject
    lateinit var presenter: CourseDetailPresenter<CourseDetailView>
    private var batchAdapter: BatchListAdapter? = null
    /**
     * -1 means no id was found in the intent; onCreate finishes the screen in that case.
     */
    private var courseId = -1
    /**
     * Copied from totalPayableAmount only when the course is not purchased; otherwise it keeps its
     * initial 0 when passed on to batch screens.
     */
    private var amount: Long = 0
    /**
     * Price minus discount, set in the same not-purchased branch as amount and sent to
     * ContentActivity as the amount to display.
     */
    private var finalPrice: Float = 0.0f
    /**
     * Chooses which screen a batch tap opens; onBatchClicked reads it only after showCourseDetails
     * has set it.
     */
    private var purchased: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        setupPresenter()
        setupRecyclerView()

        // A VIEW intent is a deep link, so the id is the third path segment. For a path /x/y/42
        // the segments are [x, y, 42] and courseId becomes 42. A shorter path or a non-numeric
        // segment throws.
        if (intent.action == Intent.ACTION_VIEW) {
            val data = intent.data!!

            courseId = data.pathSegments[2].toInt()
        } else {
            if (intent.hasExtra("PARAM_COURSE_ID")) {
                courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
                // Only the event call differs by tax setting; the id is read the same way either
                // way.
                if (presenter.isTaxEnabled()) {
                    AppHelper.trackEvent(this, "Course click tutor")
                } else {
                    AppHelper.pushAnalyticsEvent(this, "Course click student")
                }
            }
        }

        // Either no extra was present or it carried -1, so there is nothing to load.
        if (courseId == -1) {
            showToast("Error loading, try again!!")
            finish()
            return
        }

        // The result arrives later through showCourseDetails or showNoConnection.
        presenter.fetchCourseDetails(courseId)
    }

    private fun setupPresenter() {
        // Injection must come before onAttach, because presenter is a lateinit property and
        // reading it earlier throws.
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById(R.id.toolbar))
        // setSupportActionBar must run first, or supportActionBar is null and this throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so the task-root redirect applies
            // to it too.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun setupRecyclerView() {
        // The toolbar is installed here so that showCourseDetails can later set the action bar
        // title.
        setupToolbar()
        // Turning off nested scrolling makes the list move with the surrounding NestedScrollView
        // instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_batches), false)
        // Starts empty; showCourseDetails fills it with the course's batches.
        batchAdapter = BatchListAdapter(this, ArrayList(), null, this)
        findViewById<RecyclerView>(R.id.rv_batches).adapter = batchAdapter
        findViewById<RecyclerView>(R.id.rv_batches).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Shows the content and purchase bar and hides the offline panel, then fills every section
     * from the model. The layout chosen depends on the purchase flag and the user role. The fields
     * used later by batch taps are set along the way.
     */
    override fun showCourseDetails(cbl: CourseDetailModel?) {
        findViewById<NestedScrollView>(R.id.nested_scroll_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_purchase).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_no_connection).visibility = View.GONE

        // The extra is set only when this screen relaunches itself after a purchase, so the
        // success sheet appears once on the new instance.
        if (intent.hasExtra("PARAM_COURSE_PURCHASED")) {
            showPurchaseSheet(cbl!!.name)
        }

        // With no thumbnail, a dark foreground and the course name are laid over the placeholder
        // image so the cover still shows a title.
        if (cbl?.thumbnail.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.layout_iv_cover).foreground = ColorDrawable(ContextCompat.getColor(this, R.color.shadow_black))
            findViewById<TextView>(R.id.tv_cover_course_name).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.layout_iv_cover).foreground = null
            findViewById<TextView>(R.id.tv_cover_course_name).visibility = View.GONE
        }

        ViewUtils.loadImageWithResource(findViewById<ImageView>(R.id.iv_course_cover), cbl?.thumbnail, R.drawable.course_placeholder)
        supportActionBar!!.title = cbl?.name
        findViewById<TextView>(R.id.tv_course_name).text = cbl?.name
        findViewById<TextView>(R.id.tv_cover_course_name).text = cbl?.name
        val tvCourseDesc = findViewById<ExpandableTextView>(R.id.tv_course_desc)
        tvCourseDesc.text = cbl?.description

        if (cbl?.description.isNullOrEmpty()) {
            tvCourseDesc.visibility = View.GONE
        } else {
            tvCourseDesc.visibility = View.VISIBLE
        }

        val tvReadMore = findViewById<TextView>(R.id.tv_read_more)
        val trimLength = tvCourseDesc.trimLength

        // The "read more" link appears only when the view trimmed the text, for example when
        // trimLength is 150 and the description is 400 characters.
        if (trimLength < tvCourseDesc.originalLength) {
            tvReadMore.visibility = View.VISIBLE
        } else {
            tvReadMore.visibility = View.GONE
        }

        if (tvCourseDesc.isExpanded) {
            tvReadMore.text = "Read More"
        } else {
            tvReadMore.text = "Read Less"
        }

        tvReadMore.setOnClickListener {
            // The label is chosen from the state before toggle() runs on the next line.
            if (findViewById<ExpandableTextView>(R.id.tv_course_desc).isExpanded) {
                findViewById<TextView>(R.id.tv_read_more).text = "Read Less"
            } else {
                findViewById<TextView>(R.id.tv_read_more).text = "Read More"
            }

            findViewById<ExpandableTextView>(R.id.tv_course_desc).toggle()
        }
        val tvTimings = findViewById<TextView>(R.id.tv_timings)
        // Non-lifetime courses show the expiry value followed by the unit name at index
        // expiryDateType in the shared time-unit list, e.g. value 6 followed by the unit at that
        // index. Past this point the code reads cbl without safe calls, so it relies on a non-null
        // model.
        if (cbl != null && cbl.lifetime == AppHelper.TriState.YES.value) {
            tvTimings.text = "Lifetime"
        } else {
            tvTimings.text = String.format("%d %s", cbl?.expiryDateValue, ShareUtils.getInstance().getTimeUnits()[cbl?.expiryDateType!!])
        }
        findViewById<TextView>(R.id.tv_sub_courses_label).text = String.format("Sub Courses (%d)", cbl.batches!!.size)
        // Clearing first keeps the rows from being appended twice if this method runs again.
        batchAdapter!!.clearItems()
        batchAdapter!!.setItems(cbl.batches!!)

        // The purchased and not-purchased cases each set the visibility of the payment summary,
        // the price breakdown and the buy bar explicitly, so no state from an earlier call carries
        // over.
        if (cbl.isPurchased == AppHelper.TriState.YES.value) {
            purchased = true
            if (presenter.getUserRole() == AppHelper.UserRole.STUDENT.value) {
                findViewById<LinearLayout>(R.id.ll_payment_summary).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_un_purchased).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_purchase).visibility = View.GONE

                // %.0f rounds to whole units: price 1000 with discount 200.4 prints 800, and 999.6
                // would print 1000.
                findViewById<TextView>(R.id.tv_amount_paid).text = String.format("%s %.0f/-", getString(R.string.rupee_symbol), cbl.price - cbl.discount)
                // Converts the receipt timestamp from the GMT pattern into the day-month-year
                // pattern named by the two string resources.
                findViewById<TextView>(R.id.tv_date_purchased).text = DateUtils2.formatDate(cbl.receiptDate, getString(R.string.date_format_Z_gmt), getString(R.string.date_format_date_month_year))

                // The listener captures this model's receipt URL; onPermissionsGranted re-clicks
                // this view to retry after storage permission is granted.
                findViewById<LinearLayout>(R.id.ll_download_receipt).setOnClickListener {
                    downloadReceipt(cbl.receiptUrl)
                }
            } else {
                // Non-students on a purchased course see the price breakdown but no buy bar.
                findViewById<LinearLayout>(R.id.ll_payment_summary).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_un_purchased).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_purchase).visibility = View.GONE

                findViewById<TextView>(R.id.tv_price).text = String.format("%s %.0f/-", getString(R.string.rupee_symbol), cbl.price)
                findViewById<TextView>(R.id.tv_discount).text = String.format("-%s %.0f/-", getString(R.string.rupee_symbol), cbl.discount)
                findViewById<TextView>(R.id.tv_final_price).text = String.format("%s %.0f/-", getString(R.string.rupee_symbol), cbl.price - cbl.discount)
            }
        } else {
            purchased = false
            findViewById<LinearLayout>(R.id.ll_payment_summary).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_un_purchased).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_purchase).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_price).text = String.format("%s %.0f/-", getString(R.string.rupee_symbol), cbl.price)
            findViewById<TextView>(R.id.tv_discount).text = String.format("-%s %.0f/-", getString(R.string.rupee_symbol), cbl.discount)
            findViewById<TextView>(R.id.tv_final_price).text = String.format("%s %.0f/-", getString(R.string.rupee_symbol), cbl.price - cbl.discount)
            findViewById<Button>(R.id.btn_purchase).text = String.format("Buy now for %s%.0f/-", getString(R.string.rupee_symbol), cbl.price - cbl.discount)

            // Request code 6009 is what onActivityResult matches to forward the payment to the
            // presenter.
            findViewById<Button>(R.id.btn_purchase).setOnClickListener {
                AppHelper.pushAnalyticsEvent(this, "Buy now click student")
                // The payment screen receives totalPayableAmount, not the price minus discount
                // shown on the button.
                startActivityForResult(Intent(this, CommonOnlinePayActivity::class.java)
                        .putExtra("PARAM_AMOUNT", cbl.totalPayableAmount)
                        .putExtra("PARAM_ID", courseId.toString())
                        .putExtra("PARAM_ID_LABEL", "courseId")
                        .putExtra("PARAM_COURSE_ID", cbl.id.toString())
                        .putExtra("PARAM_COURSE_NAME", cbl.name), 6009)
            }

            amount = cbl.totalPayableAmount
            finalPrice = cbl.price - cbl.discount
        }

        setupTermsAndConditions(cbl.tncUrl)

        // The share row shows only when there is a URL to share.
        if (cbl.shareUrl.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_share_course).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_share_course).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.ll_share_course).setOnClickListener {
            if (presenter.isPaymentEnabled()) {
                AppHelper.pushAnalyticsEvent(this, "Share course click student")
            } else if (presenter.isTaxEnabled()) {
                AppHelper.trackEvent(this, "Share course click tutor")
            }

            // The row is hidden when shareUrl is null or empty, so a click here normally has a URL
            // for the !!.
            ShareUtils.getInstance().shareToWhatsApp(this, cbl.shareUrl!!, null)
        }
    }

    /**
     * Restarting with the purchased flag reloads the course from the presenter and makes the new
     * instance show the success sheet. finish() removes this unpaid view from the back stack.
     */
    override fun onCoursePurchased() {
        AppHelper.pushAnalyticsEvent(this, "Course purchased")
        startActivity(Intent(this, CourseDetailActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_COURSE_PURCHASED", true))
        finish()
    }

    /**
     * Hides the content and purchase bar so that only the message panel remains.
     */
    override fun showNoConnection(message: String) {
        findViewById<NestedScrollView>(R.id.nested_scroll_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_purchase).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_no_connection).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_no_connection_msg).text = message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The payment screen returns the payment id and amount, and the presenter records them
        // against this course.
        if (requestCode == 6009 && resultCode == Activity.RESULT_OK) {
            val paymentId = data!!.getStringExtra("PARAM_RAZORPAY_ID")
            presenter.onPaymentSuccess(courseId, paymentId, data.getLongExtra("PARAM_AMOUNT", 0))
        } else if (requestCode == 6008 && resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, CourseDetailActivity::class.java)
                    .putExtra("PARAM_COURSE_ID", courseId)
                    .putExtra("PARAM_COURSE_PURCHASED", true))
            finish()
        }
    }

    /**
     * An empty URL means no receipt exists yet, so no download starts.
     */
    private fun downloadReceipt(receiptUrl: String?) {
        if (TextUtils.isEmpty(receiptUrl)) {
            showToast("Receipt not generated yet!!")
            return
        }

        // The download service receives the URL wrapped in a bundle under "param_bundle", and the
        // toast tells the user to watch the notification.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            var toastMsg = "Receipt is being downloaded!!\nCheck notification"
            val bundle = Bundle()

            bundle.putString("param_download_url", receiptUrl)

            startService(Intent(this, DownloadPaymentReceiptService::class.java).putExtra("param_bundle", bundle))
            showToast(toastMsg)
        } else {
            // Request code 69 is checked in onPermissionsGranted.
            requestPermissions(69, *presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Apart from a denied request 69, every other result re-clicks the receipt row, so
     * downloadReceipt runs again now that the permission is held.
     */
    override fun onPermissionsGranted(requestCode: Int, isGranted: Boolean) {
        if (requestCode == 69 && !isGranted) {
            showToast("Storage permission required for downloading receipt !!")
        } else {
            findViewById<LinearLayout>(R.id.ll_download_receipt).performClick()
        }
    }

    /**
     * Hides the terms line when there is no URL. Otherwise it makes a fixed character range of the
     * string resource a link that opens the URL in a web view.
     */
    private fun setupTermsAndConditions(tncUrl: String?) {
        if (TextUtils.isEmpty(tncUrl)) {
            findViewById<TextView>(R.id.tv_t_c).visibility = View.GONE
            return
        } else {
            findViewById<TextView>(R.id.tv_t_c).visibility = View.VISIBLE
        }

        try {

            val styledSpannableMessage = SpannableString(getString(R.string.video_store_t_c))

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    AppUtils.openWebView(this@CourseDetailActivity, tncUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(this@CourseDetailActivity, R.color.link)
                }
            }
            // The span covers characters 45 to 69 of the resource text. If the text is shorter,
            // setSpan throws, the catch below swallows it and the line keeps its layout text.
            styledSpannableMessage.setSpan(clickableSpan, 45, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_t_c).text = styledSpannableMessage
            findViewById<TextView>(R.id.tv_t_c).movementMethod = LinkMovementMethod.getInstance()
            // Stops the link from flashing a highlight background when tapped.
            findViewById<TextView>(R.id.tv_t_c).highlightColor = Color.TRANSPARENT

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBatchClicked(courseDetailBatchModel: CourseDetailModel.CourseDetailBatchModel) {
        // Buyers go straight to the batch detail screen. Others go to ContentActivity with the
        // price data, and its result (6008) is handled in onActivityResult.
        if (purchased) {
            startActivity(Intent(this, OnlineBatchDetailActivity::class.java)
                    .putExtra("PARAM_FOLDER_ID", -1)
                    .putExtra("PARAM_BATCH_CODE", courseDetailBatchModel.batchCode)
                    .putExtra("PARAM_BATCH_NAME", courseDetailBatchModel.name)
                    .putExtra("PARAM_AMOUNT", amount)
                    .putExtra("PARAM_COURSE_ID", courseId)
            )
        } else {
            startActivityForResult(Intent(this, ContentActivity::class.java)
                    .putExtra("PARAM_FOLDER_ID", -1)
                    .putExtra("PARAM_BATCH_CODE", courseDetailBatchModel.batchCode)
                    .putExtra("PARAM_IS_PURCHASED", false)
                    .putExtra("PARAM_AMOUNT", amount)
                    .putExtra("PARAM_TITLE", courseDetailBatchModel.name)
                    .putExtra("PARAM_DISPLAY_AMOUNT", finalPrice)
                    .putExtra("PARAM_COURSE_ID", courseId), 6008)
        }
    }

    override fun onDestroy() {
        // Detaches before the base teardown, matching the onAttach done in setupPresenter.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When this screen is the only one in its task, as after a deep link, back opens the login
        // landing screen instead of leaving the app.
        if (isTaskRoot) {
            startActivity(Intent(this, LoginLandingActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both buttons only dismiss the sheet; the course page behind it is already showing.
     */
    fun showPurchaseSheet(courseName: String?) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_success_payment, null)

        val tvCourseName = view.findViewById<TextView>(R.id.tv_course_name)
        val btnCheckCourse = view.findViewById<Button>(R.id.btn_sheet_course)
        val tvCheckLater = view.findViewById<TextView>(R.id.tv_check_later)

        tvCourseName.text = courseName
        btnCheckCourse.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        tvCheckLater.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

    }

    /**
     * Returns null because this screen gets its data from the presenter, not a view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    companion object
}
