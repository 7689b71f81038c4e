/*
 * Collects the first step of a coupon (flat or percentage discount, amount, optional cap, minimum
 * order value, start and end time) and hands the result to CreateCoupon as JSON. Each edit to the
 * watched fields runs through mTextWatcher into updateSubmitButton, which sets validationState.
 * The submit button reads that state to either mark failing fields or check the time order and
 * move on. Start and end times live in startCalendar, startTimeMillis and endTimeMillis, written
 * by the date-then-time picker chain, by the reset methods and by populateCouponFields. In edit
 * mode the presenter fetches the coupon and onCouponFetched fills and locks fields; percentage
 * amounts go through presenter.validateCouponAmount and come back in onAmountValidated before the
 * next screen opens.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast

import androidx.core.content.ContextCompat

import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment
import co.valmera.app.ui.common.utils.listeners.DateSetListener
import co.valmera.app.ui.common.utils.listeners.TimeSetListener
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListModel
import co.valmera.app.ui.tutor.couponManagement.createCoupon.CreateCoupon
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.coupon_create0step.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Acts as the CouponCreateView for CouponCreatePresenter, so the presenter's results come back
 * through onCouponFetched and onAmountValidated.
 */
class CouponCreateDiscountType : BaseActivity(), CouponCreateView {

    /**
     * Replaced by a new model on every buildCouponModel call, so it only ever holds the last model
     * built for CreateCoupon.
     */
    private var couponCreateModel: CouponCreateModel? = null

    @Inject
    lateinit var datePickerDialogFragment: DatePickerDialogFragment

    /**
     * Written by the date pickers through dateFormat; the visible fields are formatted with
     * DateUtils2 instead.
     */
    private var startDateText: String? = null
    private var endDateText: String? = null

    private var bottomSheetDialog: BottomSheetDialog? = null

    // 1 = required input missing or invalid, 2 = ready to continue
    var validationState: Int = 0
        /**
         * Only updateSubmitButton writes it, and it stays 0 until onCreate first calls that
         * method.
         */
        private set

    private var dateFormat: SimpleDateFormat? = null

    var startDateRequested = false
    /**
     * Epoch millis of the chosen start and end. endTimeMillis 0 stands for an unlimited end, which
     * buildCouponModel sends as "-1".
     */
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    private var isEditMode = false
    private var existingCoupon: CouponListModel? = null
    /**
     * Held in a field so populateCouponFields can detach it and reattach it around checking the
     * box.
     */
    private var endDateCheckedListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Seeds the start picker in edit mode, the end date picker and the end time default; it is
     * reassigned by the resets, the start time picker and populateCouponFields.
     */
    private var startCalendar = Calendar.getInstance()
    private val gson = Gson()
    /**
     * Copied from a fetched coupon into the model; it stays true for new coupons.
     */
    private var isCouponActive = true

    @Inject
    lateinit var presenter: CouponCreatePresenter<CouponCreateView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_create0step)
        // Must run before anything touches presenter or datePickerDialogFragment, both lateinit
        // and filled by this call; validateCouponCode below depends on it.
        injectDependencies()
        setupToolbar()

        isEditMode = intent.getBooleanExtra("PARAM_EDIT_COUPON", false)

        if(isEditMode){
            // Overrides the title that setupToolbar just set, so it has to come after that call.
            supportActionBar?.title = "Edit Coupon Code"
            val couponCode = intent.getStringExtra("PARAM_COUPON_CODE")
            // The answer arrives later in onCouponFetched, which fills and locks the fields.
            presenter.validateCouponCode(couponCode)
        }

        setupBottomSheet()
        setupDateFormat()
        // Puts the current time in the start field, so the first updateSubmitButton below sees a
        // non-empty start.
        setupDateFields()

        // All five fields share one watcher, whose afterTextChanged reruns updateSubmitButton on
        // every edit and keeps validationState current.
        startDateTime.addTextChangedListener(mTextWatcher)
        endDateTime.addTextChangedListener(mTextWatcher)
        minOrderValue.addTextChangedListener(mTextWatcher)
        discountAmount.addTextChangedListener(mTextWatcher)
        maximumDiscountUpto.addTextChangedListener(mTextWatcher)

        // Sets validationState before any click on the button can read it.
        updateSubmitButton()

        // The screen starts in the flat configuration: the percentage-only layout is hidden and
        // the amount is limited to 9 characters.
        percent_layout.visibility = View.GONE

        setDiscountLengthFilter(true)
        //RadioButton Click Listener

        //resetting all values if this radio button is selected
        flatDiscount.setOnClickListener {
            resetToFlatDiscount()
        }

        //resetting all values if this radio button is selected
        percentageDisc.setOnClickListener {
            resetToPercentageDiscount()
        }

        ivMinimumOrderInfo.setOnClickListener {
            bottomSheetDialog?.show()
        }

        discountLL.setOnClickListener {
            discountAmount.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(discountAmount, InputMethodManager.SHOW_IMPLICIT)
        }

        // Checking marks the coupon as unlimited: endTimeMillis becomes 0 and the end icon is
        // disabled. Unchecking empties the end field, which makes updateSubmitButton report
        // missing input until a new end is picked. Either way the end error is hidden.
        endDateCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ivEndDateTimePicker.isEnabled = false
                endDateTime.setText("Unlimited")
                Toast.makeText(this@CouponCreateDiscountType, "Validity set to Lifetime!", Toast.LENGTH_SHORT).show()
                endTimeMillis = 0
            } else {
                ivEndDateTimePicker.isEnabled = true
                endDateTime.setText("")
            }
            endDateTimeError.visibility = View.GONE

        }

        checkbox1.setOnCheckedChangeListener(endDateCheckedListener)

        // Lets the label toggle the box; the change goes through endDateCheckedListener just like
        // a direct tap.
        tv_checkbox.setOnClickListener {
            checkbox1.isChecked = !checkbox1.isChecked
        }


        button.setOnClickListener {

            // State 1 only marks the failing fields and shows a toast; nothing is submitted.
            if (validationState == 1) {
                if (discountAmount.text.toString().trim() == "") {
                    discountAmountError.visibility = View.VISIBLE
                    discountAmountError.text = "*This field is required"
                } else {
                    if (discountAmount.text.toString().trim().length
                        > 0) {
                        // Flat amounts are limited to 9 characters, so at most 999999999, which
                        // fits an Int; percentage amounts are limited to 2 characters.
                        if (discountAmount.text.toString().toInt() == 0) {
                            discountAmountError.visibility = View.VISIBLE
                            discountAmountError.text =
                                "*Discount amount should be greater than 0"
                        } else {
                            discountAmountError.visibility = View.GONE
                        }
                    } else {
                        discountAmountError.visibility = View.GONE
                    }
                }
                if (maximumDiscountUpto.text.toString().trim() != ""){
                    if (maximumDiscountUpto.text.toString().toInt() == 0) {
                        maximumDiscountUptoError.visibility = View.VISIBLE
                        maximumDiscountUptoError.text =
                            "*Maximum discount amount should be greater than 0"
                    }
                    else {
                        maximumDiscountUptoError.visibility = View.GONE
                    }
                }
                else {
                    maximumDiscountUptoError.visibility = View.GONE
                }

                if (startDateTime.text.toString().trim() == "") {
                    startDateTimeError.visibility = View.VISIBLE
                }
                else{
                    startDateTimeError.visibility = View.GONE
                }

                if (endDateTime.text.toString().trim() == "") {
                    endDateTimeError.visibility = View.VISIBLE
                } else {
                    endDateTimeError.visibility = View.GONE
                }

                if (minOrderValue.text.toString().trim() != ""){
                    if (minOrderValue.text.toString().toInt() == 0) {
                        minOrderValueError.visibility = View.VISIBLE
                        minOrderValueError.text =
                            "*Minimum order value should be greater than 0"
                    }
                    else{
                        minOrderValueError.visibility = View.GONE
                    }
                }
                else{
                    minOrderValueError.visibility = View.GONE
                }

                showToast("Enter all compulsory fields")
            } else {
                // State 2 still needs the time order check, which updateSubmitButton does not
                // make.
                var step0Validator = true

                // An unlimited end skips the comparison. Equal times fail too: a start of 1000 and
                // an end of 1000 count as an end that is not after the start.
                if (!endDateTime.text.toString()
                        .equals("Unlimited", true)
                    && endTimeMillis <= startTimeMillis
                ) {
                    step0Validator = false
                    showSnackbar("End time should be after start time")
                }

                if (step0Validator) {
                    // Clears any errors left from an earlier state-1 click before leaving the
                    // screen.
                    discountAmountError.visibility = View.GONE
                    maximumDiscountUptoError.visibility = View.GONE
                    startDateTimeError.visibility = View.GONE
                    endDateTimeError.visibility = View.GONE
                    minOrderValueError.visibility = View.GONE

                    // Flat amounts go straight on. Percentage amounts go to the presenter first,
                    // and onAmountValidated opens the next screen only when it gets true.
                    if (flatDiscount.isChecked)
                        openCreateCoupon()
                    else {
                        presenter.validateCouponAmount(discountAmount.text.toString().toInt())
                    }
                }
            }
        }

    }

    /**
     * Serialises the model with Gson and starts CreateCoupon. In edit mode the fetched coupon also
     * goes along as JSON under PARAM_COUPON_CODE, the key that carried the plain code string into
     * this screen.
     */
    private fun openCreateCoupon(){

        val intent = Intent(this, CreateCoupon::class.java)
        val couponModel = buildCouponModel()
        intent.putExtra("PARAM_COUPON_BUNDLE", gson.toJson(couponModel))
        intent.putExtra("PARAM_EDIT_COUPON", isEditMode)
        if(isEditMode){
            intent.putExtra("PARAM_COUPON_CODE", gson.toJson(existingCoupon))
        }
        startActivity(intent)

    }

    /**
     * Assigning filters replaces whatever filters the field had. Switching type swaps the limit: 9
     * characters for flat, and 2 for percentage, so a percentage is at most 99.
     */
    private fun setDiscountLengthFilter(isFlatDiscount : Boolean){
        if(isFlatDiscount){
            discountAmount.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(9)
            )
        } else {
            discountAmount.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(2)
            )
        }
    }

    /**
     * The start defaults to the current time. The end has no default, so a fresh form cannot pass
     * updateSubmitButton until an end is picked or unlimited is checked.
     */
    private fun setupDateFields() {

        startDateTime.setText(
            DateUtils2.formatDate(
                Calendar.getInstance().time,
                resources.getString(R.string.date_format_date_month_year_time)
            )
        )
        startTimeMillis = System.currentTimeMillis()

        endDateTime.setOnClickListener {

            // While unlimited is checked the end picker stays closed, whether or not its icon is
            // enabled.
            if (!checkbox1.isChecked)
                showEndDatePicker()
        }

        ivEndDateTimePicker.setOnClickListener {
            if (!checkbox1.isChecked) {
                showEndDatePicker()
            }
        }

        startDateTime.setOnClickListener {
            startDateRequested = true

            showStartDatePicker()
        }

        ivStartDateTimePicker.setOnClickListener {
            startDateRequested = true

            showStartDatePicker()
        }
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "Create Coupon Code"
        }
    }

    /**
     * Used only for startDateText and endDateText; Locale.ENGLISH keeps any month or day names
     * independent of the device language.
     */
    private fun setupDateFormat() {
        dateFormat = SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH)
    }

    /**
     * The toolbar's up arrow behaves like the back button.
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
     * Built once and reused: ivMinimumOrderInfo shows it, and tv_apply only dismisses it.
     */
    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        val layout = layoutInflater.inflate(R.layout.coupon_bottom_create0, null)

        layout.findViewById<Button>(R.id.tv_apply).setOnClickListener {
            bottomSheetDialog?.dismiss()

        }
        bottomSheetDialog?.setContentView(layout)

    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence,start: Int,count: Int,after: Int) {}

        override fun onTextChanged(s: CharSequence,start: Int,before: Int,count: Int) {

            // Routes by comparing the hashCode of the changed text with each field's current text.
            // startDateTime and endDateTime have no branch here and only reach afterTextChanged.
            when (s.hashCode()) {

                discountAmount.text.hashCode() -> {
                    // Once the field has text, shows the currency or percent symbol that matches
                    // the selected type and hides the error so it does not outlive the edit.
                    if (!s.isBlank() && flatDiscount.isChecked) {
                        discountAmount.hint = ""
                        discountAmountSymbol.visibility = View.VISIBLE

                        percentageiscountAmountSymbol.visibility = View.GONE
                        discountAmountError.visibility = View.GONE
                    } else if (!s.isBlank() && percentageDisc.isChecked) {
                        discountAmount.hint = ""
                        percentageiscountAmountSymbol.visibility = View.VISIBLE

                        discountAmountSymbol.visibility = View.GONE
                        discountAmountError.visibility = View.GONE
                    } else {

                        // An empty field restores the hint for the current type and hides both
                        // symbols.
                        if (flatDiscount.isChecked) {
                            discountAmount.hint = "Enter discount amount"
                        } else {
                            discountAmount.hint = "Enter percentage discount amount"
                        }

                        percentageiscountAmountSymbol.visibility = View.GONE

                        discountAmountSymbol.visibility = View.GONE
                        discountAmountError.visibility = View.GONE
                    }

                }

                maximumDiscountUpto.text.hashCode() -> {
                    // The symbol appears only while the cap has text, and any earlier error is
                    // hidden on every edit.
                    if (!s.isBlank()) {
                        maximumDiscountUptoSymbol.visibility = View.VISIBLE
                        maximumDiscountUptoError.visibility = View.GONE
                    } else {
                        maximumDiscountUptoSymbol.visibility = View.GONE
                        maximumDiscountUptoError.visibility = View.GONE
                    }
                }

                minOrderValue.text.hashCode() -> {
                    if (!s.isBlank()) {
                        minOrderValueSymbol.visibility = View.VISIBLE
                        minOrderValueError.visibility = View.GONE
                    } else {
                        minOrderValueSymbol.visibility = View.GONE
                        minOrderValueError.visibility = View.GONE
                    }
                }
            }
        }

        // Runs for all five fields, including date text written by the pickers, the resets and
        // populateCouponFields.
        override fun afterTextChanged(s: Editable) {
            updateSubmitButton()
        }
    }

    /**
     * A branch sets state 1 and a grey background when any required check fails. For flat: an
     * empty or zero amount, an empty start or end, or a minimum order of 0. For percentage: the
     * same checks plus a cap of 0. For example, percentage with amount 10, cap 0 and both dates
     * set gives state 1. Empty optional fields pass. No branch here disables the button, so in
     * state 1 a click shows the errors.
     */
    fun updateSubmitButton() {
        if (flatDiscount.isChecked && (discountAmount.text.toString().trim() == ""
                    || startDateTime.text.toString().trim() == ""
                    || endDateTime.text.toString().trim() == ""
                    || (discountAmount.text.toString().trim().length > 0 &&
                    discountAmount.text.toString().trim().toInt() == 0)
                    || (minOrderValue.text.toString().trim()!= "" &&
                    minOrderValue.text.toString().trim().toInt() == 0))
        ) {
            validationState = 1
            button.background = ContextCompat.getDrawable(this, R.drawable.bg_rounded_grey)
        } else if (percentageDisc.isChecked && (discountAmount.text.toString()
                .trim() == ""
                    || (discountAmount.text.toString().trim().length > 0 &&
                    discountAmount.text.toString().trim().toInt() == 0)
                    || (maximumDiscountUpto.text.toString().trim() != "" && maximumDiscountUpto.text.toString().trim().toInt()== 0)
                    || (startDateTime.text.toString()
                .trim() == "")
                    || (endDateTime.text.toString()
                .trim() == "")
                    || (minOrderValue.text.toString().trim()!= "" &&
                    minOrderValue.text.toString().trim().toInt() == 0))
        ) {
            validationState = 1
            button.background = ContextCompat.getDrawable(this, R.drawable.bg_rounded_grey)
        } else if (minOrderValue.text.toString().trim() != "" &&
            minOrderValue.text.toString().trim().toInt() == 0
        ) {
            validationState = 1
            button.background = ContextCompat.getDrawable(this, R.drawable.bg_rounded_grey)
        } else {
            validationState = 2
            button.isEnabled = true
            button.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_button_click_color_primary
            )
        }
    }

    /**
     * New coupons open on today, with today's time passed as the min date; edit mode opens on the
     * stored start and uses it as the min date. The chosen day goes into a fresh Calendar and then
     * to the time picker, so the start changes only once a time is accepted.
     */
    private fun showStartDatePicker() {
        datePickerDialogFragment.setTitle("Start Date")

        var selected = Calendar.getInstance()
        if(isEditMode){
            selected = startCalendar
        }
        val startDateCalendar = Calendar.getInstance()
        datePickerDialogFragment.setDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH))
        datePickerDialogFragment.setMinDate(selected.timeInMillis)
        datePickerDialogFragment.dateSetListener = object : DateSetListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                startDateCalendar.set(Calendar.YEAR, year)
                startDateCalendar.set(Calendar.MONTH, month)
                startDateCalendar.set(Calendar.DAY_OF_MONTH, day)
                startDateText = dateFormat?.format(startDateCalendar.time)

                showTimePicker(true, startDateCalendar)
            }
        }
        datePickerDialogFragment.show(supportFragmentManager, DatePickerDialogFragment.TAG)
    }

    /**
     * Opens on the start's day with startTimeMillis as the min date. As with the start,
     * endTimeMillis changes only after the time picker accepts a time.
     */
    private fun showEndDatePicker() {
        datePickerDialogFragment.setTitle("End Date")
        val endDateCalendar = Calendar.getInstance()
        val datePickerDialogFragment = DatePickerDialogFragment()
        datePickerDialogFragment.setDate(
            startCalendar.get(Calendar.YEAR),
            startCalendar.get(Calendar.MONTH),
            startCalendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialogFragment.setMinDate(startTimeMillis)
        datePickerDialogFragment.dateSetListener = object : DateSetListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                endDateCalendar.set(Calendar.YEAR, year)
                endDateCalendar.set(Calendar.MONTH, month)
                endDateCalendar.set(Calendar.DAY_OF_MONTH, day)
                endDateText = dateFormat?.format(endDateCalendar.time)
                showTimePicker(false, endDateCalendar)
            }
        }
        datePickerDialogFragment.show(supportFragmentManager, DatePickerDialogFragment.TAG)
    }

    /**
     * For the start, a time in the past is rejected outside edit mode; for the end,
     * presenter.isTimeBeforeStart decides. A rejected pick reopens the picker with the same
     * calendar, so the user loops until a valid time is chosen or the picker is dismissed.
     */
    private fun showTimePicker(isStart: Boolean, calendar: Calendar) {

        val timePickerDialogFragment = TimePickerDialogFragment()
        if (isStart) {
            timePickerDialogFragment.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
            timePickerDialogFragment.setTimeSetListener(object : TimeSetListener {
                override fun onTimeSet(hourOfDay: Int, minute: Int) {
                    if(!isEditMode && presenter.isTimeInPast(calendar, hourOfDay, minute)){
                        showToast("Start time should be after current time !!")
                        // The picker is shown again on an invalid time, and the rejected time is
                        // not written into the field.
                        showTimePicker(isStart, calendar)
                        return
                    }
                    // Only hour and minute are set; seconds and milliseconds stay as they were
                    // when the Calendar was created.
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    startDateTime.setText(
                        DateUtils2.formatDate(
                            calendar.time,
                            resources.getString(R.string.date_format_date_month_year_time)
                        )
                    )
                    // The picked calendar becomes startCalendar itself, which later end picks and
                    // the one-minute default read.
                    startCalendar = calendar
                    startDateTimeError.visibility = View.GONE
                    startTimeMillis = calendar.timeInMillis

                }
            })
        } else {

            val tempCalendar = Calendar.getInstance()
            // Suggests one minute after the start: a start at 10:59 shows 11:00, and 23:59 rolls
            // over to 00:00.
            tempCalendar.timeInMillis = startCalendar.timeInMillis + 60000

            timePickerDialogFragment.setTime(tempCalendar.get(Calendar.HOUR_OF_DAY), tempCalendar.get(Calendar.MINUTE), false)
            timePickerDialogFragment.setTimeSetListener(object : TimeSetListener {
                override fun onTimeSet(hourOfDay: Int, minute: Int) {
                    if(presenter.isTimeBeforeStart(calendar, startCalendar, hourOfDay, minute)){
                        showToast("End time should be after Start time !!")
                        showTimePicker(isStart, calendar)
                        return
                    }
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    endDateTime.setText(
                        DateUtils2.formatDate(
                            calendar.time,
                            resources.getString(R.string.date_format_date_month_year_time)
                        )
                    )
                    // Seconds and milliseconds come from when endDateCalendar was created, since
                    // only hour and minute were set.
                    endTimeMillis = calendar.timeInMillis
                    endDateTimeError.visibility = View.GONE
                }
            })
        }
        timePickerDialogFragment.show(supportFragmentManager, TimePickerDialogFragment.TAG)
    }

    /**
     * Puts the form back to a fresh flat coupon. Amount, cap and end are cleared, unlimited is
     * unchecked, minimum order is set to 1 with the cursor after it, and the start is reset to
     * now. Each text change reruns updateSubmitButton through the watcher, and the empty end
     * leaves the state at 1.
     */
    private fun resetToFlatDiscount() {

        setDiscountLengthFilter(true)
        typeOfDiscount.text = "FLAT DISCOUNT AMOUNT *"
        percent_layout.visibility = View.GONE
        discountAmount.text.clear()
        discountAmount.setHint("Enter discount Amount")
        discountAmountError.visibility = View.GONE
        maximumDiscountUpto.text.clear()
        maximumDiscountUptoError.visibility = View.GONE
        endDateTime.text.clear()
        // Fires endDateCheckedListener only when the box was checked before, which re-enables the
        // end icon.
        checkbox1.isChecked = false
        endDateTimeError.visibility = View.GONE
        minOrderValue.setText("1")
        minOrderValue.setSelection(1)
        minOrderValue.clearFocus()
        minOrderValueError.visibility = View.GONE

        startDateTime.setText(
            DateUtils2.formatDate(
                Calendar.getInstance().time,
                resources.getString(R.string.date_format_date_month_year_time)
            )
        )
        startCalendar = Calendar.getInstance()
        startTimeMillis = startCalendar.timeInMillis

    }

    /**
     * Mirrors resetToFlatDiscount, but with the 2-character limit, percent_layout shown and
     * percentage labels.
     */
    private fun resetToPercentageDiscount() {
        setDiscountLengthFilter(false)
        percent_layout.visibility = View.VISIBLE
        typeOfDiscount.text = "DISCOUNT % *"
        discountAmount.text.clear()
        discountAmount.setHint("Enter discount %")
        discountAmountError.visibility = View.GONE
        maximumDiscountUpto.text.clear()
        maximumDiscountUptoError.visibility = View.GONE
        endDateTime.text.clear()
        checkbox1.isChecked = false
        endDateTimeError.visibility = View.GONE
        minOrderValue.setText("1")
        minOrderValue.setSelection(1)
        minOrderValue.clearFocus()
        minOrderValueError.visibility = View.GONE

        startDateTime.setText(
            DateUtils2.formatDate(
                Calendar.getInstance().time,
                resources.getString(R.string.date_format_date_month_year_time)
            )
        )
        startCalendar = Calendar.getInstance()
        startTimeMillis = startCalendar.timeInMillis
    }

    /**
     * A null response, inner response or coupon ends in the generic toast and leaves the form as
     * it is.
     */
    override fun onCouponFetched(couponResponse: CouponBaseModel?) {

        val coupon = couponResponse?.response?.coupon
        if (coupon != null) {
            populateCouponFields(coupon)
            return
        }
        showToast("Something went wrong!!")
    }

    /**
     * Answer to validateCouponAmount. A null result is treated as a failed call, separate from a
     * rejected amount.
     */
    override fun onAmountValidated(isValid: Boolean?) {
        when (isValid){
            true -> openCreateCoupon()
            false -> showSnackbar("Invalid percentage discount amount!")
            else -> showToast("Something went wrong!")
        }

    }

    /**
     * Runs the matching reset first, which clears the fields and sets the start to now, then
     * writes the fetched values over them. startCalendar and startTimeMillis are assigned last so
     * the reset cannot overwrite them. Type and amount are locked, while dates, cap and minimum
     * order stay editable. A discountType other than FLAT or PERCENTAGE skips the reset and keeps
     * the current type.
     */
    private fun populateCouponFields(coupon: CouponListModel) {
        existingCoupon = coupon
        when (coupon.discountType) {
            "FLAT" -> {
                flatDiscount.isChecked = true
                resetToFlatDiscount()
            }

            "PERCENTAGE" -> {
                percentageDisc.isChecked = true
                resetToPercentageDiscount()

            }
        }

        disableView(percentageDisc)
        disableView(flatDiscount)

        isCouponActive = coupon.isActive ?: true

        coupon.amount?.let {
            // Amounts are shown rounded: 12.5 becomes 13 and 12.4 becomes 12.
            discountAmount.setText("${it.roundToInt()}")
            disableView(discountAmount)
            if (flatDiscount.isChecked)
                ViewUtils.setTextColorOrDefault(discountAmountSymbol, "#9e9e9e", "#9e9e9e")
            else ViewUtils.setTextColorOrDefault(percentageiscountAmountSymbol, "#9e9e9e", "#9e9e9e")
        }

        // A missing start or end becomes 0, the epoch; toLong throws on a non-numeric string.
        val start = coupon.startDateTime?.toLong() ?: 0L

        val startCal: Calendar = Calendar.getInstance()
        startCal.timeInMillis = start

        startDateTime.setText(DateUtils2.formatDate(startCal.time, resources.getString(R.string.date_format_date_month_year_time)))

        val end = coupon.endDateTime?.toLong() ?: 0L
        Log.d("endTime", "check : ${end}")

        // -1 marks a coupon without an end date
        if (end == -1L) {
            // Detaching keeps the listener's toast and its setText from firing during the fill.
            // The end pickers still stay closed because their click handlers check checkbox1.
            checkbox1.setOnCheckedChangeListener(null)
            checkbox1.isChecked = true
            endDateTime.setText("Unlimited")
            checkbox1.setOnCheckedChangeListener(endDateCheckedListener)
            endTimeMillis = 0
        } else {
            val endCal: Calendar = Calendar.getInstance()
            endCal.timeInMillis = end
            endDateTime.setText(DateUtils2.formatDate(endCal.time, resources.getString(R.string.date_format_date_month_year_time)))
            endTimeMillis = endCal.timeInMillis
        }

        coupon.minimumCartValueAllowed?.let {
            minOrderValue.setText("${it.roundToInt()}")
            minOrderValue.setSelection(minOrderValue.text.toString().length)
        }

        coupon.maxAmount?.let {

            // -1 marks a coupon without a cap. The empty field goes back to -1f in
            // buildCouponModel, so the value survives the round trip.
            if(it.roundToInt() == -1){
                maximumDiscountUpto.setText("")
            } else {
                maximumDiscountUpto.setText("${it.roundToInt()}")
                maximumDiscountUpto.setSelection(maximumDiscountUpto.text.toString().length)
            }

        }

        startTimeMillis = startCal.timeInMillis
        startCalendar = startCal

    }

    /**
     * Clears enabled, focus and click flags together, so the view neither takes typing nor reacts
     * to taps.
     */
    private fun disableView(view : View){
        view.isEnabled = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.isClickable = false
    }


    /**
     * Fills the model only when the selected type has an amount, a start and an end; otherwise
     * only isActive is set. The submit path reaches this only from state 2, where those fields are
     * non-empty. An empty minimum order becomes 1f.
     */
    private fun buildCouponModel() : CouponCreateModel{

        couponCreateModel = CouponCreateModel()

        if (flatDiscount.isChecked && discountAmount.text.toString().trim() != ""
            && startDateTime.text.toString().trim() != "" && endDateTime.text.toString().trim() != ""
        ) {

            couponCreateModel?.discountType = "FLAT"
            couponCreateModel?.creditMode = "DISCOUNT"
            couponCreateModel?.amount = discountAmount.text.toString().toFloat()
            couponCreateModel?.startDateTime = startTimeMillis.toString()
            // endTimeMillis is 0 after unlimited is checked, and that is sent as "-1".
            if (endTimeMillis > 0)
                couponCreateModel?.endDateTime = endTimeMillis.toString()
            else
                couponCreateModel?.endDateTime = "-1"

            if(!minOrderValue.text.toString().trim().isBlank())
                couponCreateModel?.minimumCartValueAllowed = minOrderValue.text.toString().toFloat()
            else couponCreateModel?.minimumCartValueAllowed = 1f

        } else if (percentageDisc.isChecked && discountAmount.text.toString().trim() != ""
            && startDateTime.text.toString().trim() != "" && endDateTime.text.toString().trim() != ""
        ) {

            couponCreateModel?.discountType = "PERCENTAGE"
            couponCreateModel?.creditMode = "DISCOUNT"
            couponCreateModel?.amount = discountAmount.text.toString().toFloat()
            // An empty cap is sent as -1f, the same marker populateCouponFields turns back into an
            // empty field.
            if(maximumDiscountUpto.text.toString().trim() != "")
                couponCreateModel?.maxAmount = maximumDiscountUpto.text.toString().toFloat()
            else couponCreateModel?.maxAmount = -1f
            couponCreateModel?.startDateTime = startTimeMillis.toString()
            if (endTimeMillis > 0)
                couponCreateModel?.endDateTime = endTimeMillis.toString()
            else couponCreateModel?.endDateTime = "-1"

            if(minOrderValue.text.toString().trim() != "")
                couponCreateModel?.minimumCartValueAllowed = minOrderValue.text.toString().toFloat()
            else couponCreateModel?.minimumCartValueAllowed = 1f


        }

        couponCreateModel?.isActive = isCouponActive

        // The cast cannot fail here because the field was assigned at the top of this method.
        return couponCreateModel as CouponCreateModel
    }

    /**
     * The screen works through the presenter attached in injectDependencies, not through a view
     * model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
