/*
 * Lets a user edit an existing course's details, pricing, validity, categories, sharing and video
 * restrictions, and sends them as one JSON object. onCreate reads the course id, injects the
 * presenter and asks it for the course overview. showOverview then fills every control and stores
 * the ownership and reselling flags, which decide what stays editable and whether the reseller
 * price breakup applies. Changing the price, discount or internet-charges switch recomputes
 * effectivePrice. The done button runs validateCourse, validatePricing and validateRestrictions in
 * turn, each stopping with a message or calling the next, and ends in submitCourse, which uploads
 * a newly picked cover first when there is one.
 */
package co.valmera.app.ui.common.videostore.editCourse

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel.CategoryResponse
import co.valmera.app.data.model.videostore.overview.GetOverviewModel.MetaData
import co.valmera.app.data.model.videostore.overview.GetOverviewModel.OverViewModel
import co.valmera.app.data.model.videostore.overview.ResellPermissionModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.listeners.DateSetListener
import co.valmera.app.ui.common.utils.listeners.TimeSetListener
import co.valmera.app.ui.common.utils.upload.UploadCallback
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment
import co.valmera.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.FileUploadTask2
import co.valmera.app.utils.FileUtils
import co.valmera.app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import droidninja.filepicker.models.sort.SortingTypes
import kotlinx.android.synthetic.main.activity_edit_course.*
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * Implements EditCourseView so the presenter can push the overview, category lists, errors and the
 * after-update callback back into this screen.
 */
class EditCourseActivity : BaseActivity(), EditCourseView {

    /**
     * Filled once by setupDateTypeSpinner. The ids of these entries are what submitCourse sends as
     * dateType, and showOverview matches the course's expiryDateType against them to preselect the
     * spinner.
     */
    private var dateTypes = ArrayList<NameId>()
    /**
     * Categories shown in rv_cat_sub. The overview replaces them, and when the course has none the
     * list holds a single placeholder row with id -1.
     */
    private var categoryList = ArrayList<CategoryResponse>()
    /**
     * Choices offered in the category bottom sheet. showSubCategories replaces the whole list, and
     * showCategoriesSheet searches it by id when the user picks one.
     */
    private var subCategoryList = ArrayList<CategoryResponse>()

    /**
     * Held as a field so the adapter's duplicate callback and the sheet's own selection listener
     * can dismiss whichever sheet is open. showCategoriesSheet builds a new one on every call.
     */
    private var categoriesSheet: BottomSheetDialog? = null

    /**
     * Owns the edited category rows; validateCourse and submitCourse read the final list back from
     * it rather than from categoryList.
     */
    private var courseCategoryAdapter: CourseCategoryAdapter? = null

    /**
     * Each entry is sent as a key-to-status pair inside sharedPermissions. The entry labelled
     * "price" also decides, through isPriceEditable, whether an owner's minimum price may exceed
     * the effective price. Filled from the overview and replaced by the permissions screen result.
     */
    private var sharedPermissions = ArrayList<ResellPermissionModel>()

    /**
     * Remote cover URL. It is set from the overview thumbnail, emptied by the delete option, and
     * sent as imageUrl only when no local image was picked.
     */
    private var imageUrl: String = ""
    private var bottomSheetImage: BottomSheetDialog? = null
    /**
     * Path of a newly picked cover image. When it is non-empty, submitCourse uploads the file and
     * sends the returned URL instead of imageUrl.
     */
    private var localImagePath: String = ""

    /**
     * Maximum viewing duration in milliseconds. -1 means none has been chosen, and
     * validateRestrictions rejects that while the duration checkbox is on.
     */
    private var maxDuration: Long = -1
    /**
     * Placeholder with id -1 until the spinner reports a selection or showOverview preselects the
     * course's saved type.
     */
    private var selectedDateType: NameId = NameId("", -1)
    /**
     * Holds the date last chosen in the date picker, so reopening the picker starts from that date
     * instead of today.
     */
    private var calendar: Calendar? = null

    /**
     * Read from the start intent; -1 is the default when no id was passed.
     */
    private var courseId: Int? = -1
    /**
     * Copied from the overview metadata. Only the value 1 counts as set, so both the initial -1
     * and a missing value fall into the branches that treat the course as not owned or not resold.
     */
    private var isOwn: Int? = -1
    private var isReselling: Int? = -1
    /**
     * Amount the buyer pays, recomputed by updatePriceDisplay. 0 marks an empty or invalid price,
     * and validateCourse refuses to continue on it.
     */
    private var effectivePrice: Float = 0f
    /**
     * Stored as a fraction, not a percent. An overview priceShare of 20 becomes 0.2, which
     * updatePriceBreakup multiplies by the selling price.
     */
    private var resellShare: Float = 0f

    // 0 = valid for a period, 1 = expires on a fixed date, 2 = lifetime
    var validityType: Int = -1
    /**
     * Created in onCreate on the main thread, so the upload error callback can post its UI work
     * onto that thread's looper.
     */
    private var handler: Handler? = null
    /**
     * Percentage added to the discounted price as internet charges. It stays at 1 unless the
     * overview supplies a value, so a 500 selling price adds 5.
     */
    private var handlingFactor: Float = 1f
    /**
     * Written only by updatePriceBreakup. It goes false when the reseller selling price falls
     * below the minimum resale price, and validatePricing then stops before restrictions are
     * checked.
     */
    private var priceValid: Boolean = true
    /**
     * Last overview received. Submission, the price breakup, the permissions screen and the
     * analytics event all read from it.
     */
    private var overViewModel: OverViewModel? = null

    /**
     * Injection runs through a nullable component, so the presenter may be left uninitialized;
     * several call sites guard with isInitialized for that reason.
     */
    @Inject
    lateinit var presenter: EditCoursePresenter<EditCourseView>

    companion object {
        // Puts the course id under the same key that onCreate reads back.
        fun getStartIntent(context: Context, courseId: Int): Intent {
            var intent = Intent(context, EditCourseActivity::class.java)
            intent.putExtra("PARAM_COURSE_ID", courseId)
            return intent
        }
    }

    /**
     * The order of steps matters here. calendar must exist before the date picker can use it, and
     * the presenter has to be injected and attached before setupViews, because setupViews asks it
     * for the overview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_course)
        calendar = Calendar.getInstance()
        courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
        // No course id arrived with the intent, so the screen backs out.
        if (courseId == -1) {
            onBackPressed()
        }
        injectDependencies()
        setupViews()
        handler = Handler()
    }

    /**
     * Attaching the presenter gives it this view, so its results arrive through showOverview,
     * showSubCategories, refreshOverview and the other view methods.
     */
    private fun injectDependencies() {
        activityComponent?.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar_edit)
        supportActionBar?.setTitle(R.string.label_course_edit)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar's up arrow behaves exactly like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the image sheet, requests the overview, wires the category list, and then sets up
     * headers, listeners, the spinner and the toolbar.
     */
    private fun setupViews() {
        setupImageSheet()
        tv_select_date_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0)
        if (::presenter.isInitialized) {
            courseId?.run {
                presenter.fetchCourseOverview(this, false)
            }
        }
        courseCategoryAdapter = CourseCategoryAdapter(ArrayList(), object : CourseCategoryAdapter.Listener {
            // Opens the multi-select screen for one row under request code 1235. In
            // onActivityResult, that result needs PARAM_CAT_ID and PARAM_POS before the matching
            // row is updated.
            override fun openSubCategories(position: Int, categoryId: Int, subCat: ArrayList<NameId>) {
                startActivityForResult(MultiItemSelectActivity.getStartIntent(this@EditCourseActivity, subCat, ArrayList(), 1, position, categoryId, "Select Sub Categories"), 1235)
            }

            override fun openCategories(position: Int) {
                // The sheet lists subCategoryList, so it shows nothing until the presenter has
                // delivered that list through showSubCategories.
                showCategoriesSheet(subCategoryList, position)
            }

            // Called by the adapter when a picked category is already used in another row; the
            // sheet is closed and the pick is reported as a duplicate.
            override fun onDuplicateCategory(name: String) {
                categoriesSheet?.dismiss()
                showToast("$name is already a selected category.")
            }
        })
        rv_cat_sub.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_cat_sub.adapter = courseCategoryAdapter
        rv_cat_sub.isNestedScrollingEnabled = false
        setupHeaders()
        setupListeners()
        setupDateTypeSpinner()
        setupToolbar()
    }

    /**
     * Numbers the sections 1 to 4. For non-owners, showOverview hides sharing and renumbers
     * restriction and sampling to 2 and 3.
     */
    private fun setupHeaders() {
        ll_header_course_details.findViewById<TextView>(R.id.tv_section_no).text = "1"
        ll_header_course_details.findViewById<TextView>(R.id.tv_section_name).setText(R.string.label_course_details)

        ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_no).text = "2"
        ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_name).setText(R.string.label_course_sharing)
        ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_edit_permission).setText(R.string.label_edit_permission)
        ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_edit_permission).visibility = View.VISIBLE

        ll_header_course_restriction.findViewById<TextView>(R.id.tv_section_no).text = "3"
        ll_header_course_restriction.findViewById<TextView>(R.id.tv_section_name).setText(R.string.label_course_video_restriction)

        ll_header_course_sampling.findViewById<TextView>(R.id.tv_section_no).text = "4"
        ll_header_course_sampling.findViewById<TextView>(R.id.tv_section_name).setText(R.string.preview_course)
    }

    private fun setupListeners() {
        iv_edit_course_cover.setOnClickListener {
            bottomSheetImage?.show()
        }
        // The duration picker opens only while both the restriction switch and the duration
        // checkbox are on, which matches the condition onDurationSelected uses.
        tv_max_views.setOnClickListener {
            if (sw_video_restriction.isChecked && cb_max_duration.isChecked) {
                showTimePicker()
            }
        }
        // Opens the permissions screen under request code 12323 with the current list. Nothing
        // happens while the list is empty.
        ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_edit_permission).setOnClickListener {
            if (sharedPermissions.isNotEmpty()) {
                val intent = Intent(this, CourseResellPermissionsActivity::class.java)
                        .putParcelableArrayListExtra("PARAM_PERMISSIONS_LIST", sharedPermissions)
                        .putExtra("PARAM_TYPE", 1)
                        .putExtra("PARAM_COURSE_ID", courseId as Serializable?)
                        .putExtra("PARAM_COURSE_NAME", overViewModel?.overViewCourseModel?.details?.name)
                startActivityForResult(intent, 12323)
            }
        }
        tv_select_date_type.setOnClickListener {
            spinner_type_date.performClick()
        }
        // The switch decides whether internet charges are added on top of the price, so the
        // effective price must be recomputed.
        sw_internet_charges.setOnCheckedChangeListener { buttonView, isChecked ->
            updatePriceDisplay()
        }
        // The three radio buttons form one group by unchecking each other. Each uncheck fires that
        // button's listener with false, which hides its panel. validityType keeps the last option
        // checked.
        rb_validity.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                validityType = 0
                rb_expiry.isChecked = false
                rb_lifetime.isChecked = false
                ll_validity.visibility = View.VISIBLE
            } else
                ll_validity.visibility = View.GONE
        }
        rb_expiry.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                validityType = 1
                rb_validity.isChecked = false
                rb_lifetime.isChecked = false
                ll_expiry.visibility = View.VISIBLE
            } else
                ll_expiry.visibility = View.GONE
        }
        // Lifetime has no input panel; checking it only hides the other two panels through their
        // listeners.
        rb_lifetime.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                validityType = 2
                rb_validity.isChecked = false
                rb_expiry.isChecked = false
            }
        }
        // Unchecking clears the minimum price and share fields, so turning sharing back on starts
        // empty. submitCourse sends 0 for both while the box is off.
        cb_global.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_course_global_value.visibility = View.VISIBLE
            } else {
                ll_course_global_value.visibility = View.GONE
                et_min_course_price.setText("")
                et_share_percent.setText("")
            }
        }
        // Turning the restriction off clears the duration label and the view count. maxDuration
        // keeps its value, but submitCourse sends -1 for both while the switch is off.
        sw_video_restriction.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ll_video_restriction.visibility = View.VISIBLE
            } else {
                ll_video_restriction.visibility = View.GONE
                tv_max_views.text = ""
                et_no_of_views.setText("")
            }
        }
        // The view count can be typed only while its checkbox is on; unchecking also empties it.
        cb_max_no_view.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                et_no_of_views.isEnabled = true
            } else {
                et_no_of_views.isEnabled = false
                et_no_of_views.setText("")
            }
        }
        // Only the label is cleared. The stored maxDuration is ignored by validation and
        // submission while the checkbox is off.
        cb_max_duration.setOnCheckedChangeListener { compoundButton, b ->
            if (!b) {
                tv_max_views.text = ""
            }
        }
        // Recomputes on every edit, so the effective price label and the reseller breakup follow
        // the typed value live.
        et_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updatePriceDisplay()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // A discount change triggers the same recomputation as a price change.
        et_discount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                updatePriceDisplay()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // Expiry dates come only from the picker; the text view is not typed into.
        tv_date_expiry.setOnClickListener {

            onSelectDateClicked()
        }
        ll_header_course_restriction.findViewById<TextView>(R.id.tv_section_edit_permission).setOnClickListener { }
        // Logs the analytics event first, then starts the validation chain, which may stop without
        // submitting.
        b_done.setOnClickListener {
            CourseStoreAnalytics.logEvent(this, hashMapOf("ACTION" to "Edit course done", "courseId" to courseId.toString(), "courseName" to "${overViewModel?.overViewCourseModel?.details?.name}"))

            validateCourse()
        }

    }

    /**
     * Works out effectivePrice and both price labels from the price field, the discount field,
     * handlingFactor and the internet-charges switch. For example, price 500, discount 100 and
     * handlingFactor 2 give 400 plus 8 in charges, so 408.00 is shown; with the switch on the
     * buyer pays 400.00, while the charges label still shows 8.00.
     */
    private fun updatePriceDisplay() {
        // An empty price clears the effective price and drops the charges amount from its label.
        if (et_price.text.toString().isEmpty()) {
            effectivePrice = 0f
            tv_effective_selling_price.text = ""
            tv_title_internet_charges_info.text = getString(R.string.label_internet_charges_info)
            return
        }
        val originalPrice = et_price.text.toString().toFloat()

        // A zero or negative price zeroes effectivePrice, so validateCourse rejects it.
        if (originalPrice <= 0) {
            et_price.setError("Course price can't be 0", AppUtils.getDrawable(R.drawable.ic_error_red, this))
            effectivePrice = 0f
            tv_title_internet_charges_info.text = getString(R.string.label_internet_charges_info)
            return
        }

        // An empty discount counts as 0.
        val discount = if (et_discount.text.toString().isNotEmpty()) et_discount.text.toString().toFloat() else 0f
        val isPaidByTutor = sw_internet_charges.isChecked

        val priceAfterDiscount = originalPrice - discount

        // A discount equal to or above the price is rejected the same way as a zero price, so
        // validateCourse will refuse to submit.
        if (priceAfterDiscount <= 0f) {
            et_discount.setError("Discount must be less than Original Price", AppUtils.getDrawable(R.drawable.ic_error_red, this))
            effectivePrice = 0f
            tv_effective_selling_price.text = ""
            tv_title_internet_charges_info.text = getString(R.string.label_internet_charges_info)
            return
        }

        // handlingFactor is a percentage of the discounted price.
        val internetCharges = priceAfterDiscount * handlingFactor / 100

        effectivePrice = if (isPaidByTutor) priceAfterDiscount else priceAfterDiscount + internetCharges

        val formattedEffective = String.format("%s%.2f", getString(R.string.rupee_symbol), effectivePrice)
        tv_effective_selling_price.text = formattedEffective

        tv_title_internet_charges_info.text = String.format(getString(R.string.label_internet_charges_info) + " (%s%.2f)", getString(R.string.rupee_symbol), internetCharges)

        // Only resellers get the breakup, and that call is what refreshes priceValid.
        if (isReselling == 1)
            updatePriceBreakup(originalPrice, discount)
    }

    /**
     * First step of the chain started by the done button. Every failed check shows a snackbar and
     * returns; passing them all moves on to validatePricing.
     */
    private fun validateCourse() {
        val name = et_course_name.text.toString()
        val desc = et_course_description.text.toString()
        if (name.length < 4) {
            showSnackbar("Name cant be less than 4 character")
            return
        }
        if (desc.length < 2) {
            showSnackbar("Description can't be empty")
            return
        }
        // Counts rows only; rows still holding a placeholder category are caught later in
        // submitCourse.
        if (courseCategoryAdapter?.getCategories().isNullOrEmpty()) {
            showSnackbar("Please select atleast one category")
            return
        }

        // Relies on the value updatePriceDisplay last computed, so a discount that meets or
        // exceeds the price also ends here.
        if (effectivePrice <= 0 || et_price.text.toString().isEmpty()) {
            effectivePrice = 0f
            tv_effective_selling_price.text = ""
            showSnackbar("Please input correct price")
            return
        }

        // Nothing is submitted, and no message is shown, until one of the three validity options
        // has been checked.
        if (validityType == -1) return

        // A lifetime course (type 2) needs no further input.
        when (validityType) {
            0 -> {
                if (et_value.text.toString().isEmpty()) {
                    showSnackbar("Please input a  date value")
                    return
                }
                if (et_value.text.toString().toInt() <= 0) {
                    showSnackbar("Please select a correct date value")
                    return
                }
            }
            1 -> {
                if (tv_date_expiry.text.toString().isEmpty()) {
                    showSnackbar("Please select a expiry date")
                    return
                }
            }
        }
        validatePricing()
    }

    /**
     * Refreshes the price display first, so priceValid and effectivePrice match the current
     * fields. Only owners who enabled sharing have their minimum price and share validated. For
     * example, with an effective price of 408 and a minimum price of 450, the check fails when the
     * price permission status is 0 and passes when it is 1.
     */
    private fun validatePricing() {
        updatePriceDisplay()
        if (priceValid) {
            if (isOwn == 1) {
                if (cb_global.isChecked) {
                    val minShare = if (et_min_course_price.text.toString().isEmpty()) {
                        showSnackbar("Minimum course price can't be Empty")
                        return
                    } else et_min_course_price.text.toString().toInt()

                    val sharePercent = if (et_share_percent.text.toString().isEmpty()) {
                        showSnackbar("Minimum course share can't be Empty")
                        return
                    } else et_share_percent.text.toString().toInt()

                    val isOriginalPriceShared = isPriceEditable()

                    // Both ends are allowed, so 1 and 100 pass and 0 or 101 fail.
                    if (sharePercent !in 1..100) {
                        showSnackbar("share percent should be between 1 to 100")
                        return
                    }
                    if (minShare > 0) {
                        if (isOriginalPriceShared == 0) {
                            if (minShare > effectivePrice) {
                                showSnackbar("Minimum course price can 't be greater than the original effective price if Price Permission is off")
                                return
                            } else validateRestrictions()
                        } else validateRestrictions()
                    } else {
                        showSnackbar("Minimum course price can't be 0")
                        return
                    }
                } else validateRestrictions()
            } else validateRestrictions()
        } else if (isReselling == 1) {
            // A reseller price below the minimum resale price sends focus back to the price field;
            // updatePriceBreakup has already shown the message.
            et_price.requestFocus()
        }
    }

    /**
     * Returns the status of the first permission whose label is "price", ignoring case, or 0 when
     * there is no such entry.
     */
    private fun isPriceEditable(): Int {

        sharedPermissions.forEach { ResellPermissionModel ->
            if (ResellPermissionModel.label?.toLowerCase() == "price")
                return ResellPermissionModel.status
        }
        return 0
    }

    /**
     * Last step before submission. With the restriction switch on, at least one of the two limits
     * must be checked and filled in; with it off, the course is submitted as is.
     */
    private fun validateRestrictions() {
        if (sw_video_restriction.isChecked) {
            var atleastRestriction = 0
            if (cb_max_no_view.isChecked) {
                val restrictedDuration = if (et_no_of_views.text.toString().isEmpty()) {
                    showSnackbar("max number of view cant be empty")
                    return
                } else et_no_of_views.text.toString().toInt()
                if (restrictedDuration <= 0) {
                    showSnackbar("max number of view cant be 0")
                    return
                }
                atleastRestriction++
            }
            if (cb_max_duration.isChecked) {
                if (maxDuration == -1L) {
                    showSnackbar("Max duration can't be empty")
                    return
                }
                atleastRestriction++
            }
            if (atleastRestriction == 0) {
                showSnackbar("Please Input the atleast one restriction")
                return
            }
            submitCourse()
        } else submitCourse()
    }

    /**
     * Builds the payload in four parts: top-level course fields, categoryMap, sharedPermissions
     * and videoRestrictions. It then either uploads a picked cover, which adds imageUrl in the
     * upload callback, or adds the existing imageUrl and sends the payload straight away.
     */
    private fun submitCourse() {
        val finalCourseData = JsonObject()
        val shareCourseData = JsonObject()
        val videoRestrictionData = JsonObject()
        val categoryData = JsonObject()

        finalCourseData.addProperty("courseId", courseId)
        finalCourseData.addProperty("isWebVideoAllowed", if (sw_enable_web.isChecked) 1 else 0)
        finalCourseData.addProperty("isShareable", if (cb_global.isChecked) 1 else 0)
        finalCourseData.addProperty("isVideoRestricted", if (sw_video_restriction.isChecked) 1 else 0)
        finalCourseData.addProperty("isTaxEnabled", if (sw_tax_details.isChecked) 1 else 0)
        finalCourseData.addProperty("ifFeeHandledByTutor", if (sw_internet_charges.isChecked) 1 else 0)
        finalCourseData.addProperty("name", et_course_name.text.toString().trim())
        finalCourseData.addProperty("description", et_course_description.text.toString().trim())
        finalCourseData.addProperty("isSamplingEnabled", if (sw_enable_sampling.isChecked) 1 else 0)

        // Fills all four validity fields for every type, so the receiving side always gets each
        // key. Any other validityType sends nothing.
        when (validityType) {
            0 -> {
                if (et_value.text.toString().isEmpty()) return
                if (et_value.text.toString().toInt() <= 0) return
                finalCourseData.addProperty("dateValue", et_value.text.toString().toInt())
                // The spinner's adapter holds NameId items, so the selected item's id is the
                // numeric date type.
                val selectedValueType = (spinner_type_date.selectedItem as NameId)
                finalCourseData.addProperty("dateType", selectedValueType.id)
                finalCourseData.addProperty("isExpiryFixed", 0)
                finalCourseData.addProperty("fixedExpiryDate", "")
                finalCourseData.addProperty("lifetime", 0)
            }
            1 -> {
                finalCourseData.addProperty("isExpiryFixed", 1)
                finalCourseData.addProperty("fixedExpiryDate", tv_date_expiry.text.toString())
                finalCourseData.addProperty("dateValue", 0)
                finalCourseData.addProperty("dateType ", 0)
                finalCourseData.addProperty("lifetime", 0)
            }
            2 -> {
                finalCourseData.addProperty("lifetime", 1)
                finalCourseData.addProperty("dateValue", 0)
                finalCourseData.addProperty("dateType ", 0)
                finalCourseData.addProperty("isExpiryFixed", 0)
                finalCourseData.addProperty("fixedExpiryDate", "")
            }
            else -> return
        }

        val price = et_price.text.toString().toFloat()
        val discount = if (et_discount.text.toString().isNotEmpty()) et_discount.text.toString().toFloat() else 0f

        if (et_price.text.toString().isNotEmpty()) {
            finalCourseData.addProperty("price", price)
            finalCourseData.addProperty("discount", discount)
            // The flag depends on the overview's reselling metadata, not on the isReselling field.
            if (overViewModel?.overViewCourseModel?.metadata?.isReselling == 1)
                finalCourseData.addProperty("isResellerUpdated", 1)
        } else {
            showSnackbar("Price Can't be empty")
            return
        }

        val isExistingVideos = if (cb_update_existing.isChecked) 1 else 0
        videoRestrictionData.addProperty("updateExistingVideo", isExistingVideos)
        // -1 means no view limit; it is sent whenever either the switch or the checkbox is off, or
        // the field is empty.
        videoRestrictionData.addProperty("maxCount", if (cb_max_no_view.isChecked && sw_video_restriction.isChecked) if (et_no_of_views.text.toString().isEmpty()) -1 else et_no_of_views.text.toString().toInt() else -1)
        videoRestrictionData.addProperty("maxDuration", if (cb_max_duration.isChecked && sw_video_restriction.isChecked) maxDuration else -1L)
        // Minimum price and share are 0 unless sharing is checked and the fields hold values.
        shareCourseData.addProperty("minPrice", if (cb_global.isChecked) {
            if (et_min_course_price.text.toString().isNotEmpty()) et_min_course_price.text.toString().toInt() else 0
        } else 0)

        shareCourseData.addProperty("priceShare", if (cb_global.isChecked) {
            if (et_share_percent.text.toString().isNotEmpty()) et_share_percent.text.toString().toInt() else 0
        } else 0)

        // Each permission becomes a property named by its key and valued by its status. A repeated
        // key replaces the earlier value in the JsonObject.
        sharedPermissions.forEach {
            shareCourseData.addProperty(it.key, it.status)
        }

        val dataList = courseCategoryAdapter?.getCategories()
        if (dataList.isNullOrEmpty()) {
            showSnackbar("Atleast one category is required")
            return
        }

        // Counts from 1 for the message, so an unfilled second row reports "Please select the
        // category 2".
        var index = 0

        dataList.forEach {
            index++
            if (it.itemId.toInt() == -1) {
                showSnackbar("Please select the category $index")
                return
            }


            // Sub-categories become a JSON array of their ids under the category's itemId, so
            // category "12" with sub-categories 3 and 7 becomes "12": [3, 7]. A row whose subCat
            // is null is left out of the map.
            it.subCat?.run {
                val gson = Gson()
                val intList = ArrayList<Int>()
                forEach { iceTest ->
                    intList.add(iceTest.id)
                }
                val jsonTree = gson.toJsonTree(intList, object : TypeToken<List<Int>?>() {}.type)
                val jsonArray: JsonArray = jsonTree.asJsonArray
                categoryData.add(it.itemId, jsonArray)
            }
        }

        finalCourseData.add("categoryMap", categoryData)
        finalCourseData.add("sharedPermissions", shareCourseData)
        finalCourseData.add("videoRestrictions", videoRestrictionData)

        // A picked local cover takes priority over the remote URL.
        if (localImagePath.isNotEmpty())
            prepareImageUpload(localImagePath, finalCourseData)
        else {
            finalCourseData.addProperty("imageUrl", imageUrl)
            if (::presenter.isInitialized)
                presenter.updateCourse(finalCourseData)
        }
    }

    /**
     * The picker opens on the date held in calendar and cannot go earlier than now. The chosen
     * date is written back to calendar and shown as day/month/year without zero padding, with 1
     * added because the picker's month counts from 0.
     */
    private fun onSelectDateClicked() {
        val datePicker = DatePickerDialogFragment()
        calendar?.run {
            datePicker.setDate(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DATE))
            datePicker.setMinDate(Calendar.getInstance().timeInMillis)

            datePicker.setListener(object : DateSetListener {
                override fun onDateSet(year: Int, month: Int, day: Int) {
                    calendar?.set(year, month, day)
                    val finalDate = "$day/${month + 1}/$year"

                    tv_date_expiry.text = finalDate
                }
            })
        }
        datePicker.show(supportFragmentManager, DatePickerDialogFragment.TAG)
    }

    /**
     * Opens the picker preset to 0 hours 1 minute and converts the chosen time to milliseconds.
     * For example, 1 hour 30 minutes gives (60 + 30) * 60 * 1000 = 5,400,000.
     */
    private fun showTimePicker() {

        val timePickerDialogFragment = TimePickerDialogFragment()
        if (calendar != null) {
            timePickerDialogFragment.setTime(0, 1, true)
            timePickerDialogFragment.setListener(object : TimeSetListener {
                override fun onTimeSet(hour: Int, min: Int) {
                    val durationString = "$hour Hr :$min Min"
                    val durationInMil = ((hour * 60 + min) * 60 * 1000).toLong()
                    maxDuration = durationInMil
                    onDurationSelected(durationString)
                }
            })
            timePickerDialogFragment.show(supportFragmentManager, TimePickerDialogFragment.TAG)
        }
    }

    /**
     * Keeps the duration only while both restriction controls are on; otherwise it is reset to -1,
     * so no stale value survives.
     */
    private fun onDurationSelected(dateString: String) {
        if (sw_video_restriction.isChecked && cb_max_duration.isChecked)
            tv_max_views.text = dateString
        else
            maxDuration = -1
    }

    /**
     * Offers three units whose ids 3, 2 and 1 are what submitCourse sends as dateType.
     */
    private fun setupDateTypeSpinner() {
        dateTypes.add(NameId("Year(s)", 3))
        dateTypes.add(NameId("Month(s)", 2))
        dateTypes.add(NameId("Day(s)", 1))
        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dateTypes)
        spinner_type_date.adapter = dataAdapter
        spinner_type_date.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectedDateType = dateTypes[position]
                tv_select_date_type.text = selectedDateType.itemName
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }
        // Shows the placeholder's name until the spinner's listener reports a selection.
        tv_select_date_type.text = selectedDateType.itemName
    }

    /**
     * Builds the cover sheet once. Upload needs both camera and storage permissions, and otherwise
     * requests them under code 346. Delete clears only the remote URL. Each time the sheet opens,
     * the delete option is hidden when there is no URL.
     */
    private fun setupImageSheet() {
        bottomSheetImage = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val optUpload = view.findViewById<TextView>(R.id.tv_option_1)
        val optDelete = view.findViewById<TextView>(R.id.tv_option_2)
        val optCancel = view.findViewById<TextView>(R.id.tv_cancel)
        optUpload.setText(R.string.label_upload_image)
        optUpload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upload_gray, 0, 0, 0)
        optUpload.visibility = View.VISIBLE
        optUpload.setOnClickListener {
            bottomSheetImage?.dismiss()
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
                openImagePicker()
            } else requestPermissions(346, *presenter.buildPermissionRequests(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        optDelete.setText(R.string.label_delete_image)
        optDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0, 0, 0)
        optDelete.visibility = View.VISIBLE
        optDelete.setOnClickListener {
            // Only the remote URL is cleared. submitCourse then sends an empty imageUrl unless a
            // local image has been picked.
            imageUrl = ""

            optDelete.visibility = View.GONE
            bottomSheetImage?.dismiss()
        }
        optCancel.setOnClickListener { bottomSheetImage?.dismiss() }
        bottomSheetImage?.setOnShowListener {
            optDelete.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        bottomSheetImage?.setContentView(view)
    }

    /**
     * Lists the given categories in a fresh sheet. A pick is looked up by numeric id in
     * subCategoryList and written into the adapter row at position; empty ids are ignored.
     */
    private fun showCategoriesSheet(arrayList: ArrayList<CategoryResponse>, position: Int) {
        categoriesSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_categories_bottom_sheet_list, null)
        val rvCountries = view.findViewById<RecyclerView>(R.id.rv_categories)
        val iv_close = view.findViewById<ImageView>(R.id.close)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val selectSingleItemAdapter = SelectSingleItemAdapterNew(this, arrayList, false, object : SelectSingleItemAdapterNew.SelectionListener {
            override fun onSelectionChanged(id: String?) {
                categoriesSheet?.dismiss()
                subCategoryList.forEach { sc ->
                    if (!id.isNullOrEmpty()) {
                        if (sc.id == id.toInt())
                            courseCategoryAdapter?.updateCategory(position, sc)
                    }
                }
            }
        })
        rvCountries.layoutManager = linearLayoutManager
        rvCountries.adapter = selectSingleItemAdapter

        iv_close.setOnClickListener { categoriesSheet?.dismiss() }
        categoriesSheet?.setContentView(view)
        categoriesSheet?.show()
    }

    /**
     * Opens the multi-select screen under request code 1235 with nothing preselected; null or
     * empty lists open nothing.
     */
    override fun showCategories(arrayList: ArrayList<CategoryResponse>?) {
        arrayList?.run {
            if (!arrayList.isNullOrEmpty())
                startActivityForResult(Intent(this@EditCourseActivity, MultiItemSelectActivity::class.java)
                        .putParcelableArrayListExtra("param_selectable_list", arrayList)
                        .putParcelableArrayListExtra("param_selected_items", ArrayList())
                        .putExtra("PARAM_TYPE", 1)
                        .putExtra("PARAM_TITLE", "Select Sub Categories"), 1235)
        }
    }

    /**
     * Clears first, so a null result leaves the sheet with no choices instead of old ones.
     */
    override fun showSubCategories(arrayList: ArrayList<CategoryResponse>?) {
        subCategoryList.clear()
        arrayList?.run {
            subCategoryList.addAll(arrayList)
        }
    }

    /**
     * Picks a single photo with the camera option off; the result comes back under
     * FilePickerConst.REQUEST_CODE_PHOTO.
     */
    private fun openImagePicker() = FilePickerBuilder.instance.setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(false).sortDocumentsBy(SortingTypes.NAME).pickPhoto(this)

    /**
     * Called after a successful update. RESULT_OK tells the caller to reload before this screen
     * closes.
     */
    override fun refreshOverview() {
        showSnackbar("Course Details Updated")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Shows progress before the size check and hides it again if FileUtils rejects the file, so
     * progress never stays up after a rejected file.
     */
    private fun prepareImageUpload(path: String, finalCourseData: JsonObject) {
        val imageFile = File(path)
        showProgress()
        if (!FileUtils.isValidFileSize(imageFile)) {
            hideProgress()
            showToast("Profile Pic should be 1KB - 10MB")
            return
        }
        uploadImage(imageFile, finalCourseData)
    }

    /**
     * On success, the returned URL is added to the same payload and sent to the presenter. On
     * error, the progress and toast are posted through handler.
     */
    private fun uploadImage(imageFile: File, finalCourseData: JsonObject) {
        val uploadTask = FileUploadTask2(imageFile, presenter.getDataManager())
        uploadTask.setListener(object : UploadCallback {
            override fun onProgress(progress: Long) {
            }

            override fun onSuccess(attachment: Attachment) {
                hideProgress()
                finalCourseData.addProperty("imageUrl", attachment.url)
                presenter.updateCourse(finalCourseData)
            }

            override fun onError(e: Exception) {
                // UI work is posted to the handler; onDestroy removes pending posts.
                handler?.post(object : Runnable {
                    override fun run() {
                        hideProgress()
                        showToast("Error uploading picture")
                    }
                })
            }
        })
        uploadTask.execute()
    }

    /**
     * Binds the whole overview into the form. isOwn and isReselling must be set before
     * checkMetadata, which returns early for owners, and before the reseller-only branches below.
     * It ends with a price recompute.
     */
    override fun showOverview(overViewModel: OverViewModel?) {
        this.overViewModel = overViewModel
        isOwn = overViewModel?.overViewCourseModel?.metadata?.isOwn
        isReselling = overViewModel?.overViewCourseModel?.metadata?.isReselling
        // Percent to fraction: a priceShare of 25 gives 0.25; a missing value gives 0.
        resellShare = (overViewModel?.overViewCourseModel?.priceDetails?.resalePricing?.priceShare?.toFloat()
                ?: 0f) * 0.01f
        checkMetadata(overViewModel?.overViewCourseModel?.metadata)
        if (isReselling != 1)
            tv_video_restriction_info.visibility = View.VISIBLE
        else
            tv_video_restriction_info.visibility = View.GONE

        overViewModel?.overViewCourseModel?.details?.run {
            imageUrl = this.thumbnail.toString()

            val requestOptions = RequestOptions().placeholder(ContextCompat.getDrawable(this@EditCourseActivity, R.drawable.course_placeholder)).error(ContextCompat.getDrawable(this@EditCourseActivity, R.drawable.course_placeholder))

            // Loading as a bitmap gives the real pixel size for the aspect check; the placeholder
            // is used both while loading and on error.
            Glide.with(this@EditCourseActivity).asBitmap().apply(requestOptions).load(imageUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    iv_course_cover.setImageBitmap(resource)
                    val w = resource.width
                    val h = resource.height
                    // An 800 by 600 cover gives 1.33, which checkCoverAspect accepts.
                    val ratio: Float = w.toFloat() / h.toFloat()
                    checkCoverAspect(ratio)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
            et_course_name.setText(name)
            et_course_description.setText(description)
        }
        overViewModel?.overViewCourseModel?.metadata?.run {
            // Setting these texts fires the price watchers, so the display is recomputed before
            // handlingFactor is loaded; the final updatePriceDisplay call corrects that.
            et_price.setText(price.toString())
            et_discount.setText(discount.toString())
        }
        overViewModel?.overViewCourseModel?.priceDetails?.run {
            // handlingFactor is replaced only when the overview carries a value.
            this.handlingFactor?.let { this@EditCourseActivity.handlingFactor = it }
            if (this.ifFeeHandledByTutor == 1)
                sw_internet_charges.isChecked = true
        }
        // Lifetime wins over the other options. A non-fixed expiry selects the period option and
        // the matching spinner unit; otherwise the fixed date is shown. return@run leaves the
        // block once the unit is found.
        overViewModel?.overViewCourseModel?.duration?.run {
            when {
                this.isLifetime == 1 -> {
                    rb_lifetime.isChecked = true
                }
                this.isExpiryFixed != 1 -> {
                    rb_validity.isChecked = true
                    et_value.setText(this.expiryDateValue.toString())
                    dateTypes.forEachIndexed { index, pair ->
                        if (pair.id == this.expiryDateType) {
                            selectedDateType = pair
                            tv_select_date_type.text = selectedDateType.name
                            spinner_type_date.setSelection(index)
                            return@run
                        }
                    }
                }
                else -> {
                    rb_expiry.isChecked = true
                    tv_date_expiry.text = this.fixedExpiryDate
                }
            }
        }
        overViewModel?.overViewCourseModel?.taxDetails?.run {
            if (this.ifInclude == 1)
                sw_tax_details.isChecked = true
        }
        // In the restriction model, -1 means that limit is not set, so its checkbox stays off.
        overViewModel?.overViewCourseModel?.videoRestrictionModel?.run {
            if (this.isWebVideoAllowed == 1)
                sw_enable_web.isChecked = true
            if (this.isVideoRestricted == 1) {
                sw_video_restriction.isChecked = true
                val maxCount = this.videoMaxCount
                if (maxCount != -1) {
                    cb_max_no_view.isChecked = true
                    et_no_of_views.setText(maxCount.toString())
                }
                val maxDuration = this.videoMaxDuration
                if (maxDuration != -1L) {
                    cb_max_duration.isChecked = true
                    this@EditCourseActivity.maxDuration = maxDuration
                    tv_max_views.text = DateUtils2.formatDuration(maxDuration)
                }
            }
        }
        // Server-supplied sampling text and flags drive the sampling section; with no sampling
        // data the section is hidden.
        overViewModel?.overViewCourseModel?.samplingData?.run {
            ll_header_course_sampling.findViewById<TextView>(R.id.tv_section_name).text = headerText
            ll_header_course_sampling.findViewById<TextView>(R.id.tv_new_label).visibility = ViewUtils.toVisibility(ViewUtils.toBoolean(showNewIcon))
            ll_sampling_info.findViewById<SwitchCompat>(R.id.sw_enable_sampling).text = text
            ll_sampling_info.findViewById<SwitchCompat>(R.id.sw_enable_sampling).isChecked = ViewUtils.toBoolean(isEnabled)
            ll_sampling_info.findViewById<SwitchCompat>(R.id.sw_enable_sampling).isEnabled = ViewUtils.toBoolean(isEditable)
            ll_sampling_info.findViewById<ImageView>(R.id.iv_info).visibility = ViewUtils.toVisibility(ViewUtils.toBoolean(showHint))
            ll_sampling_info.findViewById<TextView>(R.id.tv_course_sampling_info).visibility = ViewUtils.toVisibility(ViewUtils.toBoolean(showHint))
            ll_sampling_info.findViewById<TextView>(R.id.tv_course_sampling_info).text = hintText
        } ?: run { ll_sampling_info.visibility = View.GONE }

        // Non-owners lose the sharing section and cannot change video restrictions, and the
        // remaining sections are renumbered. Resellers also see the breakup, built from the course
        // price when price is editable, or else from the reseller minimum price.
        if (isOwn != 1) {
            if (isReselling == 1) {
                ll_tax_details.visibility = View.GONE
                overViewModel?.let {
                    it.overViewCourseModel?.priceDetails?.run {
                        if (it.overViewCourseModel?.metadata?.isPriceEditable == 1) {
                            val prc = this.coursePrice ?: 0f
                            val dsc = this.discount ?: 0f

                            updatePriceBreakup(prc, dsc)
                        } else this.resalePricing?.resellerMinimumPrice?.toFloat()?.let { prc ->
                            try {
                                val dsc = this.discount ?: 0f

                                updatePriceBreakup(prc, dsc)
                            } catch (e: Exception) {
                                AppUtils.logException(e)
                            }
                        }
                    }
                }
                ll_pricing_breakup.visibility = View.VISIBLE
            }
            ll_course_sharing.visibility = View.GONE
            ll_header_course_restriction.findViewById<TextView>(R.id.tv_section_no).text = "2"
            sw_enable_web.isEnabled = false
            sw_video_restriction.isEnabled = false
            cb_max_no_view.isEnabled = false
            et_no_of_views.isEnabled = false
            cb_max_duration.isEnabled = false
            cb_update_existing.visibility = View.GONE
            ll_header_course_sampling.findViewById<TextView>(R.id.tv_section_no).text = "3"
        } else {
            // Owners see the sharing fields prefilled when the course is already shareable; the
            // breakup stays hidden.
            if (overViewModel?.overViewCourseModel?.metadata?.isShareable == 1) {
                cb_global.isChecked = true
                overViewModel?.overViewCourseModel?.priceDetails?.resalePricing?.let {
                    it.minPrice?.run { et_min_course_price.setText(this) }
                    it.priceShare?.run { et_share_percent.setText(this) }
                }
            }

            ll_pricing_breakup.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.categories?.run {
            categoryList.clear()
            categoryList.addAll(this)
            courseCategoryAdapter?.setCategories(categoryList)
            courseCategoryAdapter?.setResellingMode(isReselling == 1)
        }

        // Gives a course with no categories one empty row to fill in.
        if (categoryList.isEmpty()) {
            val category = CategoryResponse()
            category.subCat = ArrayList()
            category.name = "New Empty Category"
            category.id = -1
            categoryList.add(category)
            courseCategoryAdapter?.setCategories(categoryList)
        }

        // Cleared before refilling, so a repeated overview does not duplicate entries.
        sharedPermissions.clear()
        overViewModel?.overViewCourseModel?.createdBy?.sharedPermissions?.run {
            sharedPermissions.addAll(this)
        }

        // The edit link appears only when editing is allowed and there is at least one permission.
        if (overViewModel?.overViewCourseModel?.metadata?.canEditPermissions == 1 && sharedPermissions.size > 0)
            ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_edit_permission).visibility = View.VISIBLE
        else
            ll_header_course_sharing.findViewById<TextView>(R.id.tv_section_edit_permission).visibility = View.GONE

        // Runs last so effectivePrice, the labels and priceValid use the loaded handlingFactor and
        // switch state.
        updatePriceDisplay()
    }

    /**
     * Owners keep every field editable. For others, a field is disabled only when its flag is
     * exactly 0, and null metadata leaves everything enabled.
     */
    private fun checkMetadata(metaData: MetaData?) {
        if (isOwn == 1) return
        et_course_name.isEnabled = metaData == null || metaData.isNameEditable != 0
        et_course_description.isEnabled = metaData == null || metaData.isDescriptionEditable != 0
        if (metaData != null) {
            if (metaData.isImageEditable == 0)
                iv_edit_course_cover.visibility = View.GONE
            else
                iv_edit_course_cover.visibility = View.VISIBLE
        } else iv_edit_course_cover.visibility = View.VISIBLE
        et_price.isEnabled = metaData == null || metaData.isPriceEditable != 0
        et_discount.isEnabled = !(metaData != null && metaData.isPriceEditable == 0)
    }

    /**
     * Splits the selling price between the content creator and the reseller, and sets priceValid.
     * For example, price 500, discount 100 and resellShare 0.2 give 80, but a minPrice of 100 is
     * larger, so the creator gets 100 and the reseller 300. A minimum resale price of 450 would
     * then fail and show the snackbar.
     */
    private fun updatePriceBreakup(price: Float, discount: Float) {
        val minRes = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing?.resellerMinimumPrice
                ?.toFloat() ?: 0f
        var minCAShare = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing?.minPrice?.toFloat() ?: 0f
        val sellingPrice = price - discount
        if (sellingPrice * resellShare > minCAShare) {
            minCAShare = sellingPrice * resellShare
        }
        tv_content_creator_share.text = String.format("%s%.2f /-", getString(R.string.rupee_symbol), minCAShare)
        val yourShare = sellingPrice - minCAShare
        // A negative reseller share is shown as 0.00.
        if (yourShare < 0)
            tv_your_share.text = String.format("%s%.2f /-", getString(R.string.rupee_symbol), 0f)
        else
            tv_your_share.text = String.format("%s%.2f /-", getString(R.string.rupee_symbol), yourShare)
        if (sellingPrice >= minRes)
            priceValid = true
        else {
            showSnackbar("Reseller selling price should be greater than ${getString(R.string.rupee_symbol) + minRes}/-")
            priceValid = false
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        showSnackbar(errorMessage)
    }

    /**
     * Routes results by request code: the photo picker, the sub-category selection (1235) and the
     * permissions screen (12323).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            FilePickerConst.REQUEST_CODE_PHOTO -> {
                if (resultCode == Activity.RESULT_OK && data?.getStringArrayListExtra("SELECTED_PHOTOS") != null) {
                    val mediaFileList = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                    if (mediaFileList?.size?.compareTo(0) ?: -1 > 0) {
                        // Keeps the last path in the list; the picker allows one photo.
                        for (pair in mediaFileList!!) {
                            localImagePath = FileUtils.getFilePathFromUri(this, pair.toString())
                        }
                        ImageUtils.loadLocalImage(iv_course_cover, localImagePath)
                        val options = BitmapFactory.Options()
                        // Reads only the image's dimensions, without loading its pixels, to feed
                        // the aspect check.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(File(localImagePath).absolutePath, options)
                        val w = options.outWidth
                        val h = options.outHeight
                        val ratio: Float = w.toFloat() / h.toFloat()
                        checkCoverAspect(ratio)
                    }
                }
            }
            1235 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        val subCatList = it.getParcelableArrayListExtra<NameId>("param_selected_items")
                        if (subCatList != null) {
                            val catId = it.getIntExtra("PARAM_CAT_ID", -1)
                            val pos = it.getIntExtra("PARAM_POS", -1)
                            // Both the category id and the row position must have come back, or no
                            // row is updated.
                            if (catId != -1 && pos != -1)
                                courseCategoryAdapter?.updateSubCategories(pos, subCatList)
                        }
                    }
                }
            }
            12323 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let { intentData ->
                        val permissions = intentData.getParcelableArrayListExtra<ResellPermissionModel>("PARAM_PERMISSIONS_LIST")
                        permissions?.let {
                            // An empty result keeps the current permissions.
                            if (it.size > 0) {
                                sharedPermissions.clear()
                                sharedPermissions.addAll(permissions)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the ratio rounded to two decimals, so 4:3 covers (1.3333…) match "1.33" and get the
     * success message; any other shape gets the warning.
     */
    private fun checkCoverAspect(ratio: Float): Unit {
        val ratioStr = String.format("%.2f", ratio)
        if (ratioStr == "1.33")
            showCoverMessage(getString(R.string.image_fits_perfectly_course_msg), R.color.green_text, R.drawable.ic_check_circle, R.color.green_approved)
        else
            showCoverMessage(getString(R.string.image_not_good_course_msg), R.color.yellow_warning_text, R.drawable.ic_alert_dialog, R.color.yellow_warning)
    }

    /**
     * The icon's colour is multiplied by the tint, so the same drawable shows as either success or
     * warning.
     */
    private fun showCoverMessage(message: String, textColor: Int, iconId: Int, iconTint: Int) {
        tv_course_info.text = message
        tv_course_info.setTextColor(ContextCompat.getColor(this, textColor))
        iv_course_info.setImageResource(iconId)
        iv_course_info.setColorFilter(ContextCompat.getColor(this, iconTint), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Detaches the presenter and drops any posted upload-error runnable, so neither touches views
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
        handler?.removeCallbacksAndMessages(null)

    }

    override fun getViewModel(): BaseViewModel? =null

}
