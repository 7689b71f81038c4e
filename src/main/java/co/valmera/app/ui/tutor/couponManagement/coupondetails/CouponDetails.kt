/*
 * Shows one coupon's details and lets an authorised tutor change its limits, switch it between
 * active and inactive, or delete it. onCreate reads the coupon code and the editable flag from the
 * intent and asks the presenter for the details. The presenter answers through showCouponDetails,
 * which fills the screen and sets the status flags that the click handlers read later. The edit
 * sheets check new values against the limits currently drawn on screen, then call a presenter
 * update. onCouponUpdated or onActiveStatusUpdated then reports the result and fetches the details
 * again, so the screen redraws. couponCode must be set before any presenter call, and the status
 * flags stay null until the first details arrive.
 */
package co.valmera.app.ui.tutor.couponManagement.coupondetails

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails
import co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType
import co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory
import co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsResponse
import co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses
import co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection
import co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.ShareUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Implements CouponDetailsView so the presenter can push results back through showCouponDetails,
 * onCouponUpdated and onActiveStatusUpdated.
 */
class CouponDetails : BaseActivity(), CouponDetailsView {

    /**
     * Filled by activityComponent.inject in setupPresenter, so any use before onCreate has called
     * setupPresenter would fail on lateinit access.
     */
    @Inject
    lateinit var presenter: CouponDetailsPresenter<CouponDetailsView>

    /**
     * Copied from the fourth list entry's value in showCouponDetails and forwarded to
     * CouponCourseDetails when the coupon applies to all courses.
     */
    private var minOrderValue: String? = null
    /**
     * Set from the PARAM_COUPON_CODE extra in onCreate and onNewIntent; every presenter call,
     * dialog message and child screen intent here uses it.
     */
    private lateinit var couponCode: String
    /**
     * couponAmount and discountType are overwritten from data.amount and data.type each time
     * details arrive.
     */
    private var couponAmount = 0f
    private var discountType = ""

    /**
     * Read from PARAM_IS_EDITABLE; it gates the Edit menu item, the three edit sheets, and whether
     * the delete and toggle controls are shown.
     */
    private var isEditable: Boolean = false
    /**
     * Null until the first showCouponDetails; true only when the status text is exactly "ACTIVE".
     */
    var isActive: Boolean? = null
    /**
     * These three flags are assigned in the same block as isActive, just before the non-null
     * assertions in showCouponDetails read them.
     */
    private var isComingSoon: Boolean? = null
    private var isExpiredOrExhausted: Boolean? = null
    private var isInactive: Boolean? = null

    /**
     * "Public" unless the coupon type text equals "Private" ignoring case; it selects which
     * student screen the total students row opens.
     */
    var couponVisibility: String? = null
    /**
     * "All" when the third list entry's value is "All" or "ALL", otherwise "Few"; it selects which
     * course screen the assigned courses row opens.
     */
    var usageType: String? = null

    /**
     * Each sheet is rebuilt whenever its row is tapped; the reference is kept so onCouponUpdated
     * can dismiss the sheet that was just saved.
     */
    var minOrderValueSheet: BottomSheetDialog? = null
    var usagePerStudentSheet: BottomSheetDialog? = null
    var editUsageLimitSheet: BottomSheetDialog? = null

    /**
     * Label from the response; it is shown inside each edit sheet and passed to the WhatsApp
     * share.
     */
    var discountLabel: String? = null

    /**
     * Must run before any presenter call, which is why onCreate calls it ahead of
     * fetchCouponDetails.
     */
    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)

    }

    /**
     * Builds the overall usage limit sheet, prefilled from the number_couponUsageLimit text on the
     * main screen, so it reflects whatever showCouponDetails last drew. Checking "Unlimited" sends
     * -1 to updateTotalLimit with no further check; otherwise the typed number must pass
     * checkCouponUsageLimit. The caller shows the sheet; it closes on success in onCouponUpdated
     * or through the cross icon.
     */
    private fun openUsageLimitSheet(amount: String?) {
        editUsageLimitSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.coupon_bottomsheet_editoverallusage, null)
        editUsageLimitSheet?.setContentView(view)
        // Peek height is set to the full display height, so the sheet opens fully expanded instead
        // of half collapsed.
        editUsageLimitSheet?.behavior?.let { behavior ->
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)
            behavior.setPeekHeight(metrics.heightPixels, false)
        }
        val button = view.findViewById<Button>(R.id.tvSave)
        val minValue = view.findViewById<EditText>(R.id.value)
        val value = view.findViewById<TextView>(R.id.amount)
        val couponcode = view.findViewById<TextView>(R.id.couponCode)
        val ulimitcheckbox = view.findViewById<CheckBox>(R.id.unlimitedCheckbox)
        val ulimittext = view.findViewById<TextView>(R.id.tvUnlimited)
        val unlimitedLabel = findViewById<TextView>(R.id.number_couponUsageLimit)
        // "No Limit" on the main screen is how an unlimited value is drawn; the field then shows
        // "Unlimited", is locked, and the checkbox starts checked.
        if (unlimitedLabel.text.toString().equals("No Limit", ignoreCase = true)) {
            minValue.setText("Unlimited")
            disableView(minValue)
            // This runs before the checked-change listener below is attached, so pre-checking here
            // does not clear or relock the field a second time.
            ulimitcheckbox.isChecked = true
        } else {
            val unlimitedLabel = findViewById<TextView>(R.id.number_couponUsageLimit)
            minValue.setText(unlimitedLabel.text.toString())
            enableView(minValue)
        }
        // Puts the cursor after the prefilled text.
        minValue.setSelection(minValue.text.length)
        // Tapping the label flips the checkbox, which then fires the checked-change listener
        // below.
        ulimittext.setOnClickListener {
            if (ulimitcheckbox.isChecked)
                ulimitcheckbox.isChecked = false
            else
                ulimitcheckbox.isChecked = true
        }
        // Unchecking clears the field, so the user types a new number instead of editing the word
        // "Unlimited".
        ulimitcheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                minValue.setText("Unlimited")
                disableView(minValue)
            } else {
                minValue.setText("")
                enableView(minValue)
            }
        }
        value.text = amount
        couponcode.text = couponCode
        // Example: unchecked, "50" typed and per-student showing "5": checkCouponUsageLimit(50)
        // passes because 5 ≤ 50, so updateTotalLimit(code, 50) is sent. When checked, -1 is sent.
        button.setOnClickListener {
            if (!ulimitcheckbox.isChecked) {
                if (minValue.text.toString().trim().isNotEmpty()) {
                    val value = minValue.text.toString().toInt()
                    if (checkCouponUsageLimit(value))
                        presenter.updateTotalLimit(couponCode, minValue.text.toString().toInt())
                } else {
                    showToast("Coupon usage limit should not be empty")
                }
            } else {
                // -1 is the value sent to mean no overall limit.
                presenter.updateTotalLimit(couponCode, -1)
            }
        }
        val cross = view.findViewById<ImageView>(R.id.tvCross)
        cross.setOnClickListener {
            editUsageLimitSheet?.dismiss()
        }
    }

    /**
     * Same pattern as the overall limit sheet, but for usage per student: it is prefilled from
     * number_usagePerStudent and saves through updateUserLimit. Unlimited per student is accepted
     * only while the overall limit also reads "No Limit", because a per-student cap may not exceed
     * the overall cap.
     */
    private fun openUsagePerStudentSheet(amount: String?) {
        usagePerStudentSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.coupon_botomsheet_edit_usageperstudent, null)
        usagePerStudentSheet?.setContentView(view)
        usagePerStudentSheet?.behavior?.let { behavior ->
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)
            behavior.setPeekHeight(metrics.heightPixels, false)
        }
        val button = view.findViewById<Button>(R.id.tvSave)
        val minValue = view.findViewById<EditText>(R.id.value)
        val value = view.findViewById<TextView>(R.id.amount)
        val couponcode = view.findViewById<TextView>(R.id.couponCode)
        val ulimit = view.findViewById<CheckBox>(R.id.unlimitedCheckbox)
        val ulimittext = view.findViewById<TextView>(R.id.tvUnlimited)
        value.text = amount
        couponcode.text = couponCode
        val unlimitedLabel = findViewById<TextView>(R.id.number_usagePerStudent)
        if (unlimitedLabel.text.toString().equals("No Limit", ignoreCase = true)) {
            minValue.setText("Unlimited")
            disableView(minValue)
            ulimit.isChecked = true
        } else {
            val unlimitedLabel = findViewById<TextView>(R.id.number_usagePerStudent)
            minValue.setText(unlimitedLabel.text.toString())
            enableView(minValue)
        }
        ulimittext.setOnClickListener {
            if (ulimit.isChecked)
                ulimit.isChecked = false
            else
                ulimit.isChecked = true
        }
        // Cursor placed after the prefilled text.
        minValue.setSelection(minValue.text.length)
        ulimit.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                minValue.setText("Unlimited")
                disableView(minValue)
            } else {
                minValue.setText("")
                enableView(minValue)
            }
        }
        // Example: overall limit shows "10". Typing 12 fails checkUsagePerStudentLimit with a
        // toast; typing 10 passes and sends 10.
        button.setOnClickListener {
            if (!ulimit.isChecked) {
                if (minValue.text.toString().trim().isNotEmpty()) {
                    val value = minValue.text.toString().toInt()
                    if (checkUsagePerStudentLimit(value))
                        presenter.updateUserLimit(couponCode, minValue.text.toString().toInt())
                } else {
                    showToast("Usage per student should not be empty")
                }
            } else {
                // Choosing unlimited per student against a finite overall limit only shows a toast
                // and sends nothing.
                val unlimitedLabel = findViewById<TextView>(R.id.number_couponUsageLimit)
                val check = unlimitedLabel.text.toString()
                if (check.trim().equals("No Limit", ignoreCase = true)) {
                    presenter.updateUserLimit(couponCode, -1)
                } else {
                    showToast("Usage per student should not be greater than Coupon usage limit")
                }
            }
        }

        val cross = view.findViewById<ImageView>(R.id.tvCross)
        cross.setOnClickListener {
            usagePerStudentSheet?.dismiss()
        }
    }

    /**
     * Locks the field on all four counts (disabled, not focusable by key or touch, not clickable),
     * so the "Unlimited" text can't be edited. enableView reverses each of the four.
     */
    private fun disableView(view: EditText) {
        view.isEnabled = false;
        view.setFocusable(false);
        view.setFocusableInTouchMode(false)
        view.isClickable = false
    }

    private fun enableView(view: EditText) {
        view.isEnabled = true;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true)
        view.isClickable = true
    }

    /**
     * Returns false with a toast for 0, or for a value above the overall limit shown on screen; an
     * overall "No Limit" accepts any non-zero value. Example: overall 20, value 20 gives true;
     * value 21 gives false.
     */
    private fun checkUsagePerStudentLimit(value: Int): Boolean {
        if (value == 0) {
            showToast("Usage per student should not be 0")
            return false
        }
        val unlimitedLabel = findViewById<TextView>(R.id.number_couponUsageLimit)
        val check = unlimitedLabel.text.toString()
        if (check.trim().equals("No Limit", ignoreCase = true)) {
            return true
        } else {
            val unlimitedLabel = findViewById<TextView>(R.id.number_couponUsageLimit)
            val value2 = unlimitedLabel.text.toString().toInt()
            // Equal values are accepted; only a per-student value strictly greater than the
            // overall limit is refused.
            if (value2 >= value) {

            } else {
                showToast("Usage per student should not be greater than Coupon usage limit")
                return false
            }
        }
        return true
    }

    /**
     * Only zero is refused. The caller rounds up first, so "0.4" becomes 1 and passes, while "0"
     * stays 0 and fails.
     */
    private fun checkMinOrderValue(value: Int): Boolean {
        if (value == 0) {
            showToast("Minimum order value should not be 0")
            return false
        }
        return true
    }

    /**
     * Refuses the new overall limit when per-student reads "No Limit", when the value is 0, or
     * when the per-student value exceeds it. Example: per-student 5, value 4 gives false; value 5
     * gives true.
     */
    private fun checkCouponUsageLimit(value: Int): Boolean {
        val unlimitedLabel = findViewById<TextView>(R.id.number_usagePerStudent)
        val check = unlimitedLabel.text.toString()
        // A finite overall limit cannot sit below an unlimited per-student limit, so every number
        // is refused here.
        if (check.trim().equals("No Limit", ignoreCase = true)) {
            showToast("Coupon usage limit should not be lesser than Usage per student")
            return false
        } else {
            if (value == 0) {
                showToast("Coupon usage limit should not be 0")
                return false
            } else {
                val unlimitedLabel = findViewById<TextView>(R.id.number_usagePerStudent)
                val value2 = unlimitedLabel.text.toString().toInt()
                if (value2 > value) {
                    showToast("Coupon usage limit should not be lesser than Usage per student")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Builds the minimum order value sheet, prefilled from number_minimumOrderValue. It has no
     * unlimited option, and it saves through updateMinCartValue after checkMinOrderValue.
     */
    private fun openMinOrderValueSheet(amount: String?) {
        minOrderValueSheet = BottomSheetDialog(this)
        val view =
            layoutInflater.inflate(R.layout.coupon_botomsheet_edit_minimumordervalue, null)
        minOrderValueSheet?.setContentView(view)
        minOrderValueSheet?.behavior?.let { behavior ->
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)
            behavior.setPeekHeight(metrics.heightPixels, false)
        }
        val minValue = view.findViewById<EditText>(R.id.value)
        val value = view.findViewById<TextView>(R.id.amount)
        val couponcode = view.findViewById<TextView>(R.id.couponCode)
        val button = view.findViewById<Button>(R.id.tvSave)
        value.text = amount
        couponcode.text = couponCode
        val unlimitedLabel = findViewById<TextView>(R.id.number_minimumOrderValue)
        minValue.setText(unlimitedLabel.text.toString())
        minValue.setSelection(minValue.text.length)
        button.setOnClickListener {
            if (minValue.text.toString().isNotBlank()) {
                // Rounded up before the zero check: "0.5" becomes 1 and passes, "0" stays 0 and is
                // refused.
                val value = ceil(minValue.text.toString().toFloat()).toInt()
                if (checkMinOrderValue(value))
                    // The text has already parsed as a non-zero number at this point, so the
                    // same amount is sent as a Float.
                    presenter.updateMinCartValue(couponCode, minValue.text.toString().toFloat())
            } else {
                showToast("Minimum order value should not be empty")
            }
        }

        val cross = view.findViewById<ImageView>(R.id.tvCross)
        cross.setOnClickListener {
            minOrderValueSheet?.dismiss()
        }

    }

    /**
     * The toolbar's back arrow reaches the android.R.id.home case in onOptionsItemSelected, which
     * calls onBackPressed.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        var toolbarActionBar = supportActionBar
        toolbarActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarActionBar?.title = "Coupon Details"
    }

    /**
     * Single-item menu relabelled "Edit"; onPrepareOptionsMenu decides whether it is visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_single_option, menu)
        val option1 = menu.findItem(R.id.option_1)
        option1.title = "Edit"
        return true
    }

    /**
     * The item is visible only if isEditable is true at the moment the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val option = menu?.findItem(R.id.option_1)
        if (isEditable)
            option?.isVisible = true
        else
            option?.isVisible = false

        return true
    }

    /**
     * Edit opens the discount-type creation screen in edit mode for this coupon code; any other id
     * falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var retVal = true
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.option_1 -> {
                val it = Intent(this@CouponDetails, CouponCreateDiscountType::class.java)
                it.putExtra("PARAM_EDIT_COUPON", true)
                it.putExtra("PARAM_COUPON_CODE", couponCode)
                startActivity(it)
            }
            else -> retVal = super.onOptionsItemSelected(item)
        }
        return retVal
    }

    /**
     * Order matters: the presenter is attached and couponCode is assigned before
     * fetchCouponDetails. The click handlers read state that showCouponDetails sets later, so taps
     * before the details arrive see null flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.coupon_details)
        setupPresenter()
        setupToolbar()
        couponCode = intent.getStringExtra("PARAM_COUPON_CODE")
        isEditable = intent.getBooleanExtra("PARAM_IS_EDITABLE", false)
        presenter.fetchCouponDetails(couponCode)
        val historyButton = findViewById<TextView>(R.id.tv_viewHistory);
        val shareWhatsappButton = findViewById<LinearLayout>(R.id.ll_shareWhatsapp);
        val shareCouponButton = findViewById<RelativeLayout>(R.id.ll_shareCoupon);
        val makeInactive = findViewById<RelativeLayout>(R.id.ll_makeInactive);
        val usageTillDate = findViewById<LinearLayout>(R.id.tv_usageTillDate)
        val totalStudents = findViewById<LinearLayout>(R.id.tv_total_students)
        val assignedCourses = findViewById<LinearLayout>(R.id.ll_assignedcourses)
        val minimumOrderValue = findViewById<LinearLayout>(R.id.ll_minimumOrderValue)
        val usageLimit = findViewById<LinearLayout>(R.id.couponUsageLimit)
        val usagePerStudent = findViewById<LinearLayout>(R.id.usagePerStudent)
        val delete = findViewById<LinearLayout>(R.id.deleteLayout)

        historyButton.setOnClickListener {
            val i = Intent(this, CouponHistory::class.java)
            i.putExtra("PARAM_COUPON_CODE", couponCode)
            startActivity(i)
        }
        // Offers the opposite of the current state: an active coupon gets "inactive", anything
        // else gets "active", including while isActive is still null.
        makeInactive.setOnClickListener {
            if (isActive == true) {
                showToggleActiveDialog(false)
            } else {
                showToggleActiveDialog(true)
            }
        }

        shareCouponButton.setOnClickListener {
            showToast("Coming Soon")
        }


        // Builds a message from the app name and the org code string resource, then passes it with
        // the discount label and coupon code to ShareUtils.
        shareWhatsappButton.setOnClickListener {
            val message =
                getString(R.string.app_name) + " App : http://app-store.example/app/store?orgCode=" + getString(
                    R.string.valmera_org_code
                )
            val shareUtils: ShareUtils = ShareUtils.getInstance()
            shareUtils.shareCoupon(this@CouponDetails, message, discountLabel, couponCode)
        }

        usageTillDate.setOnClickListener {
            val i = Intent(this, CouponUsageDetails::class.java)
            i.putExtra("PARAM_COUPON_CODE", couponCode)
            startActivity(i)
        }

        // Public coupons open the student selection screen flagged as coming from here; private
        // ones open this coupon's student list with the edit flag.
        totalStudents.setOnClickListener {
            if (couponVisibility == "Public") {
                val i =
                    Intent(this, CouponStudentSelection::class.java) // Public coupon Screen
                i.putExtra("COUPON_DETAILS_SCREEN", true)
                startActivity(i)
            } else {
                val i = Intent(this, CouponStudentDetails::class.java) // Private coupon Screen
                i.putExtra("PARAM_COUPON_CODE", couponCode)
                i.putExtra("PARAM_IS_EDITABLE", isEditable)
                startActivity(i)
            }
        }

        // Coupons for all courses open the course list with the minimum cart value; otherwise the
        // selected courses for this code open with the edit flag.
        assignedCourses.setOnClickListener {
            if (usageType == "All") {
                val i = Intent(this, CouponCourseDetails::class.java)
                i.putExtra("PARAM_COUPON_TYPE", "COUPON_DETAILS_SCREEN")
                i.putExtra("PARAM_MINIMUM_CART_VALUE", minOrderValue)
                startActivity(i)
            } else {
                val i = Intent(this, CouponSelectedCourses::class.java) //Few courses screen
                i.putExtra("PARAM_COUPON_CODE", couponCode)
                i.putExtra("PARAM_IS_EDITABLE", isEditable)
                startActivity(i)
            }
        }

        // Each edit row opens its sheet only for editable coupons; everyone else gets a toast. The
        // sheet is rebuilt on every tap.
        minimumOrderValue.setOnClickListener {
            if (isEditable) {
                openMinOrderValueSheet(discountLabel)
                minOrderValueSheet?.show()
            } else {
                showToast("This coupon was created by some other tutor!")
            }

        }

        usagePerStudent.setOnClickListener {
            if (isEditable) {
                openUsagePerStudentSheet(discountLabel)
                usagePerStudentSheet?.show()
            } else {
                showToast("This coupon was created by some other tutor!")
            }
        }


        usageLimit.setOnClickListener {
            if (isEditable) {
                openUsageLimitSheet(discountLabel)
                editUsageLimitSheet?.show()
            } else {
                showToast("This coupon was created by some other tutor!")
            }
        }


        // An active coupon must be made inactive before it can be deleted; while isActive is null,
        // before the details load, the tap does nothing.
        delete.setOnClickListener {
            if (isActive == true) {
                showCannotDeleteDialog()
            } else if (isActive == false) {
                showDeleteCouponDialog()
            }
        }

    }

    /**
     * Handles both delete and toggle results, and deleteStatus chooses which. For a delete,
     * data.deleted true means success; for a toggle, a non-null data.id means success. After a
     * success the details are fetched again, so the status redraws.
     */
    override fun onActiveStatusUpdated(
        couponDetailsModel: CouponDetailsModel?,
        deleteStatus: Boolean?,
        active: Boolean
    ) {
        // A null deleteStatus counts as false and is handled as a toggle result.
        if (deleteStatus ?: false) {
            if (couponDetailsModel?.data?.deleted == true) {
                showToast("Coupon code deleted successfully")
                presenter.fetchCouponDetails(couponCode)
            } else if (couponDetailsModel?.data?.deleted == false) {
                showToast("Something went wrong. please try again")
            } else showToast("Something went wrong!!")
        } else {
            if (couponDetailsModel?.data?.id == null) {
                showToast("Something went wrong!!")
            } else {
                if (active) {
                    showToast("Coupon code made active successfully")
                } else {
                    showToast("Coupon code made inactive successfully")
                }
                presenter.fetchCouponDetails(couponCode)
            }
        }
    }

    /**
     * Draws the whole screen from the response and derives the flags that the click handlers use;
     * a null model changes nothing. List entries are read by position: 0 usage till date, 1 total
     * students, 2 assigned courses, 3 minimum order value, 4 overall usage limit, 5 usage per
     * student.
     */
    override fun showCouponDetails(model: CouponDetailsResponse?) {
        model?.let {
            discountLabel = it.data?.label


            // The exhausted banner appears only when the response carries usageExhausted; it is
            // tinted with that colour, or black when none is given.
            val usageBox = it.data?.usageExhausted
            usageBox?.let {
                findViewById<TextView>(R.id.usageExhaustedLayout).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.usageExhaustedLayout).text = it.text
                ViewUtils.setTextColorOrDefault(
                    findViewById<TextView>(R.id.usageExhaustedLayout),
                    usageBox.color,
                    "#000000"
                )
            } ?: run {
                findViewById<TextView>(R.id.usageExhaustedLayout).visibility =
                    View.GONE
            }

            it.data?.let { data -> couponAmount = data.amount }
            it.data?.type?.let { type -> discountType = type }

            findViewById<TextView>(R.id.couponCreatedBy).text = it.data?.createdBy
            findViewById<TextView>(R.id.amountLabel).text = it.data?.label
            findViewById<TextView>(R.id.studentType).text = it.data?.couponType?.type
            ViewUtils.setTextColorOrDefault(
                findViewById<TextView>(R.id.studentType),
                it.data?.couponType?.color,
                "#99000000"
            )
            findViewById<TextView>(R.id.couponStatus).text = it.data?.status?.text
            // The status pill background is tinted with the status colour, or a fixed green when
            // none is given.
            ViewUtils.setDrawableColor(
                findViewById<LinearLayout>(R.id.llLabel_couponStatus).background,
                Color.parseColor(it.data?.status?.color ?: "#52B062")
            )
            findViewById<TextView>(R.id.couponName).text = it.data?.name
            // Heading is the code's text followed by " : ", with the value itself in the next
            // view.
            findViewById<TextView>(R.id.titleCouponCode).text =
                it.data?.code?.text.toString() + " : "
            findViewById<TextView>(R.id.couponCode).text = it.data?.code?.value
            // The flags compare the exact uppercase status text, so at most one is true. A status
            // matching none leaves all four false, and none of the visibility blocks below runs.
            isActive = it.data?.status?.text == "ACTIVE"
            isExpiredOrExhausted = it.data?.status?.text == "EXPIRED" || it.data?.status?.text == "EXHAUSTED"
            isComingSoon = it.data?.status?.text == "COMING SOON"
            isInactive = it.data?.status?.text == "INACTIVE"
            usageType = if (it.data?.list?.get(2)?.value == "All" || it.data?.list?.get(2)?.value == "ALL") {
                "All"
            } else "Few"
            if (!it.data?.couponType?.type.toString().equals("Private", ignoreCase = true)) {
                couponVisibility = "Public"
            } else couponVisibility = "Private"

            // Expired, exhausted and coming-soon coupons hide the toggle and every share control;
            // delete stays visible only for editable coupons.
            if (isExpiredOrExhausted!!) {
                if (isEditable) {
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.GONE
                }
                findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.ll_shareWhatsapp).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.bottom_shareWhatsapp).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.ll_shareCoupon).visibility =
                    View.GONE
            }

            if (isComingSoon!!) {
                if (isEditable) {
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.GONE
                }
                findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.ll_shareWhatsapp).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.bottom_shareWhatsapp).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.ll_shareCoupon).visibility =
                    View.GONE
            }

            // Active: editable coupons show "Make Inactive" and delete. WhatsApp sharing shows for
            // everyone, and ll_shareCoupon is left as it was.
            if (isActive!!) {
                if (isEditable) {
                    val drawable =
                        AppUtils.getDrawableCompat(R.drawable.make_inactive, this@CouponDetails)
                    findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.iv_makeinactive).background = drawable
                    findViewById<TextView>(R.id.makeinactive_button).text = "Make Inactive"
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.GONE
                    findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                        View.GONE
                }
                findViewById<LinearLayout>(R.id.ll_shareWhatsapp).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.bottom_shareWhatsapp).visibility =
                    View.VISIBLE
            }

            // Inactive mirrors the active case but offers "Make Active" and hides all sharing.
            if (isInactive!!) {
                if (isEditable) {
                    val drawable =
                        AppUtils.getDrawableCompat(R.drawable.make_active, this@CouponDetails)
                    findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.iv_makeinactive).background = drawable
                    findViewById<TextView>(R.id.makeinactive_button).text = "Make Active"
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.ll_makeInactive).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                        View.GONE
                }
                findViewById<LinearLayout>(R.id.ll_shareWhatsapp).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.bottom_shareWhatsapp).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.ll_shareCoupon).visibility =
                    View.GONE
            }
            findViewById<TextView>(R.id.startDateTime).text =
                formatTimestampString(it.data?.startDateTime)
            // An end time of "-1" means the coupon has no end and is shown as "Unlimited".
            if (it.data?.endDateTime == "-1") {
                findViewById<TextView>(R.id.endDateTime).text = "Unlimited"
            } else findViewById<TextView>(R.id.endDateTime).text =
                formatTimestampString(it.data?.endDateTime)
            findViewById<TextView>(R.id.usageTillDateText).text =
                it.data?.list?.get(0)?.text
            findViewById<TextView>(R.id.numberUsageTillDate).text =
                it.data?.list?.get(0)?.value
            findViewById<TextView>(R.id.totalStudentsText).text =
                it.data?.list?.get(1)?.text
            findViewById<TextView>(R.id.number_totalStudents).text =
                it.data?.list?.get(1)?.value
            findViewById<TextView>(R.id.assignedCoursesText).text =
                it.data?.list?.get(2)?.text
            findViewById<TextView>(R.id.number_assignedcourses).text =
                it.data?.list?.get(2)?.value

            // Kept so the all-courses screen can receive the minimum cart value.
            minOrderValue = it.data?.list?.get(3)?.value
            findViewById<TextView>(R.id.minOrderValueText).text =
                it.data?.list?.get(3)?.text
            findViewById<TextView>(R.id.number_minimumOrderValue).text =
                it.data?.list?.get(3)?.value
            findViewById<TextView>(R.id.couponUsageLimitText).text =
                it.data?.list?.get(4)?.text
            // The edit sheets and limit checks read these two texts and number_usagePerStudent
            // back, so the drawn values double as the current limits, and "No Limit" means
            // unlimited.
            findViewById<TextView>(R.id.number_couponUsageLimit).text =
                it.data?.list?.get(4)?.value
            findViewById<TextView>(R.id.usagePerStudentText).text =
                it.data?.list?.get(5)?.text
            val usage = it.data?.list?.get(5)?.value
            findViewById<TextView>(R.id.number_usagePerStudent).text = usage
        }
    }

    /**
     * limits is a code: 0 is minimum order value, 1 is overall usage limit, 2 is usage per
     * student; it picks which sheet to dismiss. A response without data.id keeps the sheet open
     * and shows an error toast.
     */
    override fun onCouponUpdated(model: CouponDetailsModel?, limits: Int) {
        if (model?.data?.id == null) {
            showToast("Something went wrong!!")
        } else {
            if (limits == 0) {
                minOrderValueSheet?.dismiss()
                showToast("Minimum order value updated")
            } else if (limits == 1) {
                editUsageLimitSheet?.dismiss()
                showToast("Coupon usage limit updated")
            } else if (limits == 2) {
                usagePerStudentSheet?.dismiss()
                showToast("Usage per student updated")
            }
            presenter.fetchCouponDetails(couponCode)
        }
    }

    /**
     * Asks before deleting. The positive button logs an analytics event, calls deleteCoupon and
     * opens CouponListing straight away without waiting for the result.
     */
    private fun showDeleteCouponDialog() {
        val builder =
            AlertDialog.Builder(this).setMessage("Are you sure you want to delete the coupon code $couponCode?")
                .setCancelable(false)
                .setNegativeButton("CANCEL") { d: DialogInterface?, id: Int ->
                    d?.dismiss()
                }.setPositiveButton("DELETE") { dialog, which ->
                    try {
                        // The analytics call is wrapped in try/catch, so a tracking failure cannot
                        // stop the delete request below.
                        val bundle: HashMap<String, Any> = HashMap()
                        bundle["ACTION"] = "Coupon code delete"
                        bundle["couponCode"] = couponCode.toString()
                        CourseStoreAnalytics.trackEvent(this, bundle)
                    } catch (e: Exception) {
                    }
                    presenter.deleteCoupon(couponCode)
                    val intent = Intent(this, CouponListing::class.java)
                    startActivity(intent)
                    dialog?.dismiss()
                }

        // A new dialog is built on every call, so the isShowing check only guards this fresh
        // instance.
        val dialog = builder.create()
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Informational dialog with a single OKAY button; both listener callbacks are empty, so a
     * click runs no code of this class.
     */
    private fun showCannotDeleteDialog() {
        val dialog =
            ConfirmationDialog(this, 1,
                R.drawable.ic_close_cross_red_circle,
                "Cannot delete coupon",
                "Your coupon code is active and visible to students. Please make it inactive and then delete it.",
                "OKAY",
                object : ConfirmationDialog.ConfirmDialogListener {
                    override fun onFirstButtonClick(type: Int) {

                    }

                    override fun onSecondButtonClick(type: Int) {
                        // Do Nothing.
                    }
                },
                false,
                ""
            )
        dialog.setCancelable(false)
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * active is the target state. Its word goes into the message and, upper-cased, into the
     * button, e.g. "Make INACTIVE". The positive button calls updateActive, and the result comes
     * back through onActiveStatusUpdated.
     */
    private fun showToggleActiveDialog(active: Boolean) {
        val varient = if (active) "active" else "inactive"
        val builder =
            AlertDialog.Builder(this).setMessage("Are you sure you want to make coupon code $couponCode $varient?")
                .setCancelable(false)
                .setNegativeButton("Cancel") { d: DialogInterface?, id: Int ->
                    d?.dismiss()
                }.setPositiveButton("Make ${varient.uppercase(Locale.getDefault())}") { d: DialogInterface?, id: Int ->
                    presenter.updateActive(couponCode, active)
                    // Dismissed right after the request is sent; the outcome shows later as a
                    // toast.
                    d?.dismiss()
                }


        val dialog = builder.create()
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Reuses this instance for a new coupon: it replaces the code and the editable flag and
     * fetches again, and showCouponDetails then redraws every view.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        couponCode = intent!!.getStringExtra("PARAM_COUPON_CODE")
        isEditable = intent?.getBooleanExtra("PARAM_IS_EDITABLE", false) ?: false
        presenter.fetchCouponDetails(couponCode)
    }

    /**
     * A null input gives null, which leaves the TextView empty; any other string is parsed as a
     * Long.
     */
    private fun formatTimestampString(timestampString: String?): String? {
        return timestampString?.toLong()?.let { formatTimestamp(it) }
    }

    /**
     * The Long is read as epoch milliseconds, as Date(long) expects, and formatted as abbreviated
     * month, day, and 12-hour time with an AM/PM marker, with no year, in the default locale.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val date = Date(timestamp)
        val formatter = SimpleDateFormat("MMM dd, hh:mm aa", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Back always opens CouponListing and finishes this activity instead of returning to whatever
     * screen lay underneath.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, CouponListing::class.java))
        finish()
    }

    /**
     * No view model; the injected presenter drives this screen.
     */
    override fun getViewModel(): BaseViewModel? = null

    companion object {

    }
}
