/*
 * Shows the splash screen and picks the route into login. For a user who is not logged in, it asks
 * the presenter for organisation settings, and the presenter calls back onOrgSettingsLoaded or
 * openLoginActivity. For a logged-in user, it waits 1500 ms, reports install-referrer campaign
 * data once per install, and then always opens login. The install referrer connection is opened in
 * onCreate, and both it and any pending delayed task are released in onDestroy.
 */
package co.valmera.app.ui.common.splash

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.model.utm.UtmModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.utils.AnalyticsTracker
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import java.net.URLDecoder
import java.util.HashMap
import java.util.TimeZone
import javax.inject.Inject

class KSplashActivity : BaseActivity(), SplashMvpView {

    @Inject
    lateinit var presenter: SplashMvpPresenter<SplashMvpView>

    @Inject
    lateinit var dataManager: DataManager

    /**
     * A directly constructed instance, used here only to call startLoginLanding with this activity
     * as the context.
     */
    private val loginLandingActivity = LoginLandingActivity()

    private var handler: Handler? = null

    private var installReferrerClient: InstallReferrerClient? = null

    override fun getViewModel(): BaseViewModel? = null

    /**
     * Injection must run before attachView and before any use of presenter or dataManager, since
     * both are lateinit and would throw if read first.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        activityComponent.inject(this)
        presenter.attachView(this)
        // If isDeviceCompromised returns true, no referrer connection is made and no navigation
        // starts.
        if (isDeviceCompromised()) return
        connectInstallReferrer()
        startSplashFlow()
    }

    /**
     * The not-logged-in branch hands control to the presenter. The logged-in branch does the UTM
     * work itself on the main-thread Handler.
     */
    private fun startSplashFlow() {
        if (!presenter.isUserLoggedIn()) {
            val orgId = getString(R.string.valmera_org_id).toInt()
            val orgCode = getString(R.string.valmera_org_code)
            presenter.fetchOrgSettings(orgId, orgCode)
        } else {
            handler = Handler()
            // The listener does nothing on setup, so readiness is only polled here after the
            // delay. If the connection is not ready by 1500 ms, tracking is skipped, isUtmTracked
            // stays false, and the next launch tries again.
            handler?.postDelayed({
                try {
                    if (!dataManager.isUtmTracked) {
                        if (installReferrerClient?.isReady == true) {
                            val response = installReferrerClient?.installReferrer
                            response?.let {
                                val referrer = URLDecoder.decode(it.installReferrer, "UTF-8")
                                val referrerClickTime = it.referrerClickTimestampSeconds
                                val appInstallTime = it.installBeginTimestampSeconds
                                if (referrer.isNotEmpty()) {
                                    val urlDecodedUtmString = referrer
                                    val map = HashMap<String, Any?>()
                                    // Referrer is a query string: key=value pairs joined by '&'
                                    for (param in urlDecodedUtmString.split("&")) {
                                        // Only the first two parts are kept, and later pairs
                                        // overwrite earlier ones. For example,
                                        // "utm_source=google&utm_medium=cpc&x" gives source
                                        // "google" and medium "cpc", and "x" is dropped. A value
                                        // such as "a=b=c" keeps only "b".
                                        val keyVal = param.split("=")
                                        if (keyVal.size >= 2) map[keyVal[0]] = keyVal[1]
                                    }
                                    // Any key that is missing becomes "". Note that UtmModel
                                    // receives the utm_campaign value third and the anid value
                                    // last.
                                    val source = map["utm_source"] as? String ?: ""
                                    val medium = map["utm_medium"] as? String ?: ""
                                    val term = map["utm_term"] as? String ?: ""
                                    val content = map["utm_content"] as? String ?: ""
                                    val name = map["utm_campaign"] as? String ?: ""
                                    val campaign = map["anid"] as? String ?: ""
                                    // These extra entries go only into the analytics event, after
                                    // the utm values have already been read out of the map.
                                    map["referrerClickTime"] = referrerClickTime.toString()
                                    map["appInstallTime"] = appInstallTime.toString()
                                    map["orgCode"] = getString(R.string.valmera_org_code)
                                    map["orgId"] = getString(R.string.valmera_org_id)
                                    map["userType"] = dataManager.userType.toString()
                                    map["userId"] = dataManager.userId.toString()
                                    AnalyticsTracker.getInstance().with(this)
                                        .trackEvent("UTM_TRACK_NEW", map)
                                    // The flag is set before saveUtmModel, so an exception thrown
                                    // there still marks the referrer as tracked.
                                    dataManager.isUtmTracked = true
                                    presenter.saveUtmModel(
                                        UtmModel(
                                            source,
                                            medium,
                                            name,
                                            term,
                                            content,
                                            campaign
                                        ), referrer
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                } finally {
                    // Runs on success, on a skipped branch and after a logged exception, so a
                    // logged-in user always leaves the splash.
                    openLoginActivity()
                }
            }, 1500)
        }
    }

    private fun connectInstallReferrer() {
        installReferrerClient = InstallReferrerClient.newBuilder(this@KSplashActivity).build()
        installReferrerClient?.startConnection(ReferrerStateListener())
    }

    override fun onOrgSettingsLoaded(settings: OrgSettingsResponse.OrgSettings?) {
        // With null settings it returns without navigating or calling finish.
        if (settings == null) return
        // An empty or null server country falls back to the telephony lookup.
        val deviceCountry: String =
            if (TextUtils.isEmpty(settings.deviceCountry))
                getDeviceCountry()
            else settings.deviceCountry!!

        loginLandingActivity.startLoginLanding(
            this@KSplashActivity,
            if (settings.loginType != 1) 0 else 1,
            settings.toShowAlternateOption,
            settings.isRetryViaCallEnabled,
            settings.isMobileVerificationRequired,
            settings.isParentLoginAvailable,
            deviceCountry,
            settings.isManualOTP,
            settings.guestLoginEnabled
        )
        finish()
    }

    /**
     * Reached when the org settings request fails, or after UTM handling. It passes fixed TriState
     * defaults in place of server settings.
     */
    override fun openLoginActivity(loginType: Int) {
        loginLandingActivity.startLoginLanding(
            this@KSplashActivity,
            loginType,
            AppHelper.TriState.NO.value,
            AppHelper.TriState.NO.value,
            AppHelper.TriState.NO.value,
            AppHelper.TriState.YES.value,
            getDeviceCountry(),
            AppHelper.TriState.YES.value,
            AppHelper.TriState.NO.value
        )
        finish()
    }

    override fun getDeviceCountry(): String {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Tries the network country, then the SIM country, and returns "IN" when both are empty.
        return if (TextUtils.isEmpty(telephonyManager.networkCountryIso)) {
            if (TextUtils.isEmpty(telephonyManager.simCountryIso))
                "IN" else telephonyManager.simCountryIso
        } else
            telephonyManager.networkCountryIso
    }

    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    override fun onDestroy() {
        // Clears the pending 1500 ms task, so it cannot run and start login after the activity is
        // destroyed.
        handler?.removeCallbacksAndMessages(null)
        installReferrerClient?.endConnection()
        super.onDestroy()
    }

    /**
     * Both callbacks are empty. Connection state is read only through isReady in startSplashFlow.
     */
    class ReferrerStateListener : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {

        }

        override fun onInstallReferrerServiceDisconnected() {

        }
    }

}
