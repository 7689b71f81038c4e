/*
 * Shows the login landing screen for this app. On create it reads the launch extras, subscribes to
 * the view model's login state, builds a Google credentials client, routes any VIEW deep link, and
 * starts a three-page carousel that advances by itself. A logged-in user is sent to a student,
 * parent or tutor home activity, along with tab and request extras copied from this activity's
 * intent. Otherwise organization details are fetched and the screen shows either a "continue"
 * button for a stored user or a phone/email entry that opens the login-registration deeplink.
 * loginType is shared state: 0 selects phone entry, and the switch spans, the hint picker result
 * and submit all read it, so onCreate must create the view model and client before
 * handleIncomingIntent runs.
 */
package co.valmera.app.ui.common.loginV2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.valmera.app.databinding.ActivityLoginBinding
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.network.ApiClient
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService
import co.valmera.app.ui.common.splash.KSplashActivity
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.view.PageTransformer
import co.valmera.app.ui.parent.home.ParentHomeActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.tabs.TabLayoutMediator
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.activity_login.divider

class LoginLandingActivity : BaseActivity() {
    /**
     * Identifier shown on the "Continue with" button and sent as paramTwo to login registration.
     * It starts as the stored user name cut to 10 characters, is replaced by resolvePrefilledUser,
     * and becomes an empty string when "login as different user" is tapped.
     */
    private var prefilledUser: String? = null
    /**
     * Drives tvGuestLogin in updateViewVisibility, the only place it is set; when guest login is
     * off and prefilledUser is non-empty it keeps its previous value, which starts as false.
     */
    private var isGuestLoginVisible: Boolean = false
    /**
     * Once true, hasPrefilledUser returns false whatever the stored user data holds; nothing in
     * this class sets it back to false.
     */
    private var isPrefilledUserDisabled: Boolean = false

    /**
     * Phone number or email picked in the hint dialog, stored only if it passes validation in
     * onActivityResult; submit reads it and uses a single space when it is null.
     */
    private var credentialId: String? = null

    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: LoginLandingActivityViewModel
    private var pagerAdapter: LoginPagerAdapter? = null
    /**
     * Started by setupViewPager and interrupted in onDestroy.
     */
    private var autoScrollThread: Thread? = null

    /**
     * Created in onCreate before handleIncomingIntent, because updateLoginMode calls
     * requestCredentialHint, which dereferences this with !!.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * 0 means phone entry and any other value means email. The switch spans flip it with 1 -
     * loginType, which keeps it within 0 and 1 when it starts there.
     */
    private var loginType = 0

    /**
     * Tri-state ints with TriState defaults, replaced only when readIntentExtras finds every
     * launch extra. toShowAlternateOption decides whether the prompt gets a mode-switch link, and
     * guestLoginEnabled decides whether guest login may show.
     */
    private var toShowAlternateOption: Int = AppHelper.TriState.NO.value
    private var isRetryViaCallEnabled: Int = AppHelper.TriState.NO.value
    private var isMobileVerificationRequired: Int = AppHelper.TriState.NO.value
    private var isParentLoginAvailable: Int = AppHelper.TriState.YES.value
    private var guestLoginEnabled: Int = AppHelper.TriState.NO.value
    /**
     * Overwritten from the intent in readIntentExtras; startLoginLanding stores a value under this
     * key in both of its branches.
     */
    private var countryCode: String = "IN"

    companion object {
        private const val PARAM_LOGIN_TYPE = "param_login_type"
        private const val PARAM_TO_SHOW_ALTERNATE_OPTIONS = "param_to_show_alternate_options"
        private const val PARAM_IS_RETRY_VIA_CALL_ENABLED = "param_is_retry_via_call_enabled"
        private const val PARAM_IS_MOBILE_VERIFICATION_REQUIRED = "param_is_mobile_verification_required"
        private const val PARAM_IS_PARENT_LOGIN_AVAILABLE = "param_is_parent_login_available"
        private const val PARAM_OTP_MANDATE = "param_otp_mandate"
        private const val PARAM_GUEST_LOGIN_ENABLED = "param_guest_login_enabled"
        private const val PARAM_COUNTRY_CODE = "param_country_code"
        /**
         * Request code that onActivityResult matches to pick out the hint picker's result.
         */
        private const val RC_HINT = 200

        /**
         * Exposes the companion object itself to Java as a static field.
         */
        @JvmField
        val factory = this

        /**
         * Same intent as createLoginIntent.
         */
        fun createIntent(activity: BaseActivity): Intent = createLoginIntent(activity)

        /**
         * NEW_TASK together with CLEAR_TASK starts the splash screen as the only activity in its
         * task, which drops the current back stack.
         */
        fun createSplashIntent(activity: BaseActivity): Intent {
            return Intent(activity, KSplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        fun createLoginIntent(activity: BaseActivity): Intent {
            return Intent(activity, LoginLandingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        /**
         * PARAM_EXIT_APP set to 1 makes handleIncomingIntent finish straight away, before any
         * routing or UI setup. CLEAR_TOP removes activities above an existing instance of this
         * screen.
         */
        fun createExitAppIntent(activity: BaseActivity): Intent {
            return Intent(activity, LoginLandingActivity::class.java).apply {
                putExtra("PARAM_EXIT_APP", 1)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Packs the launch options under the keys that readIntentExtras checks. That method ignores
     * the extras unless all seven of its keys are present, and this builder puts each of them.
     */
    fun startLoginLanding(
        context: Context,
        loginType: Int,
        toShowAlternateOption: Int,
        isRetryViaCallEnabled: Int,
        isMobileVerificationRequired: Int,
        isParentLoginAvailable: Int,
        countryCode: String?,
        otpMandate: Int,
        guestLoginEnabled: Int
    ) {
        val intent = Intent(context, LoginLandingActivity::class.java).apply {
            putExtra(PARAM_LOGIN_TYPE, loginType)
            putExtra(PARAM_TO_SHOW_ALTERNATE_OPTIONS, toShowAlternateOption)
            putExtra(PARAM_IS_RETRY_VIA_CALL_ENABLED, isRetryViaCallEnabled)
            putExtra(PARAM_IS_MOBILE_VERIFICATION_REQUIRED, isMobileVerificationRequired)
            putExtra(PARAM_IS_PARENT_LOGIN_AVAILABLE, isParentLoginAvailable)
            putExtra(PARAM_OTP_MANDATE, otpMandate)
            putExtra(PARAM_GUEST_LOGIN_ENABLED, guestLoginEnabled)
            // When ViewUtils.isNotEmpty rejects countryCode, "IN" is stored instead, so the key
            // exists either way and readIntentExtras can dereference it.
            if (ViewUtils.isNotEmpty(countryCode)) {
                putExtra(PARAM_COUNTRY_CODE, countryCode)
            } else {
                putExtra(PARAM_COUNTRY_CODE, "IN")
            }
        }
        context.startActivity(intent)
    }

    /**
     * handleIncomingIntent may call finish(), yet setupViewPager still runs after it. The carousel
     * thread therefore starts in every case and is stopped in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // The provider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[LoginLandingActivityViewModel::class.java]

        readIntentExtras()
        observeLoginState()

        // Only the Credentials API is added; this client is used solely to build the hint picker
        // intent.
        googleApiClient = GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build()

        handleIncomingIntent()
        setupViewPager()
    }

    /**
     * All or nothing: a plain launch such as createLoginIntent carries none of these keys, so the
     * field defaults stay and loginType remains 0, which means phone entry.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra(PARAM_LOGIN_TYPE) && intent.hasExtra(PARAM_TO_SHOW_ALTERNATE_OPTIONS) && intent.hasExtra(
                PARAM_IS_RETRY_VIA_CALL_ENABLED
            ) && intent.hasExtra(PARAM_IS_MOBILE_VERIFICATION_REQUIRED) && intent.hasExtra(
                PARAM_IS_PARENT_LOGIN_AVAILABLE
            ) && intent.hasExtra(PARAM_COUNTRY_CODE) && intent.hasExtra(PARAM_GUEST_LOGIN_ENABLED)
        ) {
            loginType = intent.getIntExtra(PARAM_LOGIN_TYPE, 0)
            toShowAlternateOption =
                intent.getIntExtra(PARAM_TO_SHOW_ALTERNATE_OPTIONS, AppHelper.TriState.YES.value)
            isRetryViaCallEnabled =
                intent.getIntExtra(PARAM_IS_RETRY_VIA_CALL_ENABLED, AppHelper.TriState.YES.value)
            isMobileVerificationRequired =
                intent.getIntExtra(PARAM_IS_MOBILE_VERIFICATION_REQUIRED, AppHelper.TriState.YES.value)
            isParentLoginAvailable =
                intent.getIntExtra(PARAM_IS_PARENT_LOGIN_AVAILABLE, AppHelper.TriState.YES.value)
            guestLoginEnabled = intent.getIntExtra(PARAM_GUEST_LOGIN_ENABLED, AppHelper.TriState.NO.value)
            // The hasExtra check above guarantees the key exists, and startLoginLanding never
            // stores null under it.
            countryCode = intent.getStringExtra(PARAM_COUNTRY_CODE)!!
        }
        // The name is cut to at most 10 characters, so "abcdefghijkl" becomes "abcdefghij". This
        // value lasts until resolvePrefilledUser replaces it.
        prefilledUser = viewModel.getDataManager().getUserName()?.take(10)
    }

    /**
     * LOADING shows progress and ERROR shows the error's localized message. SUCCESS calls
     * navigateToHome, which checks isLoggedIn itself before leaving. Other statuses are ignored,
     * and the observer follows this activity's lifecycle.
     */
    private fun observeLoginState() {
        viewModel.getLoginState().observe(this, Observer { resource ->
            when (resource.getStatus()) {
                ResourceStatus.LOADING -> showProgress()

                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(resource.getError()?.localizedMessage)
                }

                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    navigateToHome()
                }

                else -> {}
            }
        })
    }

    private fun updateViewVisibility() {
        // The continue button and the "login as different user" link show exactly when
        // hasPrefilledUser is true; the entry row shows exactly when it is false.
        binding.btnContinue.setVisibility(ViewUtils.getVisibility(this.hasPrefilledUser()))
        binding.llEnterNo.setVisibility(ViewUtils.getVisibility(!this.hasPrefilledUser()))
        binding.tvLoginAsDifferentUser.setVisibility(ViewUtils.getVisibility(this.hasPrefilledUser()))
        // With guest login on and a stored user, isGuestLoginVisible is false, so only "login as
        // different user" appears. Tapping that link makes hasPrefilledUser false, and the guest
        // link then shows.
        if (ViewUtils.isYes(guestLoginEnabled)) {
            isGuestLoginVisible = !hasPrefilledUser()
        } else {
            // Checks prefilledUser, not hasPrefilledUser, so the two can disagree. For example, a
            // stored phone with no stored name gives hasPrefilledUser true while prefilledUser is
            // null, and the container is hidden here.
            if (prefilledUser.isNullOrEmpty()) {
                binding.clGuestLogin.visibility = View.GONE
                isGuestLoginVisible = false
            }
        }
        binding.tvGuestLogin.setVisibility(ViewUtils.getVisibility(isGuestLoginVisible))
        // Runs after both links are set, so the container comes back whenever either link is
        // visible, including the case just hidden above when tvLoginAsDifferentUser is showing.
        if (binding.tvGuestLogin.getVisibility() == View.VISIBLE || binding.tvLoginAsDifferentUser.getVisibility() == View.VISIBLE) {
            binding.clGuestLogin.visibility = View.VISIBLE
        }
    }

    /**
     * Returns early when it finishes, or when navigateToHome has left for a logged-in user. A
     * logged-out user falls through to the setup below, and the deep-link extras put on the intent
     * stay there until navigateToHome runs after a SUCCESS login state.
     */
    private fun handleIncomingIntent() {
        // Exit requests come from createExitAppIntent and skip all routing and UI setup.
        if (intent != null && intent.getIntExtra("PARAM_EXIT_APP", 0) == 1) {
            finish()
            return
        }
        // Deep links: route by the path segments of the incoming VIEW intent
        if (intent != null && getIntent().getAction() != null && getIntent().getAction() == "android.intent.action.VIEW") {
            try {
                // A VIEW intent without data makes this !! throw. The catch below logs it and
                // still tries navigateToHome.
                val dataPath = getIntent().getData()!!.getPathSegments()
                // Three or more segments: segment 1 picks the action and segment 2 holds its
                // argument. For example, segments [x, store, 42] put SCREEN_STORE and tab id 42 on
                // the intent before navigateToHome.
                if (dataPath.size > 2) {
                    if (dataPath[1] == "br") {
                        println(dataPath)
                        val param = dataPath[2]
                        if (!TextUtils.isEmpty(param)) {
                            getIntent().putExtra("OPEN_BATCH_REQUEST", param)
                        }
                        navigateToHome()
                        // When logged in, navigateToHome has already started home and finished
                        // this activity, so stop here. Otherwise carry on with the extra kept for
                        // later.
                        if (viewModel.isLoggedIn()) return
                    } else if (dataPath[1] == "store") {
                        getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_STORE")
                        val tabId = dataPath[2]
                        getIntent().putExtra("PARAM_TAB_ID", tabId)
                        navigateToHome()
                        if (viewModel.isLoggedIn()) return
                    } else if (dataPath[1] == "browser") {
                        // Segment 2 is Base64 text decoded as UTF-8 into the URL to open. An
                        // invalid encoding throws IllegalArgumentException, which the catch below
                        // handles.
                        val decodedBytes = Base64.decode(dataPath[2], Base64.DEFAULT)
                        val url = String(decodedBytes, Charsets.UTF_8)
                        // The router fills {hash} with the user's token, so only a page on the app's own backend host may ask for it
                        if (!TextUtils.isEmpty(url) && (!url.contains("{hash}") || ApiClient.isBackendHost(this, url))) {
                            DeeplinkRouter.openDeeplink(
                                this, DeeplinkModel().apply {
                                    screen = "UTIL_BROWSER"
                                    paramOne = url
                                }, null
                            )
                            // Hands the screen to the browser route without any login check. A URL
                            // rejected by the check above skips this and falls through to the chat
                            // test.
                            finish()
                            return
                        }
                    }
                    // Reached by every segment-1 branch that did not return. For example, [x, y,
                    // chat, hi] opens the Intercom composer with "hi" as its initial text when the
                    // profile is complete.
                    if (dataPath[2] == "chat") {
                        if (viewModel.isProfileComplete()) {
                            if (dataPath.size > 3) {
                                Intercom.client().displayMessageComposer(dataPath[3])
                                finish()
                                return
                            }
                            Intercom.client().displayMessageComposer("")
                            finish()
                            return
                        } else {
                            // With an incomplete profile the chat route turns into an ordinary
                            // home navigation for logged-in users.
                            navigateToHome()
                            if (viewModel.isLoggedIn()) return
                        }
                    }
                } else if (dataPath.size > 1) {
                    val param = dataPath[1]
                    if (!TextUtils.isEmpty(param)) {
                        when (param) {
                            "home" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_HOME")

                            "batch" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_BATCHES")

                            "batches" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_BATCHES")

                            "chats" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_CHATS")

                            "timetable" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_TIMETABLE")

                            "reports" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_REPORTS")

                            "store" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_STORE")

                            "posters" -> if (viewModel.isProfileComplete()) {
                                if (viewModel.isTaxEnabled()) {
                                    DeeplinkRouter.openDeeplink(
                                        this, DeeplinkModel().apply {
                                            screen = "SCREEN_MARKETING_COLLATERAL"
                                        }, null
                                    )
                                    finish()
                                    return
                                }
                            }

                            "help" -> if (viewModel.isProfileComplete()) {
                                Intercom.client().displayMessenger()
                                finish()
                                return
                            }

                            "chat" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_CHATS")

                            "report" -> getIntent().putExtra("PARAM_TAB_NAME", "SCREEN_REPORTS")

                            else -> {}
                        }
                        navigateToHome()
                    }
                } else {
                    navigateToHome()
                    if (viewModel.isLoggedIn()) return
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
                navigateToHome()
                if (viewModel.isLoggedIn()) return
            }
        }

        // Reached by a non-VIEW launch or by a deep link that did not return. A logged-out user
        // triggers an organization fetch keyed by the org code string resource.
        if (viewModel.isLoggedIn()) {
            navigateToHome()
        } else {
            val organizationId = getString(R.string.valmera_org_code)
            viewModel.fetchOrganizationDetails(organizationId)
        }

        // Visibility here uses prefilledUser as set in readIntentExtras; resolvePrefilledUser only
        // replaces it afterwards, in the branch below.
        updateViewVisibility()
        setupClickListeners()
        if (hasPrefilledUser()) {
            resolvePrefilledUser()
            // An email is shown in full; any other value is cut to 10 characters, so a
            // 13-character resolved phone shows only its first 10.
            if (ViewUtils.isNotEmpty(prefilledUser) && ViewUtils.isValidEmail(prefilledUser!!)) {
                binding.btnContinue.setText("Continue with $prefilledUser")
            } else {
                binding.btnContinue.setText("Continue with ${prefilledUser?.take(10)}")
            }
            val userDisplayName = viewModel.getDataManager().getUserDisplayName()
            // The greeting falls back to the layout's own heading when no display name is stored.
            if (userDisplayName != null) {
                binding.tvLoginHeading.setText(getString(R.string.hello_user, userDisplayName))
            }
            binding.tvEnterNumberEmail.setText(getString(R.string.glad_to_have_you_back_login_to_continue))
        } else {
            // No stored user: set up the entry field for the current mode, which also opens the
            // hint picker.
            updateLoginMode(loginType)
        }
    }

    private fun setupClickListeners() {
        binding.llEnterNo.setOnClickListener {
            openLoginRegistration(prefilledUser, loginType)
        }

        binding.tvGuestLogin.setOnClickListener {
            // The guest login result arrives through observeLoginState, which goes home on
            // SUCCESS.
            viewModel.loginAsGuest(getOrganizationId())
        }

        // Clearing prefilledUser and disabling the stored user makes hasPrefilledUser false.
        // updateViewVisibility then shows the entry row, and updateLoginMode resets the field and
        // opens the hint picker.
        binding.tvLoginAsDifferentUser.setOnClickListener {
            prefilledUser = ""
            isPrefilledUserDisabled = true
            updateViewVisibility()
            binding.tvLoginHeading.setText(getString(R.string.login_or_signup))
            updateLoginMode(loginType)
        }

        binding.btnContinue.setOnClickListener {
            // Tagged "continue_with_prefilled" as paramOne instead of the default "level_1".
            openLoginRegistration(prefilledUser, loginType, "continue_with_prefilled")
        }

        // Tapping the text field acts like tapping the row and opens the registration screen.
        binding.etMobile.setOnClickListener {
            binding.llEnterNo.callOnClick()
        }
    }

    private fun setupViewPager() {
        // Turning off overscroll on the ViewPager2's inner RecyclerView, its first child, removes
        // the edge glow effect. The TabLayoutMediator callback sets nothing, so the tabs serve
        // only as page indicators.
        binding.viewPager2.apply {
            pagerAdapter = LoginPagerAdapter(this@LoginLandingActivity)
            adapter = pagerAdapter
            setPageTransformer(PageTransformer())
            (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { _, _ -> }.attach()
        startAutoScroll()
    }

    /**
     * Every 3000 ms the thread posts scrollToNextPage to the UI thread. An interrupt from
     * onDestroy ends the loop, either through the isInterrupted check or through the
     * InterruptedException thrown by sleep, which is swallowed.
     */
    private fun startAutoScroll() {
        autoScrollThread = object : Thread() {
            override fun run() {
                try {
                    while (!isInterrupted) {
                        Thread.sleep(3000L)
                        runOnUiThread { scrollToNextPage() }
                    }
                } catch (e: InterruptedException) {}
            }
        }.also { it.start() }
    }

    override fun onDestroy() {
        // Interrupting before super stops further advances; a scroll that is already posted may
        // still run.
        autoScrollThread?.interrupt()
        super.onDestroy()
    }

    /**
     * Wraps around: with 3 pages, items 0 and 1 move forward by one and item 2 goes back to 0.
     * pagerAdapter is assigned before the thread starts, so the !! holds.
     */
    private fun scrollToNextPage() {
        if (binding.viewPager2.getCurrentItem() < pagerAdapter!!.itemCount - 1) {
            binding.viewPager2.setCurrentItem(binding.viewPager2.getCurrentItem() + 1, true)
        } else {
            binding.viewPager2.setCurrentItem(0, true)
        }
    }

    /**
     * paramTwo carries the user identifier when one is given, and otherwise the login type as
     * text; for example, an empty user with loginType 1 sends "1".
     */
    private fun openLoginRegistration(prefilledUser: String?, loginType: Int?, buttonName: String? = "level_1") {
        val deeplinkModel = DeeplinkModel()
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION")
        deeplinkModel.setParamOne(buttonName)
        if (ViewUtils.isNotEmpty(prefilledUser)) {
            deeplinkModel.setParamTwo(prefilledUser)
        } else {
            deeplinkModel.setParamTwo(loginType.toString())
        }
        DeeplinkRouter.openDeeplink(this, deeplinkModel)
    }

    /**
     * Phone mode asks the picker for phone numbers, and email mode asks for email addresses of
     * Google accounts. The chosen entry returns to onActivityResult under RC_HINT; a failed send
     * is only printed.
     */
    private fun requestCredentialHint(loginType: Int) {
        val credentialsOptions =
            HintRequest.Builder().setHintPickerConfig(
                CredentialPickerConfig.Builder().setShowCancelButton(true).build()
            )
        if (loginType == 0) {
            credentialsOptions.setPhoneNumberIdentifierSupported(true)
        } else {
            credentialsOptions.setEmailAddressIdentifierSupported(true)
            credentialsOptions.setAccountTypes("https://accounts.google.com")
        }
        val intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient!!, credentialsOptions.build())
        try {
            startIntentSenderForResult(intent.getIntentSender(), RC_HINT, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * Phone mode accepts up to 10 digits and shows the country-code prefix and divider. Email mode
     * accepts up to 50 characters of email text and hides both. Each call clears the field.
     */
    private fun updateLoginMode(loginType: Int) {
        binding.tvCcInitial.visibility = ViewUtils.getVisibility(loginType == 0)
        binding.divider.visibility = ViewUtils.getVisibility(loginType == 0)
        if (loginType == 0) {
            binding.etMobile.setText("")
            binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
            binding.etMobile.setInputType(InputType.TYPE_CLASS_PHONE)
            binding.etMobile.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            binding.etMobile.setHint(getString(R.string.label_mobile_number_hint))
            updateHintText(loginType)
        } else {
            updateHintText(loginType)
            binding.etMobile.setText("")
            binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
            binding.etMobile.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            binding.etMobile.setHint(getString(R.string.email_id_hint))
        }
        // Passes the field this.loginType rather than the parameter; every caller in this class
        // passes the field, so the two match.
        requestCredentialHint(this.loginType)
    }

    /**
     * When toShowAlternateOption is NO, a plain prompt is shown. Otherwise the longer prompt gets
     * a clickable tail that switches the mode. The movement method is set in both cases so that
     * spans receive clicks, and the transparent highlight removes the press color.
     */
    private fun updateHintText(loginType: Int) {
        var spannable: SpannableString? = null

        if (loginType == 0) {
            if (ViewUtils.isNo(toShowAlternateOption)) {
                binding.tvEnterNumberEmail.setText(getString(R.string.enter_your_mobile_number))
            } else {
                spannable = applyEmailSwitchSpan(SpannableString(getString(R.string.please_enter_your_mobile_number)))
            }
        } else {
            if (ViewUtils.isNo(toShowAlternateOption)) {
                binding.tvEnterNumberEmail.setText(getString(R.string.enter_your_email_address))
            } else {
                spannable = applyMobileSwitchSpan(SpannableString(getString(R.string.please_enter_your_email_address)))
            }
        }
        if (spannable != null) {
            binding.tvEnterNumberEmail.setText(spannable)
        }
        binding.tvEnterNumberEmail.setMovementMethod(LinkMovementMethod.getInstance())
        binding.tvEnterNumberEmail.setHighlightColor(Color.TRANSPARENT)
    }

    // The clickable part of the hint text starts at index 35
    private fun applyMobileSwitchSpan(sb: SpannableString): SpannableString {
        // The span runs to the end of the string, so the prompt must be longer than 35 characters
        // or setSpan throws. Clicking switches to phone entry, flips loginType, and then calls
        // updateLoginMode, which redoes the field setup, rewrites the prompt and opens the hint
        // picker.
        sb.setSpan(
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    binding.tvCcInitial.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    binding.etMobile.setText("")
                    binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                    binding.etMobile.setInputType(InputType.TYPE_CLASS_PHONE)
                    binding.etMobile.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                    binding.etMobile.setHint(getString(R.string.label_mobile_number_hint))
                    // From email mode (1) this gives 0, which is phone mode.
                    loginType = 1 - this@LoginLandingActivity.loginType
                    updateLoginMode(this@LoginLandingActivity.loginType)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.setUnderlineText(true)
                    textPaint.setColor(resources.getColor(R.color.colorAccent))
                }
            }, 35, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }

    /**
     * Mirror of applyMobileSwitchSpan, switching from phone to email. updateLoginMode then sets
     * the hint again, so email_id_hint is the hint that stays shown.
     */
    private fun applyEmailSwitchSpan(sb: SpannableString): SpannableString {
        sb.setSpan(
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    binding.tvCcInitial.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    binding.etMobile.setText("")
                    binding.etMobile.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
                    binding.etMobile.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    binding.etMobile.setHint(getString(R.string.label_email_id_hint))
                    loginType = 1 - this@LoginLandingActivity.loginType
                    updateLoginMode(this@LoginLandingActivity.loginType)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.setUnderlineText(true)
                    textPaint.setColor(resources.getColor(R.color.colorAccent))
                }
            }, 35, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }

    /**
     * Does nothing when logged out, so callers can call it unconditionally and then check
     * isLoggedIn to learn whether the activity left. Roles are checked in order: student, then
     * parent, with tutor home as the fallback.
     */
    private fun navigateToHome() {
        if (!viewModel.isLoggedIn()) {
            return
        }
        try {
            // A failure reading or applying the country code is printed and does not stop the
            // navigation.
            val countryCode = viewModel.getDataManager().getCountryCode()
            if (countryCode != null) {
                DeeplinkRouter.setCountryCode(countryCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startSubscriberService()
        val intent: Intent
        if (viewModel.isStudentLoggedIn()) {
            intent = Intent(this, StudentHomeActivity::class.java)
        } else if (viewModel.isParentLoggedIn()) {
            navigateToParentHome()
            return
        } else {
            intent = Intent(this, HomeActivity::class.java)
        }
        // Copies the deep-link extras set by handleIncomingIntent onto the home intent.
        // PARAM_TAB_NAME is copied even when it is absent, as null.
        if (getIntent().hasExtra("PARAM_TAB_ID")) {
            intent.putExtra("PARAM_TAB_ID", getIntent().getStringExtra("PARAM_TAB_ID"))
        }
        intent.putExtra("PARAM_TAB_NAME", getIntent().getStringExtra("PARAM_TAB_NAME"))
        if (getIntent().hasExtra("PARAM_SURVEY_HASH")) {
            intent.putExtra("PARAM_SURVEY_HASH", getIntent().getStringExtra("PARAM_SURVEY_HASH"))
        }
        if (getIntent().hasExtra("OPEN_BATCH_REQUEST")) {
            intent.putExtra("OPEN_BATCH_REQUEST", getIntent().getStringExtra("OPEN_BATCH_REQUEST"))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Started on each navigateToHome that passes the login check, before the home activity is
     * started.
     */
    private fun startSubscriberService() {
        val subscriberIntent = Intent(this, SubscriberUpdateService::class.java)
        subscriberIntent.putExtra("PARAM_TYPE", 4)
        startService(subscriberIntent)
    }

    /**
     * Only an OK hint result is handled; a cancel leaves the screen unchanged. submit runs even
     * when the picked id fails validation, in which case credentialId keeps its earlier value or
     * stays null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_HINT && resultCode == Activity.RESULT_OK) {
            val selectedCredential: Credential = data!!.getParcelableExtra("com.google.android.gms.credentials.Credential")!!
            if (loginType == 0) {
                var id: String = selectedCredential.getId()
                if (!TextUtils.isEmpty(id)) {
                    // Ids longer than 10 characters lose one leading prefix: "0", "91" or "+91".
                    // For example, "+91" followed by 10 digits becomes those 10 digits, while ids
                    // of 10 characters or fewer are kept as they are.
                    if (id.length > 10) {
                        if (id.startsWith("0")) {
                            id = id.substring(1)
                        } else if (id.startsWith("91")) {
                            id = id.substring(2)
                        } else if (id.startsWith("+91")) {
                            id = id.substring(3)
                        }
                    }
                    if (ViewUtils.isValidMobileNumber(id)) {
                        this@LoginLandingActivity.credentialId = id
                    }
                }
            } else {
                val id: String = selectedCredential.getId()
                if (ViewUtils.isValidEmail(id)) {
                    credentialId = id
                }
            }
            submit()
        }
    }

    /**
     * Forwards only PARAM_TAB_NAME; the tab id, survey and batch-request extras go only to student
     * and tutor home.
     */
    private fun navigateToParentHome() {
        val intent = Intent(this, ParentHomeActivity::class.java)
        intent.putExtra("PARAM_TAB_NAME", getIntent().getStringExtra("PARAM_TAB_NAME"))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Validates credentialId for the current mode. A null id becomes a single space, which fails
     * validation and shows the snackbar.
     */
    private fun submit() {
        val phoneNumber = this@LoginLandingActivity.credentialId?.trim()?.toString() ?: " "
        if (this@LoginLandingActivity.loginType == 1) {
            if (ViewUtils.isValidEmail(phoneNumber)) {
                this@LoginLandingActivity.openLoginRegistration(phoneNumber, this@LoginLandingActivity.loginType)
            } else {
                this@LoginLandingActivity.showSnackbar("Check entered email!")
            }
        } else if (ViewUtils.isValidMobileNumber(phoneNumber)) {
            this@LoginLandingActivity.openLoginRegistration(phoneNumber, this@LoginLandingActivity.loginType)
        } else {
            this@LoginLandingActivity.showSnackbar("Check entered number!")
        }
    }

    /**
     * True when the stored name or phone is non-empty, unless "login as different user" has
     * disabled it. It reads the data manager on each call instead of using prefilledUser.
     */
    private fun hasPrefilledUser(): Boolean {
        return if (this.isPrefilledUserDisabled) {
            false
        } else {
            ViewUtils.isNotEmpty(viewModel.getDataManager().getUserName())
                    || ViewUtils.isNotEmpty(viewModel.getDataManager().getUserPhone())
        }
    }

    /**
     * True when the stored name has at least 10 characters and its first 10 pass the mobile number
     * check.
     */
    private fun isPrefilledPhoneValid(): Boolean {
        val nameCandidate = viewModel.getDataManager().getUserName()
        return nameCandidate != null && nameCandidate.length >= 10 && ViewUtils.isValidMobileNumber(nameCandidate.take(10))
    }

    /**
     * For a phone-like name, the 10-character name is used only when it equals the stored email.
     * In every other case the stored phone is used, and it may be null.
     */
    private fun resolvePrefilledUser() {
        prefilledUser = if (isPrefilledPhoneValid()) {
            val usernameTruncated = viewModel.getDataManager().getUserName()?.take(10)
            if (usernameTruncated == viewModel.getDataManager().getUserEmail()) {
                viewModel.getDataManager().getUserName()?.take(10)
            } else {
                viewModel.getDataManager().getUserPhone()
            }
        } else {
            viewModel.getDataManager().getUserPhone()
        }
    }

    /**
     * Gives BaseActivity the shared base view model that sits behind this screen's view model.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel.getBase()
    }

    /**
     * Three carousel pages, each a LoginPageFragment built from its position and managed through
     * this activity's fragment manager and lifecycle.
     */
    private inner class LoginPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): LoginPageFragment {
            return LoginPageFragment.newInstance(position)
        }
    }
}
