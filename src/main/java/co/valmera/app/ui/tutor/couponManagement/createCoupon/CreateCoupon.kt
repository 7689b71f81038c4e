/*
 * Runs a form that creates a coupon, or edits one, and then hands the filled model to
 * CouponCourseDetails. onCreate parses a CouponCreateModel from the intent, and in edit mode fills
 * and locks fields from a CouponListModel before wiring the listeners. Each text change passes
 * through updateSubmitButton, which sets validationState; a button tap reads that state and either
 * shows field errors or builds and sends the model. In create mode each coupon code longer than
 * four characters goes through a PublishSubject to presenter.fetchCoupon, and the view callbacks
 * showCoupon and showCouponError set or clear couponCodeTaken. The two unlimited checkboxes
 * replace their number fields with the text Unlimited, which is stored as -1 in the model.
 */
package co.valmera.app.ui.tutor.couponManagement.createCoupon

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListModel
import co.valmera.aryains.R

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.coupon_creation.*

class CreateCoupon : BaseActivity(), CreateCouponMvpView {

    // Inflated once in setupBottomSheet and reused by both info icons; fillBottomSheetViews swaps
    // its text before each show.
    private var bottomSheetView: View? = null
    // Only assigned in create mode by setupCouponCodeWatcher, so it stays null in edit mode and
    // onDestroy then skips disposal.
    private var couponCodeDisposable: Disposable? = null
    // Receives trimmed coupon codes longer than four characters from the code watcher; its
    // subscriber forwards them to presenter.fetchCoupon.
    private var couponCodeSubject: PublishSubject<String>? = null

    var bottomSheetDialog: BottomSheetDialog? = null
        private set

    // 2 once every field passes validation, 1 otherwise
    var validationState = 0
        private set
    // Read from the PARAM_EDIT_COUPON extra; when true the code field is locked and no
    // availability lookup is wired.
    private var isEditMode = false
    // Set by showCoupon and cleared by showCouponError; while true, updateSubmitButton can never
    // reach state 2.
    private var couponCodeTaken = false

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    @Inject
    lateinit var presenter: CreateCouponMvpPresenter<CreateCouponMvpView>

    // Parsed from the PARAM_COUPON_BUNDLE extra and mutated in place by buildCouponModel, so the
    // same instance is sent on every tap.
    private var couponCreateModel: CouponCreateModel? = null
    // Holds the value returned by buildCouponModel, which is the couponCreateModel instance
    // itself, not a copy.
    private var lastBuiltModel: CouponCreateModel? = null
    private var couponListModel: CouponListModel? = null

    // Kept in a field so populateCouponFields can detach and reattach it around programmatic
    // checks.
    private var perStudentListener: CompoundButton.OnCheckedChangeListener? = null
    private var unlimitedListener: CompoundButton.OnCheckedChangeListener? = null

    // getBottomSheetInfo compares against these two keys to pick which explanation the bottom
    // sheet shows.
    private var typeInfoKey = "COUPON_TYPE_INFO"
    private var minimumInfoKey = "COUPON_MINIMUM_INFO"

    private val gson = Gson()

    private val mTextWatcher = object : TextWatcher {
        // Runs after each edit in any of the four watched fields, so validationState stays current
        // with the visible text.
        override fun afterTextChanged(editable: Editable) {
            updateSubmitButton()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // The changed field is identified by comparing its editable with the reported sequence
            if (couponName.text.hashCode() == charSequence.hashCode()) {
                // This check counts raw characters, spaces included, while updateSubmitButton and
                // the tap handler trim first; for example "ab " passes here but not there.
                if (charSequence.length < 3) {
                    couponNameError.visibility = View.VISIBLE
                    couponNameError.text = "*Offer name should have atleast 3 characters"
                } else {
                    couponNameError.visibility = View.GONE
                    // The message is reset while hidden so a later empty-field check shows the
                    // required text.
                    couponNameError.text = "*This field is required"
                }
            } else if (editCodeMaximum.text.hashCode() == charSequence.hashCode()) {
                // Only hides the error on edit; the zero check for this field runs in the tap
                // handler.
                editCodeMaximumError.visibility = View.GONE
            } else if (editStudentMaximum.text.hashCode() == charSequence.hashCode()) {
                editStudentMaximumError.visibility = View.GONE
            }
        }
    }

    // Called before the edit-mode branch in onCreate, which may then replace the title set here.
    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            title = "Create Coupon Code"
        }
    }

    // The toolbar's up arrow is routed to onBackPressed, so it behaves like the system back
    // action.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_creation)
        // Must run before anything uses presenter, which is a lateinit field filled by injection.
        injectDependencies()
        setupToolbar()
        setupBottomSheet()
        setupInfoIcons()
        // Gson returns null for a missing extra, which leaves couponCreateModel null until
        // buildCouponModel casts it.
        couponCreateModel = gson.fromJson<CouponCreateModel>(intent.getStringExtra("PARAM_COUPON_BUNDLE"), CouponCreateModel::class.java)
        isEditMode = intent.getBooleanExtra("PARAM_EDIT_COUPON", false)
        if (isEditMode) {
            supportActionBar?.title = "Edit Coupon Code"
            couponListModel = gson.fromJson<CouponListModel>(intent.getStringExtra("PARAM_COUPON_CODE"), CouponListModel::class.java)
            // Runs before the text watchers are attached below, so its setText calls don't trigger
            // mTextWatcher; it calls updateSubmitButton itself at the end.
            populateCouponFields(couponListModel)
        }
        if(!isEditMode) {
            // Only create mode looks up code availability; in edit mode the code field is disabled
            // and shown with the green tick.
            setupCouponCodeWatcher()
        }
        couponName.addTextChangedListener(mTextWatcher)
        couponCode.addTextChangedListener(mTextWatcher)
        editStudentMaximum.addTextChangedListener(mTextWatcher)
        editCodeMaximum.addTextChangedListener(mTextWatcher)

        // Every toggle first unchecks chk_per_student, which fires perStudentListener and resets
        // the per-student field. Checked: total usage reads Unlimited and the per-student row
        // appears. Unchecked: total is reset to 1000, per-student to 1, and the row is hidden.
        // Each setText also runs mTextWatcher and so updates validationState.
        unlimitedListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            editStudentMaximum.isFocusable = true
            editStudentMaximum.isFocusableInTouchMode = true
            editStudentMaximum.isClickable = true
            chk_per_student.isChecked = false


            // Focus is cleared from all fields so the keyboard cursor doesn't stay in a field that
            // is about to become unfocusable.
            couponName.clearFocus()
            couponCode.clearFocus()
            editCodeMaximum.clearFocus()
            editStudentMaximum.clearFocus()

            if (isChecked) {
                editCodeMaximum.setText("Unlimited")
                Toast.makeText(this@CreateCoupon, "Usage set to unlimited!", Toast.LENGTH_SHORT).show()
                rl_usage_per_student_checkbox.visibility = View.VISIBLE
                chk_per_student.isChecked = false
                editCodeMaximum.isFocusable = false
                editCodeMaximum.isFocusableInTouchMode = false
                editCodeMaximum.isClickable = false
            } else {
                editCodeMaximum.setText("1000")
                editCodeMaximum.setSelection(editCodeMaximum.text.toString().length)
                rl_usage_per_student_checkbox.visibility = View.GONE
                editStudentMaximumError.visibility = View.GONE
                editStudentMaximum.setText("1")
                editStudentMaximum.setSelection(1)
                editCodeMaximum.isFocusable = true
                editCodeMaximum.isFocusableInTouchMode = true
                editCodeMaximum.isClickable = true
            }
        }

        chk_coupon_unlimited.setOnCheckedChangeListener(unlimitedListener)
        // The label toggles the box, which runs the same listener as a direct tap.
        tv_chk_coupon_unlimited.setOnClickListener { chk_coupon_unlimited.isChecked = !chk_coupon_unlimited.isChecked }

        // Checked makes the per-student field read Unlimited and locks it; unchecked restores 1
        // and makes it editable again.
        perStudentListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            couponName.clearFocus()
            couponCode.clearFocus()
            editCodeMaximum.clearFocus()
            editStudentMaximum.clearFocus()

            if (isChecked) {
                editStudentMaximum.setText("Unlimited")
                editStudentMaximum.isFocusable = false
                editStudentMaximum.isFocusableInTouchMode = false
                editStudentMaximum.isClickable = false
            } else {
                editStudentMaximum.setText("1")
                editStudentMaximum.setSelection(1)
                editStudentMaximum.isFocusable = true
                editStudentMaximum.isFocusableInTouchMode = true
                editStudentMaximum.isClickable = true
            }
        }
        chk_per_student.setOnCheckedChangeListener(perStudentListener)
        tv_chk_per_student.setOnClickListener { chk_per_student.isChecked = !chk_per_student.isChecked }



        // Uppercasing the code first runs the watchers again; in create mode that also sends the
        // uppercased code for a fresh availability lookup.
        button.setOnClickListener {
            couponCode.setText(couponCode.text.toString().toUpperCase())
            couponCode.setSelection(couponCode.text.toString().length)
            // Any state other than 2, including the initial 0 before updateSubmitButton first
            // runs, takes the error path, which only updates error labels and never opens the next
            // screen.
            if(validationState != 2) {

                val couponNameText = couponName.text.toString()
                if (couponNameText.trim().isEmpty()) {
                    couponNameError.text = "*This field is required"
                    couponNameError.visibility = View.VISIBLE
                } else if (couponNameText.trim().length < 3) {
                    couponNameError.text = "*Offer name should have atleast 3 characters"
                    couponNameError.visibility = View.VISIBLE
                } else {
                    couponNameError.visibility = View.GONE
                }
                val couponCodeText = couponCode.text.toString()
                if (couponCodeText.trim().isEmpty()) {
                    couponCodeError.text = "*This field is required"
                    couponCodeError.visibility = View.VISIBLE
                } else if (couponCodeText.trim().length < 5) {
                        couponCodeError.text = "*Coupon code should have atleast 5 characters"
                        couponCodeError.visibility = View.VISIBLE
                } else {
                    couponCodeError.visibility = View.GONE
                }
                val editStudentMax = editStudentMaximum.text.toString()
                if(editStudentMax.trim().isEmpty()) {
                    editStudentMaximumError.text = "*This field is required"
                    editStudentMaximumError.visibility = View.VISIBLE
                }else if (!editStudentMax.trim().equals("Unlimited", true) && editStudentMaximum.text.isNotBlank() && (editStudentMaximum.text.toString().trim().toInt() == 0) ){
                    editStudentMaximumError.visibility = View.VISIBLE
                    editStudentMaximumError.text = "*Usage per student should not be 0"
                } else {
                    editStudentMaximumError.visibility = View.GONE
                }
                val editCodeMax = editCodeMaximum.text.toString()
                if(editCodeMax.trim().isEmpty()) {
                    editCodeMaximumError.text = "*This field is required"
                    editCodeMaximumError.visibility = View.VISIBLE
                }else if (!editCodeMax.trim().equals("Unlimited", true)) {
                    if (editCodeMaximum.text.isNotBlank() && (editCodeMaximum.text.toString().trim().toInt() == 0)) {
                        editCodeMaximumError.visibility = View.VISIBLE
                        editCodeMaximumError.text = "*Number of times code can be used should not be 0"
                    } else {
                        editCodeMaximumError.visibility = View.GONE
                    }
                }


                // The toast is shown on every tap in this branch, after the individual error
                // labels are set.
                showToast("Enter all compulsory fields")
            }else if(validationState == 2){

                // The total must not be below the per-student limit unless the total is unlimited.
                // For example, total 1000 and per-student 1 proceeds, while total 5 and
                // per-student 10 shows the snackbar.
                if(chk_coupon_unlimited.isChecked || editCodeMaximum.text.isBlank() || editStudentMaximum.text.isBlank() || editCodeMaximum.text.toString().toInt() >= editStudentMaximum.text.toString().toInt()) {
                    openCourseDetailsScreen()
                }else{
                    showSnackbar("Number of times code be used must be greater than Usage for student")
                }

            }



        }


    }

    // Errors are hidden and the model is rebuilt from the current fields on every call. Each pair
    // of checked type and assignment options starts CouponCourseDetails with its own type string;
    // when no pair matches, no screen starts.
    private fun openCourseDetailsScreen() {
        hideErrors()
        val bundle = Intent(this@CreateCoupon, CouponCourseDetails::class.java)
        lastBuiltModel = buildCouponModel()
        bundle.putExtra("PARAM_COUPON_BUNDLE", gson.toJson(lastBuiltModel))
        bundle.putExtra("PARAM_EDIT_COUPON", isEditMode)
        if (publicCoupon.isChecked && assignAll.isChecked) {
            bundle.putExtra("PARAM_COUPON_TYPE", "PUBLIC_STUDENT_ALL_COURSES")
            startActivity(bundle)
        }
        if (privateCoupon.isChecked && assignAll.isChecked) {
            bundle.putExtra("PARAM_COUPON_TYPE", "PRIVATE_STUDENT_ALL_COURSES")
            startActivity(bundle)
        }
        if (publicCoupon.isChecked && assignSpecific.isChecked) {
            bundle.putExtra("PARAM_COUPON_TYPE", "PUBLIC_STUDENT_SPECIFIC_COURSES")
            startActivity(bundle)
        }
        if (privateCoupon.isChecked && assignSpecific.isChecked) {
            bundle.putExtra("PARAM_COUPON_TYPE", "PRIVATE_STUDENT_SPECIFIC_COURSES")
            startActivity(bundle)
        }
    }

    private fun hideErrors() {
        couponNameError.visibility = View.GONE
        couponCodeError.visibility = View.GONE
        editCodeMaximumError.visibility = View.GONE
        editStudentMaximumError.visibility = View.GONE
    }

    // Injection has to come before onAttach, because presenter is only set by the component.
    private fun injectDependencies() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    // The TextWatcher is registered before the subject exists, but it reaches the subject through
    // a safe call, so an edit made in between is not sent. Codes of four or fewer trimmed
    // characters show the length error and hide the tick without a lookup. Results are delivered
    // on the main thread so presenter.fetchCoupon and the view updates run there.
    private fun setupCouponCodeWatcher() {
        couponCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence.toString().trim().length > 4) {
                    couponCodeSubject?.onNext(charSequence.toString().trim())
                    couponCodeError.text = "*This field is required"
                    couponCodeError.visibility = View.GONE
                } else {
                    couponCodeError.text = "*Coupon code should have atleast 5 characters"
                    couponCodeError.visibility = View.VISIBLE
                    greenTick.visibility = View.GONE

                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        couponCodeSubject = PublishSubject.create<String>()
        couponCodeDisposable = couponCodeSubject?.debounce(0, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { charSequence ->
                            if (!charSequence.isBlank()) {
                                presenter.fetchCoupon(charSequence)
                            } else {
                                greenTick.visibility = View.GONE
                                couponCodeError.text = "*This field is required"
                                couponCodeError.visibility = View.GONE
                            }
                        },
                        { throwable -> throwable.printStackTrace() }
                )
    }

    // Fills every field from the list model and disables the coupon type and code views, so only
    // the name, limits, assignment and visibility stay editable.
    private fun populateCouponFields(couponListModel: CouponListModel?) {
        if (couponListModel == null) return
        when (couponListModel.couponType) {
            "PRIVATE" -> privateCoupon.isChecked = true
            "PUBLIC" -> publicCoupon.isChecked = true
        }
        // Disabled after being checked, so the coupon type chosen at creation is fixed while
        // editing.
        disableView(publicCoupon)
        disableView(privateCoupon)
        couponName.setText(couponListModel.name.toString())
        couponName.setSelection(couponName.text.toString().length)

        couponCode.setText(couponListModel.code.toString())
        couponCode.setSelection(couponCode.text.toString().length)

        greenTick.visibility = View.VISIBLE
        disableView(couponCode)

        // A null isApplicableToAllCourses counts as false and selects specific courses.
        when (couponListModel.isApplicableToAllCourses == true) {
            true ->
                assignAll.isChecked = true
            else ->
                assignSpecific.isChecked = true
        }
        // A null limit becomes 0, which isValidMax rejects; -1 means unlimited, matching what
        // buildCouponModel writes.
        val totalLimit = couponListModel.totalLimit ?: 0
        if (totalLimit == -1) {
            // With the listener removed, checking the box doesn't run the unlimited handler, which
            // would reset the per-student box and show a toast. At this point in onCreate the
            // stored listeners are not yet assigned; the real ones are attached later in onCreate.
            chk_coupon_unlimited.setOnCheckedChangeListener(null)
            chk_coupon_unlimited.isChecked = true
            editCodeMaximum.setText("Unlimited")
            editCodeMaximum.isFocusable = false
            editCodeMaximum.isFocusableInTouchMode = false
            editCodeMaximum.isClickable = false
            rl_usage_per_student_checkbox.visibility = View.VISIBLE
            chk_coupon_unlimited.setOnCheckedChangeListener(unlimitedListener)

        } else {
            editCodeMaximum.setText(totalLimit.toString())
            editCodeMaximum.setSelection(editCodeMaximum.text.toString().length)
            rl_usage_per_student_checkbox.visibility = View.GONE
        }

        // Same encoding as the total: null becomes 0, and -1 locks the field as Unlimited.
        val userLimit = couponListModel.userLimit ?: 0
        if (userLimit == -1) {
            chk_per_student.setOnCheckedChangeListener(null)
            chk_per_student.isChecked = true
            editStudentMaximum.setText("Unlimited")
            editStudentMaximum.isFocusable = false
            editStudentMaximum.isFocusableInTouchMode = false
            editStudentMaximum.isClickable = false
            chk_per_student.setOnCheckedChangeListener(perStudentListener)

        } else {
            editStudentMaximum.setText(userLimit.toString())
            editStudentMaximum.setSelection(editStudentMaximum.text.toString().length)

        }
        // A null isVisible leaves the toggle off.
        toggle.isChecked = couponListModel.isVisible ?: false

        // Needed because the text watchers are not attached yet when this runs from onCreate.
        updateSubmitButton()

    }

    // Writes the form into the model from the intent and returns that same instance. Public
    // coupons always apply to all students and private ones never do. Either checked unlimited box
    // writes -1; otherwise the field text is parsed, for example "1000" becomes 1000. The final
    // cast requires that the intent carried a model.
    private fun buildCouponModel(): CouponCreateModel {
        couponCreateModel?.name = couponName.text.toString()
        couponCreateModel?.code = couponCode.text.toString()
        if (publicCoupon.isChecked) {
            couponCreateModel?.couponType = "PUBLIC"
            couponCreateModel?.isApplicableToAllStudents = true
        } else {
            couponCreateModel?.couponType = "PRIVATE"
            couponCreateModel?.isApplicableToAllStudents = false
        }
        // Anything other than the specific option counts as all courses.
        couponCreateModel?.isApplicableToAllCourses = !assignSpecific.isChecked
        if (chk_coupon_unlimited.isChecked) {
            couponCreateModel?.totalLimit = -1
        } else {
            couponCreateModel?.totalLimit = Integer.valueOf(editCodeMaximum.text.toString())
        }
        if (chk_per_student.isChecked) {
            couponCreateModel?.userLimit = -1
        } else {
            couponCreateModel?.userLimit = Integer.valueOf(editStudentMaximum.text.toString())
        }
        couponCreateModel?.isVisible = toggle.isChecked
        return couponCreateModel as CouponCreateModel
    }

    // Clears enabled, focus and click together so the view neither takes input nor reacts to taps.
    private fun disableView(view: View) {
        view.isEnabled = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.isClickable = false

    }

    // The Done button only dismisses the sheet; the same dialog is reused for every info icon.
    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_coupon_type, null)
        bottomSheetDialog?.setContentView(bottomSheetView!!)
        bottomSheetView?.findViewById<Button>(R.id.tvDone)?.setOnClickListener { bottomSheetDialog?.dismiss() }
    }

    private fun setupInfoIcons() {
        // Each icon fills the shared sheet with its own text before showing it.
        findViewById<ImageView>(R.id.ivCouponType).setOnClickListener {
            fillBottomSheetViews(getBottomSheetInfo(typeInfoKey))
            bottomSheetDialog?.show()
        }
        findViewById<ImageView>(R.id.ivCourseSelectionInfo).setOnClickListener {
            fillBottomSheetViews(getBottomSheetInfo(minimumInfoKey))
            bottomSheetDialog?.show()
        }
    }

    // Expects the three-element array from getBottomSheetInfo, in the order title, heading,
    // subheading, and looks the views up through the sheet view's parent.
    private fun fillBottomSheetViews(data: Array<String>) {
        if (bottomSheetView != null) {
            val parent = bottomSheetView?.parent as View
            val heading = parent.findViewById<TextView>(R.id.tvTitle)
            val tvHeading = parent.findViewById<TextView>(R.id.tvHeading)
            val tvSubHeading = parent.findViewById<TextView>(R.id.tvSubHeading)
            heading.text = data[0]
            tvHeading.text = data[1]
            tvSubHeading.text = data[2]
        }
    }

    // Any other key still returns three elements, so the index reads in fillBottomSheetViews stay
    // in bounds.
    private fun getBottomSheetInfo(key: String): Array<String> {
        val heading: String
        val toReturn: Array<String>
        val description1: String
        val description2: String
        if (key == typeInfoKey) {
            heading = "Coupon Type"
            description1 = "Public: Public coupons will be available for all the students who’ve downloaded your app."
            description2 = "Private: Private coupons will be available for specific students you’d like to give access."
            toReturn = arrayOf(heading, description1, description2)
        } else if (key == minimumInfoKey) {
            heading = "Coupon Selection Type"
            description1 = "When all courses option is selected the coupon will be assigned to all courses that satisfies the minimum order value"
            description2 = "Any course created in future automatically adds to the list if it satisfies the minimum order value."
            toReturn = arrayOf(heading, description1, description2)
        } else {
            heading = ""
            description1 = ""
            description2 = ""
            toReturn = arrayOf(heading, description1, description2)
        }
        return toReturn
    }

    // This runs after every text change and decides both the button look and the path a tap takes.
    // The button stays enabled in either state, unless the lookup reported the code as taken.
    fun updateSubmitButton() {

        val couponNameText = couponName.text.toString()
        val couponCodeText = couponCode.text.toString()
        val editStudentMaxText = editStudentMaximum.text.toString()
        val editCodeMaxText = editCodeMaximum.text.toString()
        // State 2 needs a code not reported as taken, a trimmed name of at least 3 characters, a
        // trimmed code of at least 5, and valid limits. For example, name "Diwali", code "SAVE10",
        // limits 1 and 1000 give 2.
        if (!couponCodeTaken && couponNameText.trim().length >= 3 && couponCodeText.trim().length >= 5 && isValidMax(editStudentMaxText,editCodeMaxText)) {

                validationState = 2
                button.isEnabled = true
                button.background = ContextCompat.getDrawable(this, R.drawable.bg_button_click_color_primary)
        }else{
            validationState = 1
            button.isEnabled = !couponCodeTaken
            button.background = ContextCompat.getDrawable(this, R.drawable.bg_rounded_grey)

        }
    }

    // Each field must be non-empty after trimming and be either Unlimited, in any letter case, or
    // a non-zero integer. For example, ("1", "1000") and ("Unlimited", "Unlimited") pass, while
    // ("0", "1000") fails.
    private fun isValidMax(editStudentMaxText: String, editCodeMaxText: String): Boolean{
        return editStudentMaxText.trim() != "" && (editStudentMaxText.isBlank() || editStudentMaxText.trim().equals("Unlimited",true) || editStudentMaxText.trim().toInt() != 0) && editCodeMaxText.trim() != "" && (editCodeMaxText.isBlank() || editCodeMaxText.trim().equals("Unlimited",true) || editCodeMaxText.trim().toInt() != 0)
    }


    // Marks the code as taken: it shows the unavailable message and forces state 1 with the button
    // disabled until showCouponError clears the flag.
    override fun showCoupon(couponModel: CouponBaseModel) {
        greenTick.visibility = View.GONE
        couponCodeError.text = "Coupon Code not available"
        couponCodeError.visibility = View.VISIBLE
        couponCodeTaken = true
        validationState = 1
        button.isEnabled = false
    }

    // Clears the taken flag before updateSubmitButton runs so that state 2 can be reached, then
    // enables the button whatever state results.
    override fun showCouponError(message: String?) {
        couponCodeTaken = false
        updateSubmitButton()
        greenTick.visibility = View.VISIBLE
        couponCodeError.text = "*This field is required"
        couponCodeError.visibility = View.GONE
        button.isEnabled = true
    }

    // Stops the code-lookup subscription so its callbacks no longer touch this activity's views
    // after destruction.
    override fun onDestroy() {
        if (couponCodeDisposable != null && !couponCodeDisposable!!.isDisposed) {
            couponCodeDisposable!!.dispose()
        }
        super.onDestroy()
    }

    companion object {

    }
}
