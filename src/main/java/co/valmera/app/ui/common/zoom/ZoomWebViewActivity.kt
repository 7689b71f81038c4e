/*
 * Shows a meeting web page in a secure-flagged WebView and lets that page drive the screen through
 * a JavaScript bridge. The launch URL comes from the PARAM_ZOOM_URL extra, and its host is kept so
 * that bridge calls take effect only while the WebView is still on that host. The page can open a
 * link, close the screen or toggle a floating button. That button's dialog sends a pasted link to
 * ZoomViewModel, and a successful save finishes the activity. Every exit goes through
 * onBackPressed, which tears the WebView down.
 */
package co.valmera.app.ui.common.zoom

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.NetworkUtils
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_zoom_web_view.*

class ZoomWebViewActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private var zoomViewModel: ZoomViewModel? = null

    private var zoomHost: String? = null


    // On API 21 and 22 the override configuration is dropped and Unit is returned without calling
    // super; on every other level it passes straight through.
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        return if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.applyOverrideConfiguration(overrideConfiguration)
        } else {
            Unit
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_zoom_web_view)
        setupToolbar()
        // Injection must run before the factory below reads the lateinit fields, or that read
        // throws UninitializedPropertyAccessException.
        injectDependencies()
        zoomViewModel =
            ViewModelProviders.of(this, ZoomViewModelFactory(dataManager, compositeDisposable, schedulerProvider))
                .get(ZoomViewModel::class.java)

        // status is compared ignoring case, so "SUCCESS" also finishes the screen; any other
        // status only shows the message.
        zoomViewModel?.zoomResponseLiveData?.observe(this, Observer {
            showToast(it.message)
            if(it.status.equals("success",true)){
                finish()
            }
        })
        zoomViewModel?.zoomErrorLiveData?.observe(this, Observer {
            showToast(it)
        })

        // JavascriptInterface methods are invoked on a WebView background thread. Each listener
        // method therefore switches to the UI thread and checks isZoomPageLoaded before it touches
        // views or the activity.
        val zoomJsBridge = ZoomJsBridge(object : ZoomBridgeListener{
            override fun openZoomLink(url: String) {
                this@ZoomWebViewActivity.runOnUiThread {
                    if (!this@ZoomWebViewActivity.isZoomPageLoaded()) return@runOnUiThread
                    // If the package is missing, the user is told to install it and the screen
                    // closes through onBackPressed, which also destroys the WebView.
                    val isPackageInstalled: Boolean = AppUtils.isPackageInstalled("us.zoom.videomeetings", packageManager)
                    if (isPackageInstalled) {
                        web_zoom.loadUrl(url)
                    } else {
                        this@ZoomWebViewActivity.showToast("Please install Zoom App to Go Live")
                        this@ZoomWebViewActivity.onBackPressed()
                    }
                }
            }

            override fun onBackRequested() {
                this@ZoomWebViewActivity.runOnUiThread {
                    if (!this@ZoomWebViewActivity.isZoomPageLoaded()) return@runOnUiThread
                    this@ZoomWebViewActivity.onBackPressed()
                }
            }

            override fun setFabVisible(isVisible: Boolean) {
                this@ZoomWebViewActivity.runOnUiThread {
                    if (!this@ZoomWebViewActivity.isZoomPageLoaded()) return@runOnUiThread
                    if (isVisible) {
                        fab_paste_zoom_url.visibility = View.VISIBLE
                        fab_paste_zoom_url.setOnClickListener { this@ZoomWebViewActivity.showPasteUrlDialog() }
                    } else {
                        fab_paste_zoom_url.visibility = View.GONE
                    }
                }
            }
        })

        // Page scripts reach the bridge as a window property on any page loaded here; only the
        // host check in the listener limits what those calls do.
        web_zoom.addJavascriptInterface(zoomJsBridge, "mobile")

        web_zoom.webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // When offline, the WebView is hidden and a fixed message is shown. Otherwise API
                // 23 and up show the error's description, and older levels show a generic text.
                if (!NetworkUtils.isNetworkConnected(view.context)) {
                    view.visibility = View.INVISIBLE
                    Toast.makeText(view.context, "No internet connection", Toast.LENGTH_SHORT).show()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(view.context, error.description.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(view.context, "Error Loading!", Toast.LENGTH_SHORT).show()
                }

            }

            // Always returns true, so the WebView never navigates on its own. http and https links
            // are loaded here, and other schemes go to an external app only if one can handle
            // them; otherwise nothing happens.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if(URLUtil.isNetworkUrl(url)){
                    view.loadUrl(url)
                }else{
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(url))
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
                return true
            }
        }

        val webSettings: WebSettings = web_zoom.settings
        webSettings.setAppCacheEnabled(false)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        web_zoom.settings.javaScriptCanOpenWindowsAutomatically = true

        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.allowFileSchemeCookies()
        // Third-party cookie control exists only from API 21, so older levels keep the platform
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(web_zoom, true)
        }

        // Hardware layers are used from API 19 and software layers on API 11 to 18; earlier levels
        // keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_zoom.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.HONEYCOMB..Build.VERSION_CODES.JELLY_BEAN_MR2) {
            web_zoom.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // If the extra is missing or has no host, zoomHost stays null and isZoomPageLoaded always
        // returns false, so every bridge call is ignored.
        zoomHost = intent.getStringExtra("PARAM_ZOOM_URL")?.let { Uri.parse(it).host }
        web_zoom.loadUrl(intent.getStringExtra("PARAM_ZOOM_URL"))
    }

    // Hosts that differ only in letter case match. A page on any other host, or no page loaded
    // yet, gives false.
    private fun isZoomPageLoaded(): Boolean {
        val expectedHost = zoomHost ?: return false
        val currentHost = web_zoom.url?.let { Uri.parse(it).host } ?: return false
        return currentHost.equals(expectedHost, true)
    }


    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    // Exposed to the page's JavaScript under the name "mobile".
    class ZoomJsBridge(private val listener: ZoomBridgeListener) {
        /**
         * Each method only forwards to the listener; the thread switch and the host check happen
         * in the listener.
         */
        @JavascriptInterface
        fun openZoomLink(urlToLoad: String){
            listener.openZoomLink(urlToLoad)
        }

        @JavascriptInterface
        fun clickBackPressed(){
            listener.onBackRequested()
        }

        @JavascriptInterface
        fun showFabButton(isEnable: String) {
            // Only the text "0", after trimming, hides the button; "1", "false" or an empty string
            // all show it.
            if (isEnable.trim().equals("0",true)) {
                listener.setFabVisible(false)
            } else {
                listener.setFabVisible(true)

            }
        }

    }

    interface ZoomBridgeListener {
        fun openZoomLink(url: String)
        fun onBackRequested()
        fun setFabVisible(isVisible : Boolean)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Zoom Live"
        supportActionBar?.setHomeButtonEnabled(true)
    }

    // Loading about:blank replaces the page before destroy releases the WebView; nothing may use
    // web_zoom afterwards, and finish closes the activity.
    private fun releaseWebView() {
        web_zoom.clearHistory()
        web_zoom.clearCache(false)
        web_zoom.loadUrl("about:blank")
        web_zoom.onPause()
        web_zoom.removeAllViews()
        web_zoom.destroyDrawingCache()
        web_zoom.destroy()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    // Returns no BaseViewModel; ZoomViewModel is held in zoomViewModel instead.
    override fun getViewModel(): BaseViewModel? = null


    private fun showPasteUrlDialog() {
        val builder = AlertDialog.Builder(this)
        val input = EditText(this)
        input.gravity =  Gravity.CENTER
        input.hint = "Paste url here"
        input.setTextColor(ContextCompat.getColor(this, R.color.black))
        builder.setTitle("Zoom Live Link")
        builder.setView(input)
        // The dialog is not cancelable, so only Save or Cancel closes it, and both dismiss it,
        // including when the link is blank.
        builder.setCancelable(false)
        builder.setPositiveButton(
            "Save")
        { dialog, which ->
            val url = input.text.toString()
            if(url.trim().isNotEmpty()){
                // Any non-blank trimmed text is sent; the outcome arrives later through the
                // observers set in onCreate.
                zoomViewModel?.saveZoomUrl(url.trim())
            }else{
                showToast("Please enter valid link")
            }

        }
        builder.setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }

    override fun onBackPressed() {
        // super handles the back press first. releaseWebView then destroys the WebView and calls
        // finish, so the toolbar arrow, the bridge and the back key all close the screen.
        super.onBackPressed()
        releaseWebView()
    }

    companion object

}
