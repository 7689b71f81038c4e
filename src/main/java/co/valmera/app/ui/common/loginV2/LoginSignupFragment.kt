/*
 * A login-or-signup screen offers a single text field that takes either a mobile number or an
 * e-mail address, and passes valid input to the host activity. newInstance packs organisation
 * settings into the arguments bundle, and initViews reads some of them back before any view setup
 * runs. loginType is the shared switch: setupInputForType, the two switch-link spans, the prefill
 * observer and validateAndProceed all read or change it. Typing goes through a TextWatcher that
 * strips plus signs and enables the proceed button; tapping proceed checks connectivity, validates
 * by loginType, and then either calls onCredentialsReady or shows an inline error. binding is
 * assigned in onCreateView and every other method touches it directly, so none may run before
 * that.
 */
package co.valmera.app.ui.common.loginV2

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.databinding.FragmentLoginSignupBinding
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.utils.highlightError
import co.valmera.app.ui.common.utils.isNo
import co.valmera.app.ui.common.utils.isNotNullOrEmpty
import co.valmera.app.ui.common.utils.isValidEmail
import co.valmera.app.ui.common.utils.isValidMobile
import co.valmera.app.ui.common.utils.toVisibility
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import kotlin.properties.Delegates

/**
 * LastLoginView's onLoginRequested is simply forwarded to the host activity's listener.
 */
class LoginSignupFragment : BaseFragment(), LastLoginView {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginSignupBinding

    /**
     * Holds TriState int values that initViews replaces from arguments; updateEnterPrompt checks
     * toShowAlternateOption with isNo to decide whether the prompt gets a tappable switch link.
     */
    private var toShowAlternateOption = AppHelper.TriState.NO.value
    private var isRetryViaCallEnabled = AppHelper.TriState.NO.value
    private var isMobileVerificationRequired = AppHelper.TriState.NO.value
    /**
     * 0 means mobile input; setupInputForType treats any other value as e-mail, while
     * validateAndProceed uses e-mail validation only when it equals 1.
     */
    private var loginType = 0

    private var viewModel: LoginV2ViewModel? = null
    /**
     * Null when the activity does not implement LoginActionListener; the ?. calls then do nothing,
     * so valid credentials go nowhere.
     */
    private var loginListener: LoginActionListener? = null
    private var countryCode = "IN"

    interface LoginActionListener {
        fun onLoginRequired()
        fun onCredentialsReady(credentials: String)
    }

    // Prefills the input with a mobile number or e-mail; a first value of 100 also submits it.
    var prefilledCredentials: Pair<Int, String?> by Delegates.observable(
        Pair(100, null as String?)
    ) { _, _, new ->
        if (isAdded && isVisible) {
            // Null or empty input leaves the screen untouched; otherwise the value is tried as a
            // mobile number first, then as an e-mail address.
            if (isNotNullOrEmpty(new.second)) {
                // Pair(100, number) fills the field and clicks proceed, so validateAndProceed runs
                // at once; Pair(0, number) only fills it.
                if (isValidMobile(new.second!!)) {
                    binding.etMobile.setText(new.second)
                    if (new.first == 100) {
                        binding.proceedButton
                            .callOnClick()
                    }
                } else if (isValidEmail(new.second!!)) {
                    binding.tvCcInitial.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    // The 50-character filter goes on before setText; with the 10-character mobile
                    // filter still active, the address would be cut to 10 characters.
                    binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
                    binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    binding.etMobile.hint = getString(R.string.email_id_hint)
                    binding.etMobile.setText(new.second)
                    // Setting 1 makes validateAndProceed use e-mail validation;
                    // setupInputForType(1) keeps the text just set and refreshes the prompt.
                    loginType = 1
                    setupInputForType(loginType)
                    if (new.first == 100) {
                        binding.proceedButton.callOnClick()
                    }
                } else if (new.second == "GUEST") {
                    // Only the heading changes; the field and its mode stay as they are.
                    binding.tvLoginHeading.text = "Sign up to unlock"
                } else if (loginType.toString() != new.second) {
                    loginType = 1
                    setupInputForType(loginType)
                }
            }
        }
    }

    companion object {
        /**
         * Stores org settings under string keys that initViews reads with the same literals, so a
         * renamed key must change in both places.
         */
        fun newInstance(
            orgSettings: OrgSettingsResponse.OrgSettings,
            prefillCredentials: String? = null
        ): LoginSignupFragment {
            val fragment = LoginSignupFragment()
            val bundle = Bundle().apply {
                putInt("param_to_show_alternate_options", orgSettings.toShowAlternateOption)
                putInt("param_guest_login_enabled", orgSettings.guestLoginEnabled)
                putInt("param_is_parent_login_available", orgSettings.isParentLoginAvailable)
                putInt("param_login_type", orgSettings.loginType)
                putInt("param_is_retry_via_call_enabled", orgSettings.isRetryViaCallEnabled)
                putInt(
                    "param_is_mobile_verification_required",
                    orgSettings.isMobileVerificationRequired
                )
                putString("param_country_code", orgSettings.deviceCountry)
                putString("param_prefilled_credentials", prefillCredentials)
            }
            // Settings travel in arguments rather than constructor fields because Android restores
            // a fragment's arguments when it recreates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginSignupBinding.inflate(inflater, container, false)
        val view = binding.root
        activityComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(LoginV2ViewModel::class.java)
        // The safe cast yields null instead of throwing when the activity lacks the interface.
        loginListener = activity as? LoginActionListener

        // Called only after binding is inflated, because initViews writes to the views.
        initViews(view)
        return view
    }

    override fun initViews(view: View) {
        // Without arguments the defaults stay: every flag NO and loginType 0, so the field starts
        // in mobile mode.
        arguments?.let { args ->
            toShowAlternateOption = args.getInt("param_to_show_alternate_options")
            isRetryViaCallEnabled = args.getInt("param_is_retry_via_call_enabled")
            isMobileVerificationRequired = args.getInt("param_is_mobile_verification_required")
            loginType = args.getInt("param_login_type")
        }
        // Arguments must be read first, since setupMobileField calls setupInputForType, which
        // reads loginType and toShowAlternateOption.
        setupMobileField()
        setupTermsText()
        setupProceedClick()
    }

    private fun setupProceedClick() {
        binding.proceedButton.setOnClickListener {
            validateAndProceed()
        }
    }

    private fun setupMobileField() {
        binding.tvLoginHeading.text = getString(R.string.login_or_signup)
        // The button stays disabled until the TextWatcher sees non-empty text.
        binding.proceedButton.setProceedEnabled(false)
        binding.proceedButton.setSecureFooter(
            false,
            getString(R.string.proceed_securely),
            R.drawable.ic_lock_new,
        )
        setupInputForType(loginType)
        // The watcher is added after setupInputForType's initial clearing; later setText("") calls
        // do fire it and disable the button again.
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // setText here re-enters the watcher; the second pass finds no "+" and stops, so
                // "+91" becomes "91" after one extra callback.
                if (s != null && s.contains("+")) {
                    binding.etMobile.setText(s.toString().replace("+", ""))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                validateProceedState()
            }

        })
    }

    /**
     * Only emptiness is checked here; format is checked on proceed. Typing also hides an earlier
     * error.
     */
    private fun validateProceedState() {
        val inputText = binding.etMobile.text.toString()
        if (inputText.isNotEmpty()) {
            binding.tvErrorInfo.visibility = View.GONE
            binding.proceedButton.setProceedEnabled(true)
        } else {
            binding.proceedButton.setProceedEnabled(false)
        }
    }

    private fun setupTermsText() {
        val termsText =
            SpannableString(getString(R.string.str_terms_and_conditions_new))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.openWebView(requireContext(), "https://learning-portal.example/termsOfUse.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.colorAccent)
            }
        }
        // Offset 32 must fall within the resource string, or setSpan throws
        // IndexOutOfBoundsException; the span runs from there to the string's end.
        termsText.setSpan(
            clickableSpan,
            32,
            getString(R.string.str_terms_and_conditions_new).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTermsConditions.text = termsText
        // ClickableSpan receives taps only with LinkMovementMethod; the transparent highlight
        // removes the pressed background.
        binding.tvTermsConditions.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTermsConditions.highlightColor =
            Color.TRANSPARENT
    }

    /**
     * Mobile mode clears the text, while e-mail mode keeps it, which lets a prefilled address set
     * just before survive.
     */
    private fun setupInputForType(type: Int) {
        binding.tvCcInitial.visibility = (type == 0).toVisibility()
        binding.divider.visibility = (type == 0).toVisibility()

        if (type == 0) {
            binding.etMobile.setText("")
            binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(10))
            binding.etMobile.inputType = InputType.TYPE_CLASS_PHONE
            // Comes after inputType because setting inputType installs its own key listener, which
            // would replace the digits-only one.
            binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
            binding.etMobile.hint = getString(R.string.label_mobile_number_hint)
            updateEnterPrompt(type)
        } else {
            updateEnterPrompt(type)
            binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
            binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            binding.etMobile.hint = getString(R.string.email_id_hint)
        }
    }

    /**
     * When alternate options are off, the prompt is plain text; otherwise its tail becomes a link
     * that flips between mobile and e-mail mode.
     */
    private fun updateEnterPrompt(type: Int) {
        val spannableString = if (type == 0) {
            if (isNo(toShowAlternateOption)) {
                binding.tvEnterNumberEmail.text = getString(R.string.enter_your_mobile_number)
                null
            } else {
                createSwitchToEmailSpan(
                    SpannableString(getString(R.string.please_enter_your_mobile_number))
                )
            }
        } else {
            if (isNo(toShowAlternateOption)) {
                binding.tvEnterNumberEmail.text = getString(R.string.enter_your_email_address)
                null
            } else {
                createSwitchToMobileSpan(
                    SpannableString(getString(R.string.please_enter_your_email_address))
                )
            }
        }

        if (spannableString != null) {
            binding.tvEnterNumberEmail.text = spannableString
        }

        // Applied in both cases so the link spans can receive taps.
        binding.tvEnterNumberEmail.movementMethod = LinkMovementMethod.getInstance()
        binding.tvEnterNumberEmail.highlightColor = Color.TRANSPARENT
    }

    /**
     * The span covers offset 35 to the end of the prompt string, so that text must be longer than
     * 35 characters.
     */
    private fun createSwitchToMobileSpan(spanText: SpannableString): SpannableString {
        val clickable = spanText
        clickable.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    binding.tvCcInitial.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                    binding.tvErrorInfo.visibility = View.GONE
                    binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(10))
                    binding.etMobile.inputType = InputType.TYPE_CLASS_PHONE
                    binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
                    binding.etMobile.hint = getString(R.string.label_mobile_number_hint)
                    // 1 - loginType flips 1 to 0; setupInputForType(0) then clears the field and
                    // reapplies the full mobile setup.
                    loginType = 1 - loginType
                    setupInputForType(loginType)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(R.color.colorAccent)
                }
            },
            35,
            clickable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return clickable
    }

    private fun createSwitchToEmailSpan(spanText: SpannableString): SpannableString {
        val clickable = spanText
        clickable.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    binding.tvErrorInfo.visibility = View.GONE
                    binding.tvCcInitial.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    binding.etMobile.setText("")
                    binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
                    binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    binding.etMobile.hint = getString(R.string.label_email_id_hint)
                    // Flips 0 to 1; setupInputForType(1) then applies the e-mail setup and prompt
                    // with the cleared field.
                    loginType = 1 - loginType
                    setupInputForType(loginType)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(R.color.colorAccent)
                }
            },
            35,
            clickable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return clickable
    }

    /**
     * Runs on every proceed tap, including the programmatic one from the prefill observer.
     */
    private fun validateAndProceed() {
        // The connectivity check comes first, so offline taps show an error without looking at the
        // input.
        if (!connected) {
            showError(R.string.no_internet_error_on_login_page)
            return
        }

        val inputValue = binding.etMobile.text.toString()
        // Only 1 selects e-mail validation; 0 and any other value are validated as a mobile
        // number.
        if (loginType == 1) {
            isValidEmail(inputValue).also { valid ->
                if (valid) {
                    // The listener receives the raw field text, unchanged.
                    loginListener?.onCredentialsReady(inputValue)
                } else {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                    binding.tvErrorInfo.text = getString(R.string.invalid_error_info)
                    highlightError(binding.tvErrorInfo)
                }
            }
        } else {
            isValidMobile(inputValue).also { valid ->
                if (valid) {
                    loginListener?.onCredentialsReady(inputValue)
                } else {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                    binding.tvErrorInfo.text = getString(R.string.invalid_mobile_info)
                    highlightError(binding.tvErrorInfo)
                }
            }
        }
    }

    /**
     * Leaves the decision on how to show login entirely to the host activity.
     */
    override fun onLoginRequested() {
        loginListener?.onLoginRequired()
    }

}
