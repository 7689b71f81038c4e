/*
 * Collects the profile details still needed after an OTP login, namely a name plus an email or
 * mobile number depending on how the user logged in, and submits them through SignUpViewModel.
 * getIntentData reads the login type, user, OTP token, session id, country list and feature flags,
 * and setupListeners then builds the form, its validation, the country picker and the prefilled
 * values from those fields. On Next, an Indian mobile number may first go through
 * LoginBottomSheetActivity for verification, and its result replaces the OTP token and session id
 * before submitSignup runs. The view model's sign-up LiveData sets the button's loading state and
 * either reopens verification or clears the task to the matching home screen.
 */
package co.valmera.app.ui.common.signup

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.databinding.ActivitySignupV2Binding
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.analytics.facebook.FacebookHelper
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.signups.CountryResponse
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.loginV2.LoginBottomSheetActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.common.signup.countrycode.CountryCodeDialog
import co.valmera.app.ui.common.splash.KSplashActivity
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import java.util.Locale

/**
 * Implements CountryCodeDialog.CountryPickListener so the dialog opened from tvCountryCode reports
 * the chosen country back through onCountryPicked.
 */
class SignUpActivityV2 : BaseActivity(), CountryCodeDialog.CountryPickListener {

    private lateinit var binding: ActivitySignupV2Binding
    private lateinit var viewModel: SignUpViewModel

    /**
     * Identifier the user logged in with: a mobile number when logInType is 0 and an email when it
     * is 1; it is submitted by submitSignup and shown in the logging-in message.
     */
    private var enteredMobileNumberOrEmail: String? = null
    private var logInType: Int = 0 // 0: mobile number login, 1: email login
    /**
     * Starts from the intent extras and is overwritten by onActivityResult after a successful
     * verification; it is passed unchanged to viewModel.signUp together with otp.
     */
    private var sessionId: Long = 0
    private var user: UserBaseModel? = null
    private var otp = ""
    /**
     * Intent countries with letter header entries inserted by buildCountryListWithHeaders; stays
     * null when the country extra is absent.
     */
    private var countryList: ArrayList<CountryResponse>? = null
    private var selectedCountry: CountryResponse? = null
    /**
     * Lookup key compared case-insensitively against courtryCode in findDefaultCountry; this is
     * not the dial prefix, which comes from countryISO.
     */
    private var countryCode = "IN"
    /**
     * Set to true for mobile login (type 0) in getIntentData and cleared by onCountryPicked; while
     * it is true, Next with an Indian number submits without verification.
     */
    private var isCountryUnset = false
    private var isNameLockShown = false
    /**
     * These three hold TriState int values and are compared through ViewUtils.isYes or
     * TriState.YES.value; getIntentData replaces the NO defaults here, using YES as the fallback
     * for the two verification flags.
     */
    private var isMobileVerificationRequired = AppHelper.TriState.NO.value
    private var isRetryViaCallEnabled = AppHelper.TriState.NO.value
    private var startedByGuest = AppHelper.TriState.NO.value
    private var isEmailRequired = false
    private var isParentLoginAvailable = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before the extras check, so a content view exists even when
        // getIntentData finishes the activity at once.
        binding = ActivitySignupV2Binding.inflate(layoutInflater).also { setContentView(it.root) }

        // Required extras missing: the activity finishes without further setup
        if (!getIntentData()) return

        // setupViewModel must run first because the Next handler calls viewModel, and both steps
        // rely on the fields that getIntentData has just filled.
        setupViewModel()
        setupListeners()
    }

    /**
     * Returns the base view model held by the lateinit viewModel, so it can only be called after
     * setupViewModel has run; before that, the property access throws.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel.baseViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1354 is the request code passed by launchVerification; only a RESULT_OK result goes on
        // to submit, and a cancelled verification leaves the form untouched.
        if (requestCode == 1354 && resultCode == Activity.RESULT_OK) {
            // Missing extras become an empty token and a session id of 0, and these replace the
            // values that came from the launching intent.
            otp = data?.getStringExtra("param_otp_token").orEmpty()
            sessionId = data?.getLongExtra("param_session_id", 0L) ?: 0L
            submitSignup()
        }
    }

    override fun onBackPressed() {
        // A guest-started flow clears the task and restarts at the splash screen; otherwise the
        // caller receives the entered identifier under param_email_num with RESULT_OK.
        if (ViewUtils.isYes(startedByGuest)) {
            // A flow started by a guest goes back to the splash screen
            val intent = Intent(this, KSplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            // Hand the entered email/mobile back to the caller
            val resultIntent = Intent()
            resultIntent.putExtra("param_email_num", enteredMobileNumberOrEmail)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        super.onBackPressed()
    }

    override fun onCountryPicked(countryResponse: CountryResponse) {
        // After a manual pick, an Indian number goes through the verification rules in the Next
        // handler again instead of submitting directly.
        isCountryUnset = false
        // Changing the country clears a typed (editable) mobile number, which in turn disables the
        // next button through its text watcher. A read-only prefilled number is kept.
        if (binding.etMobileNo.isFocusable) binding.etMobileNo.setText("")
        selectedCountry = countryResponse
        // Shows countryISO, which holds the dial prefix in the form "+91" seen in the built-in
        // default country.
        binding.tvCountryCode.text = countryResponse.countryISO
    }

    private fun setupViewModel() {
        // Injection comes before the provider call so that viewModelFactory is available when
        // ViewModelProvider uses it.
        getActivityComponent()?.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[SignUpViewModel::class.java]

        viewModel.signUpLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Each SUCCESS resets the button label; OPEN_OTP sends the user back through
                    // verification, and OPEN_HOME leaves the sign-up flow.
                    binding.btnNext.setLoading(false, getString(R.string.let_s_get_started))
                    when (resource.data) {
                        SignUpResult.OPEN_OTP -> launchVerification()
                        SignUpResult.OPEN_HOME -> navigateToHome()
                        else -> Unit
                    }
                }

                ResourceStatus.LOADING -> {
                    binding.btnNext.setLoading(true, getString(R.string.setting_up_profile))
                }

                // An error only restores the button so the user can try again; the form values are
                // kept.
                ResourceStatus.ERROR -> binding.btnNext.setLoading(false, getString(R.string.let_s_get_started))

                else -> Unit
            }
        })



    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The parent sign-up option is shown only when the intent allows it
        // and the user is eligible for it.
        val parentGroupVisibility = if (isParentLoginAvailable) if (ViewUtils.isSignUpAsParentEligible(user?.type)) View.VISIBLE else View.GONE else View.GONE
        binding.parentGroup.visibility = parentGroupVisibility


        // Mobile login already has its number, so the mobile field is hidden and the email field
        // appears only when the intent requires one; email login shows the mobile field to collect
        // a number.
        if (logInType == 0) {
            binding.clMobileNO.visibility = View.GONE
            if (isEmailRequired) {
                binding.tvTitle.text = getString(R.string.almost_done)
                binding.tvSubTitle.text =
                    getString(R.string.enter_name_and_email_address)
                binding.llEmail.visibility = View.VISIBLE
            } else {
                binding.tvTitle.text = getString(R.string.may_we_know_your_name)
                binding.tvSubTitle.text = getString(R.string.please_enter_your_name)
                binding.llEmail.visibility = View.GONE
            }
        } else if (logInType == 1) {
            binding.tvTitle.text = getString(R.string.almost_done)
            binding.tvSubTitle.text = getString(R.string.enter_name_and_mobile_number)
            binding.llEmail.visibility = View.GONE
        }
        // Mobile login always shows the number with a "+91-" prefix, for example "+91-9876543210",
        // whatever country is picked later.
        val numberOrEmailText = if (logInType == 0) "+91-$enteredMobileNumberOrEmail" else enteredMobileNumberOrEmail.toString()
        // The font tag makes Html.fromHtml colour only the identifier black inside the localized
        // sentence.
        val coloredNumberOrEmailText = "<font color='#000000'>$numberOrEmailText</font>"
        // API 24 and above take the FROM_HTML_MODE_LEGACY flag; older versions use the
        // single-argument overload.
        val finalSpanForLoginText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.you_are_logging_in_using, coloredNumberOrEmailText), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.you_are_logging_in_using, coloredNumberOrEmailText))
        }
        binding.tvLoggingMessage.text = finalSpanForLoginText


        // Manage UI when switch is toggled
        binding.scSignUpAsParent.setOnCheckedChangeListener { _, isChecked ->
            binding.tvJoiningForStudyMessage.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        // Parent login info click listener
        binding.tvParentLoginInfo.setOnClickListener {
            showParentLoginInfo()
        }

        // Checks run in order: name, then email (mobile login with email required) or mobile
        // (email login), then the country-specific phone rule; the first failure shows its error,
        // shakes it and stops.
        binding.btnNext.setOnClickListener {
            if (binding.etName.text.toString().isEmpty()) {
                binding.tvErrorName.text = getString(R.string.fill_this_too)
                binding.tvErrorName.visibility = View.VISIBLE
                ViewUtils.shakeView(binding.tvErrorName)
                return@setOnClickListener
            }
            if (logInType == 0 && isEmailRequired) {
                if (binding.etEmail.text.toString().isEmpty()) {
                    binding.tvErrorEmail.text = getString(R.string.enter_valid_email)
                    binding.tvErrorEmail.visibility = View.VISIBLE
                    ViewUtils.shakeView(binding.tvErrorEmail)
                    return@setOnClickListener
                } else if (!viewModel.isValidEmail(binding.etEmail.text.toString().trim())) {
                    binding.tvErrorEmail.text = getString(R.string.enter_valid_email)
                    binding.tvErrorEmail.visibility = View.VISIBLE
                    ViewUtils.shakeView(binding.tvErrorEmail)
                    return@setOnClickListener
                }
            } else if (logInType == 1) {
                if (binding.etMobileNo.text.toString().isEmpty()) {
                    binding.tvErrorPhone.text = getString(R.string.enter_valid_mobile)
                    binding.tvErrorPhone.visibility = View.VISIBLE
                    ViewUtils.shakeView(binding.tvErrorPhone)
                    return@setOnClickListener
                }
            }

            // A missing or blank courtryCode falls back to "IN", so the Indian phone rule applies
            // when no country has been resolved.
            val code = if (selectedCountry?.courtryCode.isNullOrBlank()) "IN" else selectedCountry?.courtryCode!!

            if (code.equals("IN", ignoreCase = true)) {
                // Mobile login checks the number from the intent, and email login checks the typed
                // one. The trimmed length must be exactly 10, so "98765 43210" (11 characters) is
                // rejected.
                val phone = if (logInType == 0) enteredMobileNumberOrEmail else binding.etMobileNo.text.toString()
                if (phone == null || phone.trim().length != 10) {
                    binding.tvErrorPhone.text = getString(R.string.enter_valid_mobile)
                    binding.tvErrorPhone.visibility = View.VISIBLE
                    ViewUtils.shakeView(binding.tvErrorPhone)
                    return@setOnClickListener
                }

                // a mobile login whose country was not picked by hand skips verification
                if (isCountryUnset) {
                    submitSignup()
                    return@setOnClickListener
                }

                // The intent flag decides between opening LoginBottomSheetActivity and submitting
                // directly; the flag defaults to YES when the extra is absent.
                if (isMobileVerificationRequired == AppHelper.TriState.YES.value) {
                    launchVerification()
                } else {
                    // verification is not required. Bypass it.
                    submitSignup()
                }

            } else {
                submitSignup() // we are not verifying non-indian phone numbers
            }
        }

        // Next starts disabled, and the text watchers below re-enable it once the required fields
        // are non-blank.
        ViewUtils.setButtonEnabled(binding.btnNext, false)

        binding.tvCountryCode.setOnClickListener {
            // Falls back to the first non-header entry of the list; when there is neither a
            // selection nor a usable list, the click does nothing.
            val current = selectedCountry ?: countryList?.firstOrNull { it.isHeader != true } ?: return@setOnClickListener
            // An empty list is passed when no countries were supplied, and prepareList runs before
            // the dialog is shown.
            val dialog = CountryCodeDialog(this, current, countryList ?: ArrayList(), this).apply { prepareList() }
            dialog.show()
        }

        // Each watcher hides its own field's error on any edit and recomputes whether Next may be
        // enabled.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.tvErrorName.visibility = View.GONE
                updateNextButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.tvErrorEmail.visibility = View.GONE
                updateNextButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.etMobileNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.tvErrorPhone.visibility = View.GONE
                updateNextButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // May be null when the list has no entry matching countryCode, in which case submitSignup
        // falls back to the dial code "91".
        selectedCountry = findDefaultCountry()
        // Runs after the watchers are attached, so the setText calls on prefilled fields trigger
        // updateNextButtonState and can enable Next without any typing.
        prefillFields()
    }

    private fun showParentLoginInfo() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        val dialogView = inflater.inflate(R.layout.dialog_parent_login_info, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)

        val dialog = dialogBuilder.create()
        // A transparent window background lets the shape drawn by the custom layout show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogView.findViewById<AppCompatButton>(R.id.btnUnderStood).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Copies the user's name, and depending on login type the mobile number or email, into the
     * form and makes each filled field read-only; nothing happens when user is null.
     */
    private fun prefillFields() {
        user?.let {
            if (!TextUtils.isEmpty(it.name)) {
                binding.etName.setText(it.name)
                binding.llName.setBackgroundResource(R.drawable.shape_rectangle_filled_gray_outline_gray_r6)
                binding.etName.apply {
                    isFocusable = false
                    inputType = InputType.TYPE_NULL
                    setTextColor(ContextCompat.getColor(this@SignUpActivityV2, R.color.colorSecondaryText))
                }
                // A tap on the locked name shows the snackbar only the first time during this
                // activity instance, tracked by isNameLockShown.
                binding.etName.setOnClickListener {
                    if (!isNameLockShown) {
                        showDismissableSnackbar("Name has been set by your tutor!", true)
                        isNameLockShown = true
                    }
                }
            } else {
                binding.etName.isEnabled = true
                binding.etName.setTextColor(ContextCompat.getColor(this@SignUpActivityV2, R.color.black))
            }
            if (logInType == 1 && !TextUtils.isEmpty(it.mobile)) {
                val mob = it.mobile
                var mobToBeSet: String
                // Only values longer than 10 characters are trimmed: "09876543210" loses the 0,
                // "919876543210" loses 91, and "+919876543210" loses +91, leaving "9876543210"
                // each time; anything else is kept as is.
                if (mob.length > 10) {
                    if (mob.startsWith("0")) {
                        mobToBeSet = mob.substring(1, mob.length)
                    } else if (mob.startsWith("91")) {
                        mobToBeSet = mob.substring(2, mob.length)
                    } else if (mob.startsWith("+91")) {
                        mobToBeSet = mob.substring(3, mob.length)
                    } else {
                        mobToBeSet = mob
                    }
                } else {
                    mobToBeSet = mob
                }
                binding.etMobileNo.setText(mobToBeSet)
                binding.etMobileNo.setBackgroundResource(R.drawable.shape_rectangle_filled_gray_outline_gray_r6)
                binding.etMobileNo.apply {
                    // Making the field non-focusable also makes onCountryPicked keep this number
                    // instead of clearing it.
                    isFocusable = false
                    inputType = InputType.TYPE_NULL
                }
            }

            if (logInType == 0 && !TextUtils.isEmpty(it.email)) {
                binding.etEmail.setText(it.email)
                binding.etEmail.apply {
                    isFocusable = false
                    inputType = InputType.TYPE_NULL
                }
                binding.etEmail.setBackgroundResource(R.drawable.shape_rectangle_filled_gray_outline_gray_r6)
            }
        }
    }

    private fun findDefaultCountry(): CountryResponse? {
        // Without a country list, a built-in India entry is returned so the picker and the dial
        // code still have a value.
        if (countryList.isNullOrEmpty()) {
            // fill a default country 'India'
            return CountryResponse().apply {
                countryname = "India"
                countryFlag = "\uD83C\uDDEE\uD83C\uDDF3"
                countryISO = "+91"
                courtryCode = "IN"
            }
        }
        var defaultCountry: CountryResponse? = null
        // Returns the first entry whose courtryCode equals countryCode ignoring case, or null when
        // none matches.
        for (country in countryList!!) {
            if (country.courtryCode!!.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())) {
                defaultCountry = country
                break
            }
        }
        return defaultCountry
    }

    private fun getIntentData(): Boolean {
        intent?.let { intent ->
            if (intent.getStringExtra("param_mobile_number_or_email") == null || intent.getParcelableExtra<Parcelable>("param_details") == null || intent.getStringExtra("param_otp_token") == null || intent.getStringExtra("param_country_code") == null || intent.getLongExtra("param_session_id", 0) == 0L) {
                finish()
                return false
            } else {
                enteredMobileNumberOrEmail = intent.getStringExtra("param_mobile_number_or_email")
                logInType = intent.getIntExtra("param_login_type", 0)
                if (logInType == 0) isCountryUnset = true
                user = intent.getParcelableExtra("param_details")
                sessionId = intent.getLongExtra("param_session_id", 0)
                otp = intent.getStringExtra("param_otp_token") ?: ""
                // Only the mobile login type starts with the country marked unset, which affects
                // the verification choice in the Next handler.
                countryCode = intent.getStringExtra("param_country_code") ?: "IN"

                isMobileVerificationRequired = intent.getIntExtra("param_is_mobile_verification_required", AppHelper.TriState.YES.value)
                isRetryViaCallEnabled = intent.getIntExtra("param_is_retry_via_call_enabled", AppHelper.TriState.YES.value)
                val rawList = intent.getParcelableArrayListExtra<CountryResponse>("param_country")
                if (rawList != null) {
                    countryList = buildCountryListWithHeaders(rawList)
                }
                startedByGuest = intent.getIntExtra("param_startedby_guest", AppHelper.TriState.NO.value)
                // These two TriState extras are turned into booleans, with NO, and therefore
                // false, when absent.
                isEmailRequired = intent.getIntExtra("param_is_email_required", AppHelper.TriState.NO.value) == AppHelper.TriState.YES.value
                isParentLoginAvailable = intent.getIntExtra("param_parent_login_available", AppHelper.TriState.NO.value) == AppHelper.TriState.YES.value
            }
        }
        return true
    }


    /**
     * Walks the list once and inserts an upper-case letter header whenever an entry's first letter
     * differs, ignoring case, from the entry before it. For example, Albania, Algeria, Belgium
     * becomes A, Albania, Algeria, B, Belgium; an empty or null input gives an empty list.
     */
    private fun buildCountryListWithHeaders(countries: ArrayList<CountryResponse>?): ArrayList<CountryResponse> {
        val newList: ArrayList<CountryResponse> = arrayListOf()

        if (countries == null) return newList

        for ((index, i) in countries.withIndex()) {
            // Check if it is a first item or not
            if (index == 0) { // First item
                // A header sets only isHeader and countryname, which is how the picker's click
                // fallback tells headers from countries.
                var header = CountryResponse()
                header.isHeader = true
                // Convert 1st character to upper case
                header.countryname = i.countryname!![0].toString().uppercase(Locale.getDefault())

                newList.add(header)
                newList.add(i)
                continue
            }

            val prevItem = countries[index - 1]

            // Check if the first letters are the same or not.
            if (i.countryname!![0].toString().lowercase(Locale.getDefault()) == prevItem.countryname!![0].toString().lowercase(
                    Locale.getDefault()
                )
            ) {
                newList.add(i)
            } else {
                val header = CountryResponse()
                header.isHeader = true

                // Convert 1st character to upper case
                header.countryname =
                    i.countryname!![0].toString().uppercase(Locale.getDefault())

                newList.add(header)
                newList.add(i)
            }
        }
        return newList
    }

    /**
     * For email login the typed mobile is the identifier and the intent email is sent as email;
     * for mobile login the intent number is the identifier and email is sent only when required,
     * otherwise null.
     */
    private fun submitSignup() {
        val name = binding.etName.text.toString().trim()
        val emailOrMobile: String

        var email: String? = null

        if (logInType != 0) {
            emailOrMobile = binding.etMobileNo.text.toString().trim()
            email = enteredMobileNumberOrEmail!!
        } else {
            if (isEmailRequired) {
                email = binding.etEmail.text.toString().trim()
            }
            emailOrMobile = enteredMobileNumberOrEmail!!
        }

        val countryCode: String = if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry?.countryISO)) {
            // Strips "+", spaces and commas from countryISO, so "+91" becomes "91"; with no
            // selected country or an empty countryISO, "91" is used.
            selectedCountry?.countryISO!!.trim().replace("+", "").replace(" ", "").replace(",", "")
        } else {
            "91"
        }

        // Eligible users choose their role with the parent switch (PARENT or STUDENT); others keep
        // the user's own type, and a null type is sent as 1.
        val signUpAs: Int? = if(ViewUtils.isSignUpAsParentEligible(user?.type)) {
            (if (binding.scSignUpAsParent.isChecked) AppHelper.UserRole.PARENT else AppHelper.UserRole.STUDENT).value
        } else user?.type

        viewModel.signUp(
            userType = signUpAs ?: 1,
            name = name,
            countryCode = countryCode,
            emailOrMobile = emailOrMobile,
            email = email,
            otp, sessionId
        )
    }

    private fun navigateToHome() {
        // A logged-in student gets the student home, a parent LoginLandingActivity, anyone else the
        // tutor home.
        val intent: Intent = if (viewModel.isStudentLoggedIn) {
            Intent(this, StudentHomeActivity::class.java)
        } else if (viewModel.isParentLoggedIn) {
            Intent(this, LoginLandingActivity::class.java)
        } else {
            Intent(this, HomeActivity::class.java)
        }

        // The Facebook event fires only for students, while trackNewUser runs for every account
        // type.
        if (viewModel.isStudentLoggedIn) {
            FacebookHelper.logEvent(this, "new_user_registered", null)
        }

        AnalyticsTracker.trackNewUser(this)

        // Clearing the task means Back from the home screen cannot return to sign-up.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Only checks for blank text, so a name of spaces keeps Next disabled; the stricter checks
     * happen when Next is clicked.
     */
    private fun updateNextButtonState() {
        var isInvalid = binding.etName.text.isNullOrBlank()

        if (logInType == 0 && isEmailRequired) {
            isInvalid = isInvalid || binding.etEmail.text.isNullOrBlank()
        }

        if (logInType == 1) {
            isInvalid = isInvalid || binding.etMobileNo.text.isNullOrBlank()
        }

        ViewUtils.setButtonEnabled(binding.btnNext, !isInvalid)
    }

    private fun launchVerification() {
        // Opens the login bottom sheet in verification-only mode. paramTwo carries the typed
        // mobile for email login, the typed email for mobile login with email required, and an
        // empty string otherwise.
        val model = DeeplinkModel().apply {
            screen = "UTIL_LOGIN_REGISTRATION"
            paramOne = "verification_only"
            paramTwo = when {
                logInType == 1 -> binding.etMobileNo.text?.toString()
                logInType == 0 && isEmailRequired -> binding.etEmail.text?.toString()
                else -> ""
            }
        }

        val intent = Intent(this, LoginBottomSheetActivity::class.java)
        intent.putExtra("DEEPLINK_MODEL", model)
        // The result comes back to onActivityResult under request code 1354, where the new token
        // and session id are used for submitSignup.
        startActivityForResult(intent, 1354)
    }

    companion object
}
