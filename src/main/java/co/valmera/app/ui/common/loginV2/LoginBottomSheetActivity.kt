/*
 * Runs a three-page login flow in a view pager and moves between the pages as its fragments report
 * progress. On create it takes org settings from a cache, or else requests them and waits for an
 * observer to build the pager. A deeplink model from the intent picks the start page and any
 * prefilled value. Fragment callbacks pass a Bundle to navigateToLevel, and OTP send and verify
 * calls go on to a lazily built presenter. Most page updates are posted 200 ms later and skipped
 * if the activity is finishing.
 */
package co.valmera.app.ui.common.loginV2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import logging.core.Logger
import co.valmera.app.databinding.ActivityBottomSheetLoginBinding
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.common.utils.getCountryCode
import co.valmera.app.utils.AppHelper
import java.util.TimeZone

class LoginBottomSheetActivity : BaseActivity(), OtpFragment.OtpListener, OtpFragment.OtpActions,
    LastLoginFragment.LastLoginListener, LoginSignupFragment.LoginActionListener {

    private lateinit var binding: ActivityBottomSheetLoginBinding
    private lateinit var viewModel: LoginBottomSheetViewModel
    /**
     * Built on first use, and it reads viewModel, so it must not be touched before onCreate
     * assigns viewModel or the lateinit access throws.
     */
    private val presenter: LoginPresenter by lazy { LoginPresenter(this, viewModel) }
    /**
     * Stays null until loadOrgSettings resolves; setupViewPager substitutes default settings while
     * it or its data is null.
     */
    private var orgSettings: OrgSettingsResponse? = null

    /**
     * Each access returns the presenter, so the first OTP call is what builds it.
     */
    private val otpActions
        get() = presenter

    /**
     * Casts each value to Resource<OrgSettingsResponse> without a check. SUCCESS and ERROR both
     * build the pager, so the login flow still opens when the fetch fails. Other statuses besides
     * LOADING are ignored.
     */
    private inner class ResourceObserver<T>(private val activity: LoginBottomSheetActivity, private val model: DeeplinkModel?) : Observer<T> {

        override fun onChanged(t: T) {
            val it = t as Resource<OrgSettingsResponse>
            when (it.status) {
                ResourceStatus.LOADING -> activity.viewModel.base.setLoading(true)
                ResourceStatus.SUCCESS -> {
                    activity.viewModel.base.setLoading(false)
                    activity.orgSettings = it.data
                    activity.setupViewPager(model)
                }
                ResourceStatus.ERROR -> {
                    activity.viewModel.base.setLoading(false)
                    // On error the data may be null, in which case setupViewPager falls back to
                    // its default settings.
                    activity.orgSettings = it.data
                    activity.setupViewPager(model)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomSheetLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before viewModelFactory is read on the next statement.
        activityComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[LoginBottomSheetViewModel::class.java]

        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        binding.loginButton.setOnClickListener {
            // Works only when the shown page implements LastLoginView; otherwise the tap does
            // nothing.
            findCurrentFragment()?.onLoginRequested()
        }
        binding.rootLayout.setOnClickListener { this@LoginBottomSheetActivity.hideKeyboard() }
        // With no extra the model is null, which makes setupViewPager start at level_1 with
        // nothing prefilled.
        loadOrgSettings(intent?.extras?.getParcelable<DeeplinkModel>("DEEPLINK_MODEL"))
    }

    private fun loadOrgSettings(model: DeeplinkModel?) {
        // The cached path builds the pager at once. The network path builds it in the observer,
        // and each SUCCESS or ERROR emission replaces the adapter and navigates again.
        viewModel.getCachedOrgSettings()?.let {
            Logger.i("OrgSettingsResponse found saved!!")
            orgSettings = it
            setupViewPager(model)
        } ?: run {
            Logger.w("OrgSettingsResponse not found saved. Making API call!!")
            val fetchOrgSettings = viewModel.fetchOrgSettings(
                getCountryCode(this),
                TimeZone.getDefault().id
            )
            fetchOrgSettings.observe(this, ResourceObserver(this, model))
        }
    }

    /**
     * @param model:
     * - Contains level details to navigate
     * - Contains user details (if any)
     */
    private fun setupViewPager(model: DeeplinkModel?) {

        // For example, a null model gives level "level_1" and a null data1, so that level shows
        // the login page without a prefill.
        val level = model?.paramOne ?: "level_1"
        val data1 = model?.paramTwo
        val bundle = Bundle().apply {
            putString("data1", data1)
        }

        /**
         * Setup view pager
         * Private methods would be called inside this as per the initial model
         */
        binding.loginViewPager.adapter = TabPagerAdapter(supportFragmentManager).also { pa ->
            pa.addFragment(LastLoginFragment())
            // Page order is fixed as 0 last login, 1 login/signup, 2 OTP, and navigateToLevel
            // relies on these indices. The fallback turns every option to NO, with login type 0
            // and no device country.
            pa.addFragment(LoginSignupFragment.newInstance(orgSettings?.data ?: OrgSettingsResponse.OrgSettings().also { data ->
                data.toShowAlternateOption = AppHelper.TriState.NO.value
                data.guestLoginEnabled = AppHelper.TriState.NO.value
                data.isParentLoginAvailable = AppHelper.TriState.NO.value
                data.isMobileVerificationRequired = AppHelper.TriState.NO.value
                data.loginType = 0
                data.deviceCountry = null
                data.isRetryViaCallEnabled = AppHelper.TriState.NO.value
            }))
            pa.addFragment(OtpFragment())
        }
        navigateToLevel(level, bundle)
    }

    /**
     * Returns null when there is no TabPagerAdapter, when the page is not a LastLoginView, or when
     * getItem throws.
     */
    private fun findCurrentFragment(): LastLoginView? {
        return try {
            (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(binding.loginViewPager.currentItem) as? LastLoginView
        } catch (e: Exception) {
            null
        }
    }

    private fun navigateToLevel(level: String?, bundle: Bundle) {
        // A null or unrecognised level matches no branch and leaves the pager where it is.
        when(level) {
            "level_0" -> {
                binding.loginViewPager.currentItem = 0
                // The flag is set 200 ms after the page change, and not at all if the activity is
                // finishing by then.
                Handler().postDelayed({
                    if(isFinishing()) return@postDelayed
                    ((binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(0) as? LastLoginFragment)?.pageActivated = true
                }, 200L)
            }
            "level_1" -> {
                binding.loginViewPager.currentItem = 1
                // A value under param_prefilled_cred wins over data1. onContinueWithContact("x")
                // supplies only the former, while setupViewPager supplies only data1.
                val data1 = bundle.getString("param_prefilled_cred") ?: bundle.getString("data1")
                if(ViewUtils.isNotEmpty(data1)) {

                    // The flow id defaults to 100 unless the bundle carries one, as
                    // onActivityResult does with 101.
                    Handler().postDelayed({
                        if(isFinishing()) return@postDelayed
                        (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(1)?.let { frag ->
                            (frag as? LoginSignupFragment)?.prefilledCredentials =
                                Pair(bundle.getInt("param_navigation_flow", 100), data1)
                        }
                    }, 200L)
                }
            }
            "level_2" -> {
                binding.loginViewPager.currentItem = 2
                // Unlike the other branches, the OTP page is filled at once, from the key that
                // onCredentialsReady writes.
                val data1 = bundle.getString("received")
                if(ViewUtils.isNotEmpty(data1)) {
                    (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(2)?.let { frag ->
                        (frag as? OtpFragment)?.setPrefilledOtp(data1) }
                }
            }
            "continue_with_prefilled" -> {
                // Opens the OTP page but also gives the login page the same value with flow 101.
                // The OTP page gets the value with auto-submit off.
                binding.loginViewPager.currentItem = 2
                val data1 = bundle.getString("data1")
                if(ViewUtils.isNotEmpty(data1)) {
                    Handler().postDelayed({
                        if(isFinishing()) return@postDelayed
                        (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(1)?.let { frag ->
                            ((frag as? LoginSignupFragment))?.prefilledCredentials =
                                Pair(bundle.getInt("param_navigation_flow", 101), data1)
                        }
                        (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(2)
                            ?.let { frag ->
                                (frag as? OtpFragment)?.apply {
                                    setAutoSubmit(false)
                                    setPrefilledOtp(data1)
                                }
                            }
                    }, 200L)
                }
            }
            "verification_only" -> {
                // Like continue_with_prefilled, but only the OTP page is filled, and with
                // auto-submit on.
                binding.loginViewPager.currentItem = 2
                val data1 = bundle.getString("data1")
                if(ViewUtils.isNotEmpty(data1)) {
                    // Auto - submit this time
                    Handler().postDelayed({
                        if(isFinishing()) return@postDelayed
                        (binding.loginViewPager.adapter as? TabPagerAdapter)?.getItem(2)?.let { frag -> (frag as? OtpFragment)?.apply {
                            setAutoSubmit(true)
                            setPrefilledOtp(data1)
                        } }
                    }, 200L)
                }
            }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel.base
    }

    /**
     * Back goes to the current page's onDefaultLoginRequested when that page is a LastLoginView.
     * The activity only closes when no such page is showing.
     */
    override fun onBackPressed() {
        findCurrentFragment()?.let {
            it.onDefaultLoginRequested()
        } ?: super.onBackPressed()
    }

    override fun onContinueWithContact(prefilledCredentials: String?) {
        val bundle = Bundle()
        if(prefilledCredentials != null) {
            bundle.putString("param_prefilled_cred", prefilledCredentials)
        }
        navigateToLevel("level_1", bundle)
    }

    /**
     * Guest continuation takes the same path as contact login, without a prefilled contact.
     */
    override fun onContinueAsGuest(prefilledCredentials: String?) {
        // The argument is ignored; null is passed so no prefill key is set.
        this.onContinueWithContact(null)
    }

    override fun onCredentialsReady(credentials: String) {
        val bundle = Bundle()
        bundle.putString("received", credentials)
        navigateToLevel("level_2", bundle)
    }

    override fun onBackToLevel1() {
        navigateToLevel("level_1", Bundle())
    }

    override fun onLoginRequired() {
        // Calls the superclass directly, so the page interception in this class's onBackPressed is
        // skipped.
        super.onBackPressed()
    }

    override fun sendOtp(contactNo: String, countryCode: String?, loginType: Int, userId: Long, isClick: Boolean) {
        otpActions.sendOtp(contactNo, countryCode, loginType, userId, isClick)
    }

    override fun onOtpVerify(contactNo: String, otp: String?, loginType: Int, sessionId: Long, returnResult: Boolean) {
        otpActions.onOtpVerify(contactNo, otp, loginType, sessionId, returnResult)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK for request 1378 with a contact reopens the login page prefilled with flow
        // 101. An OK result with no contact does nothing, and every other result goes to the
        // superclass.
        if(requestCode == 1378 && resultCode == RESULT_OK) {
            val contact = data?.getStringExtra("param_email_num")
            if(contact != null) {
                val bundle = Bundle()
                bundle.putString("param_prefilled_cred", contact)
                bundle.putInt("param_navigation_flow", 101)
                navigateToLevel("level_1", bundle)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object
}
