/*
 * Shows one web page, passed in by URL, in a locked-down WebView that keeps no storage or cookies
 * before or after the session. Launcher.createIntent writes the PARAM_URL and PARAM_IS_TUTOR
 * extras, which onCreate reads to choose the exit message and decide whether setUpWebView runs at
 * all. When a page asks for camera or microphone, onPermissionRequest keeps the request in
 * pendingPermissionRequest, so that onPermissionsGranted can grant it after the runtime request
 * with code 1 returns. Pressing back and refusing permissions both lead to the same exit dialog.
 * onDestroy wipes web data and destroys the WebView.
 */
package co.valmera.app.ui.common.freeLiveWebview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R

class FreeLiveWebViewActivity : BaseActivity() {
    private lateinit var webView: WebView
    private var exitMessage = ""
    private var isTutor = false
    /**
     * Assigned only inside onPermissionRequest on Lollipop and later, so onPermissionsGranted can
     * read it only after a page has asked for media.
     */
    private lateinit var pendingPermissionRequest: PermissionRequest

    @JavascriptInterface
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_webview_v2)
        // Clears storage and cookies before anything loads, so no earlier session state reaches
        // the page; clearWebViewData repeats this on destroy.
        WebStorage.getInstance().deleteAllData()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        if (isAdbEnabled) {
            showDeveloperSettingsAlert()
        } else {
            dismissAlert()
        }
        // The !! requires an extras bundle to be present, while a missing PARAM_IS_TUTOR key
        // simply reads as false.
        isTutor = intent.extras!!.getBoolean("PARAM_IS_TUTOR")
        exitMessage = if (isTutor) {
            resources.getString(R.string.tutor_exit_message)
        } else {
            resources.getString(R.string.student_exit_message)
        }
        // With a missing or empty URL the activity finishes before setUpWebView, so webView stays
        // uninitialized; clearWebViewData checks for that.
        if (!intent.hasExtra("PARAM_URL") || TextUtils.isEmpty(intent.getStringExtra("PARAM_URL"))) {
            showToast("Error Loading \n Please try again")
            finish()
        } else {
            setUpWebView();
        }
    }

    fun setUpWebView() {
        webView = findViewById(R.id.webView)
        webView.webViewClient = UrlInterceptClient()
        webView.settings.setJavaScriptEnabled(true)
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setDomStorageEnabled(true)
        webView.settings.setDatabaseEnabled(true)
        webView.settings.setLoadWithOverviewMode(true)
        webView.settings.setUseWideViewPort(true)
        // This replaces the whole user agent with a fixed string.
        webView.settings.setUserAgentString("Android WebView")
        webView.settings.setBuiltInZoomControls(true)
        // Because supportZoom is false, the page cannot be zoomed even though built-in zoom
        // controls are switched on.
        webView.settings.setSupportZoom(false)
        webView.settings.setAllowFileAccess(false)
        // Lets the page start audio and video without a tap.
        webView.settings.setMediaPlaybackRequiresUserGesture(false)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.setAppCacheEnabled(false)
        webView.settings.setAllowContentAccess(true)
        // LOAD_NO_CACHE always fetches from the network and never uses cached copies.
        webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("NewApi")
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Grant right away when the app already holds both permissions,
                    // otherwise ask for them and grant once the result arrives.
                    if (hasPermission(Manifest.permission.CAMERA)
                        && hasPermission(Manifest.permission.RECORD_AUDIO)
                    ) {
                        request.grant(request.resources)
                    } else {
                        // Request code 1 must match the branch in onPermissionsGranted, which
                        // grants the stored request.
                        requestPermissions(1, *AppUtils.parseStrings(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
                    }
                    // Stored in both branches, but only the permission-result path reads it again.
                    pendingPermissionRequest = request
                }
            }
        }
        webView.loadUrl(intent.getStringExtra("PARAM_URL"))
    }

    private class UrlInterceptClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // intent:// links cannot be shown in the WebView; load their browser fallback instead
            if (url.startsWith("intent://")) {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                if (intent != null) {
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    // Only an http or https fallback is followed; any other scheme falls through
                    // to return false.
                    if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                        view.loadUrl(fallbackUrl)
                        return true
                    }
                }
            }
            return false
        }


        override fun onPageFinished(view: WebView?, url: String?) {}

        private fun isWebUrl(url: String): Boolean {
            val scheme = android.net.Uri.parse(url).scheme ?: return false
            return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
        }
    }

    /**
     * Skipped while finishing; the dialog cannot be cancelled, so only OK (which finishes) or
     * CANCEL (which just dismisses) closes it.
     */
    private fun showExitDialog(message: String) {
        if (!isFinishing) {
            AlertDialog.Builder(this).setCancelable(false).setMessage(message)
                .setPositiveButton("OK") { dialog, which -> finish() }
                .setNegativeButton("CANCEL", DismissListener.INSTANCE).create().show()
        }
    }

    /**
     * Holds no state, so one shared INSTANCE serves every dialog.
     */
    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val INSTANCE = DismissListener()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, granted: Boolean) {
        super.onPermissionsGranted(requestCode, granted)
        // A denial sends the user to the exit dialog through onBackPressed, rather than leaving
        // the page without media.
        if (granted) {
            when (requestCode) {
                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pendingPermissionRequest.grant(pendingPermissionRequest.resources)
                    }
                }
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Back never moves through WebView history; it always asks before leaving.
     */
    override fun onBackPressed() {
        showExitDialog(exitMessage)
    }


    /**
     * Runs the same isAdbEnabled check as onCreate, so the alert state is refreshed every time the
     * activity returns.
     */
    override fun onResume() {
        super.onResume()
        if (isAdbEnabled){
            showDeveloperSettingsAlert()
        } else {
            dismissAlert()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so that the WebView is torn down while the activity still
        // exists.
        clearWebViewData()
        super.onDestroy()
    }

    private fun clearWebViewData() {
        WebStorage.getInstance().deleteAllData()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        // The WebView is only set up when a URL was passed in
        if (!::webView.isInitialized) {
            return
        }
        // The page is blanked and all state is cleared before destroy, which must come last; the
        // WebView cannot be used after it.
        webView.loadUrl("about:blank")
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.clearSslPreferences()
        webView.onPause()
        webView.removeAllViews()
        webView.destroy()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }


    companion object Launcher {

        /**
         * The extra keys must match the strings that onCreate reads.
         */
        fun createIntent(context: Context, url: String, isTutor: Boolean): Intent {
            return Intent(context, FreeLiveWebViewActivity::class.java).putExtra(
                "PARAM_URL",
                url
            ).putExtra("PARAM_IS_TUTOR", isTutor)
        }
    }
}
