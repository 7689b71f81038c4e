/*
 * Hosts a web page in a WebView and lets the page's JavaScript call into the app through a bridge
 * registered under the name "mobile". The page URL comes from the PARAM_URL extra. For a logged-in
 * user opening an ACTION_VIEW link, it can instead come from a Base64 path segment whose "{hash}"
 * placeholder is replaced by the user's token. When the page asks for a test, the view model's
 * test-link LiveData picks one of three test screens and marks this screen to close once the user
 * comes back. Back presses and returning sub-activity results both set result code 2333 before
 * finishing.
 */
package co.valmera.app.ui.student.peerchallenge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.valmera.app.data.DataManager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.peerchallenge.BatchDetailModel
import co.valmera.app.data.model.student.TestLinkModel
import co.valmera.app.data.network.ApiClient
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.student.cms.instructions.InstructionsActivity
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity
import co.valmera.app.ui.student.testdetails.givetest.WebTestActivity
import co.valmera.app.utils.AppHelper.QuizProvider
import co.valmera.app.utils.AppHelper.TriState
import co.valmera.app.utils.NetworkUtils
import co.valmera.app.utils.ShareUtils
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R

import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PeerChallengeWebViewActivity : BaseActivity() {
    // Service providers and preference
    @Inject
    lateinit var dataManager: DataManager
    // Utility
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    // DisposableObservers
    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * Set to true just before a test screen is launched. When the user returns and onResume runs,
     * this flag makes the screen close through onBackPressed instead of showing the web page
     * again.
     */
    private var finishOnResume: Boolean = false
    // Data
    private var viewModel: PeerChallengeViewModel? = null
    // Multi-Use variables :
    private var url: String? = null
    /**
     * Read from PARAM_TEST_NAME, and empty when that extra is absent. It is only used to name the
     * TestBaseModel handed to the quiz-provider screen.
     */
    var testName: String? = null
        private set
    private var progressBar: ProgressBar? = null

    fun setFinishOnResume(finishOnResume: Boolean) {
        this.finishOnResume = finishOnResume
    }

    // Overridden methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide Recent Apps Screen
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_peer_challenge_web_view)

        progressBar = findViewById(R.id.pbPeerChallenge)

        injectDependencies()

        // With ADB on, the method returns before the view model is created and before the toolbar
        // and WebView are set up, so viewModel stays null and no page loads. onResume repeats the
        // check and dismisses the alert once ADB is off.
        if (isAdbEnabled()) {
            showDeveloperSettingsAlert()
            return
        }

        viewModel = ViewModelProviders.of(
                this,
                PeerChallengeViewModelFactory(dataManager, compositeDisposable, schedulerProvider)
        )[PeerChallengeViewModel::class.java]

        val action = intent.action

        val data: Uri?

        if (action != null && intent.action == Intent.ACTION_VIEW) {
            // Deep-link parsing runs only for a logged-in user. Otherwise the intent keeps its
            // existing extras, and url falls back to "" a few lines below if PARAM_URL is missing.
            if (viewModel?.isLoggedIn() == true) {
                try {
                    data = intent.data
                    val pathSegments = data!!.pathSegments
                    // The third path segment carries the Base64-encoded page URL
                    if (pathSegments.size > 2) {
                        // For a path such as /a/b/<encoded>/Quiz, the segments are [a, b,
                        // <encoded>, Quiz]. Index 2 is decoded into the page URL and index 3
                        // becomes the toolbar title.
                        val url = String(Base64.decode(pathSegments[2], Base64.DEFAULT))
                        // A null token replaces the placeholder with an empty string. A URL
                        // without "{hash}" is used unchanged.
                        val finalUrl = if (url.contains("{hash}")) url.replace("{hash}", viewModel?.getToken()
                                ?: "") else url
                        // Only a page on the app's own backend host is opened, so the user's token goes to no other host
                        if (ApiClient.isBackendHost(this, url)) intent.putExtra("PARAM_URL", finalUrl)
                        if (pathSegments.size > 3) {
                            intent.putExtra("PARAM_TITLE", pathSegments[3])
                        }
                    }
                } catch (e: Exception) {
                    // Errors such as null intent data or bad Base64 are only printed. Creation
                    // then continues without PARAM_URL, so the WebView is given an empty URL.
                    e.printStackTrace()
                }
            }

        } else if (!intent.hasExtra("PARAM_URL")) {
            showToast("Error loading data!!")
            finish()
            return
        }

        val title = intent.getStringExtra("PARAM_TITLE") ?: getString(R.string.app_name)
        url = intent.getStringExtra("PARAM_URL") ?: ""
        testName = intent.getStringExtra("PARAM_TEST_NAME") ?: ""

        setupToolbar(title)
        setupWebView()
    }






    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishing from the home button does not call setResult(2333), unlike onBackPressed.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setupWebView() {
        // Emits after JsBridge.attemptTestCallback asks the view model for a test link. The link
        // decides which screen opens next, and finishOnResume makes this screen close once the
        // user returns.
        viewModel?.getTestLinkLiveData()?.observe(this, object : Observer<TestLinkModel> {
            override fun onChanged(testLink: TestLinkModel) {
                val data: TestLinkModel.TestLink = testLink.testLink
                setFinishOnResume(true)
                // PRO_PROFS tests open WebTestActivity for a result. Non-native tests open
                // CMSWebviewActivity for a result. Native tests open InstructionsActivity without
                // waiting for a result, and this screen finishes at once.
                if (data.onlineTestType == QuizProvider.PRO_PROFS.value) {
                    val test = TestBaseModel()
                    test.testName = testName
                    startActivityForResult(Intent(this@PeerChallengeWebViewActivity, WebTestActivity::class.java)
                            .putExtra("PARAM_TEST", test)
                            .putExtra("PARAM_URL", data.url), 1324)
                } else {
                    // A null isNative and TriState.YES both lead to InstructionsActivity. Only a
                    // non-null value other than YES opens the CMS web view.
                    if (data.isNative != null && data.isNative != TriState.YES.value) {
                        startActivityForResult(Intent(this@PeerChallengeWebViewActivity, CMSWebviewActivity::class.java)
                                .putExtra("PARAM_CMS_URL", data.url), 101)
                    } else {
                        startActivity(Intent(this@PeerChallengeWebViewActivity, InstructionsActivity::class.java)
                                .putExtra("PARAM_TEST_ID", data.testId)
                                .putExtra("PARAM_CMS_ACT", data.cmsAccessToken))
                        finish()
                    }
                }
            }
        })

        // The emitted string is ignored. Any emission from the view model's token LiveData simply
        // closes the screen through onBackPressed.
        viewModel?.getTokenLiveData()?.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                onBackPressed()
            }
        })

        val webView = getViewById(R.id.wvPeerChallenge) as WebView
        // JavaScript must be enabled for the page to reach the "mobile" bridge.
        webView.settings.javaScriptEnabled = true
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        CookieManager.allowFileSchemeCookies()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies((getViewById(R.id.wvPeerChallenge) as WebView), true)
        }

        (getViewById(R.id.wvPeerChallenge) as WebView).webViewClient = PeerChallengeWebViewClient(progressBar)
        (getViewById(R.id.wvPeerChallenge) as WebView).webChromeClient = ConsoleChromeClient()
        (getViewById(R.id.wvPeerChallenge) as WebView).addJavascriptInterface(JsBridge(viewModel, this, organizationId, object : BackButtonListener {
            override fun onBackButtonPressed() {
                runOnUiThread { onBackPressed() }
            }
        }), "mobile")
        (getViewById(R.id.wvPeerChallenge) as WebView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        (getViewById(R.id.wvPeerChallenge) as WebView).settings.setJavaScriptCanOpenWindowsAutomatically(true)
        (getViewById(R.id.wvPeerChallenge) as WebView).settings.setAppCacheEnabled(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (getViewById(R.id.wvPeerChallenge) as WebView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // This overrides the software layer set a few lines above. The final result is a hardware
        // layer on API 19 and later, and a software layer on APIs 11 to 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (getViewById(R.id.wvPeerChallenge) as WebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.HONEYCOMB..Build.VERSION_CODES.JELLY_BEAN_MR2) {
            (getViewById(R.id.wvPeerChallenge) as WebView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        (getViewById(R.id.wvPeerChallenge) as WebView).loadUrl(url)
    }

    /**
     * Every returning result, whatever its requestCode or resultCode, sets 2333 and closes this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(2333)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so changing the developer setting while away shows or
        // hides the alert on return.
        if (isAdbEnabled()) {
            showDeveloperSettingsAlert()
        } else
            dismissAlert()

        if (finishOnResume) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        setResult(2333)
        // The result is set before super.onBackPressed so the caller receives it.
        super.onBackPressed()
        finish()
    }

    /**
     * Returns null to the base class. This screen keeps its own view model in the viewModel field
     * instead.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    companion object



    interface BackButtonListener {
        fun onBackButtonPressed()
    }

    /**
     * Forwards page console output to Logcat under the tag "MSG".
     */
    private class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d("MSG", consoleMessage.message())
            return super.onConsoleMessage(consoleMessage)
        }
    }


    /**
     * Shows the progress bar while each page loads and hides it when the page finishes.
     */
    class PeerChallengeWebViewClient(private val progressBar: ProgressBar?) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // When offline, the WebView is hidden and a fixed toast is shown. When online, the
            // toast shows the error description on API 23 and later, and generic text otherwise.
            if (!NetworkUtils.isNetworkAvailable(view.context)) {
                view.visibility = View.INVISIBLE
                Toast.makeText(view.context, "No internet connection", Toast.LENGTH_SHORT).show()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(view.context, error.description.toString(), Toast.LENGTH_SHORT).show()
                } else
                    Toast.makeText(view.context, "Error Loading!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * A link on the same host as the current page loads inside the WebView. Any other host
         * goes to the system through ACTION_VIEW. Returning true stops the WebView from navigating
         * on its own. If view.url is null, no host matches and every link opens outside. A failed
         * external launch is only printed.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val currentHost = Uri.parse(view.url ?: "").host
            if (currentHost != null && Uri.parse(url).host == currentHost) {
                view.loadUrl(url)
            } else {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }

    /**
     * Each method receives a JSON string from page script. Only clevertapEventsFire catches parse
     * or send failures.
     */
    class JsBridge(private val viewModel: PeerChallengeViewModel?, private val context: Context, private val orgId: Int, private val listener: BackButtonListener) {
        @JavascriptInterface
        fun attemptTestCallback(messageJson: String) {
            // Only batchTestId is used. The answer arrives later through the test-link LiveData
            // observed in setupWebView, not as a return value.
            val batchDetailModel = Gson().fromJson(messageJson, BatchDetailModel::class.java)
            viewModel?.fetchTestLink(batchDetailModel.batchTestId)
        }

        @JavascriptInterface
        fun onShareWhatsapp(messageJson: String) {
            val deeplinkModel = Gson().fromJson(messageJson, DeeplinkModel::class.java)
            // paramOne is shared as plain text.
            ShareUtils.getInstance().shareText(deeplinkModel.paramOne, context)
        }

        @JavascriptInterface
        fun clevertapEventsFire(messageJson: String) {
            try {
                // Gson maps untyped JSON numbers to Double. For example, {"count":3} gives the map
                // entry count=3.0 before it is sent to AnalyticsTracker.
                val eventMap = Gson().fromJson(messageJson, HashMap::class.java) as HashMap<String, Any>
                AnalyticsTracker.sendEvent(eventMap, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun backButtonPressed() {
            listener.onBackButtonPressed()
        }

        @JavascriptInterface
        fun getRefreshAccessToken() {
            // orgId is the activity's organizationId, captured when the bridge was created. A
            // resulting token emission closes the screen through the observer in setupWebView.
            viewModel?.refreshAccessToken(orgId)
        }

    }

    /**
     * Created on first use and keyed by view id, so repeated lookups of the WebView skip
     * findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A hit returns the stored view. On a miss, findViewById runs and its result is stored. A
     * stored null still counts as a miss, so that id is looked up again on the next call.
     */
    fun getViewById(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        if (viewCache!![viewId] == null) {
            val view = findViewById<View>(viewId)
            viewCache?.put(viewId, view)
            return view
        } else return viewCache?.get(viewId)
    }
}
