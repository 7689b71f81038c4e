/*
 * Plays a web game from the URL in the EXT_GAME_URL intent extra inside a full-page WebView.
 * onCreate rejects a missing or empty URL with a toast and finishes. Otherwise it enables
 * JavaScript, storage, cookies including third-party ones, autoplay and mixed content before
 * loading the URL. Later navigations go through GameWebViewClient, which keeps them in the WebView
 * only while the page already shown is on an allowed host, and otherwise hands the URL to another
 * app. The WebView is destroyed with the activity.
 */
package co.valmera.app.ui.common.game

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_game_zop_webview.*
import java.net.MalformedURLException
import java.net.URL

class GameZopWebViewActivity : BaseActivity() {

    private var gameUrl: String? = null

    companion object {}

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_zop_webview)
        // setContentView runs before this check, so onDestroy can still destroy the WebView after
        // the early finish below.
        if (intent.hasExtra("EXT_GAME_URL")
            && !TextUtils.isEmpty(intent.getStringExtra("EXT_GAME_URL"))) {
            gameUrl = intent.getStringExtra("EXT_GAME_URL")
        }else {
            showToast("Invalid link")
            finish()
            return
        }
        webViewGameZop.isSoundEffectsEnabled = true

        webViewGameZop.settings.javaScriptEnabled = true

        webViewGameZop.settings.javaScriptCanOpenWindowsAutomatically = true

        webViewGameZop.settings.setGeolocationEnabled(true)

        webViewGameZop.settings.useWideViewPort = true

        webViewGameZop.settings.loadWithOverviewMode = true

        webViewGameZop.settings.allowContentAccess = true

        webViewGameZop.settings.databaseEnabled = true

        webViewGameZop.settings.loadsImagesAutomatically = true

        CookieManager.getInstance().setAcceptCookie(true)

        // Alpha 1 of 255 makes the background almost fully transparent black.
        webViewGameZop.setBackgroundColor(Color.argb(1,0,0,0))

        webViewGameZop.settings.domStorageEnabled = true

        webViewGameZop.settings.databaseEnabled = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webViewGameZop, true)
        }
        // 0 is MIXED_CONTENT_ALWAYS_ALLOW, which lets HTTPS pages load HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { webViewGameZop.settings.mixedContentMode = 0 }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webViewGameZop.settings.mediaPlaybackRequiresUserGesture = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewGameZop.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webViewGameZop.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        webViewGameZop.settings.allowFileAccess = true
        webViewGameZop.webViewClient = GameWebViewClient()
        webViewGameZop.loadUrl(gameUrl)
    }
    private class GameWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            super.shouldOverrideUrlLoading(view, url)

            var webUrl = ""
            try {
                // The decision uses the host of the page currently displayed, not that of the
                // requested url; a malformed current URL leaves the host empty, so no domain
                // matches and the link goes external.
                webUrl = URL(view?.url).host
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            // While the current page is on one of these hosts the URL loads in place; otherwise another app handles it
            if (view != null) {
                // Example: current host play.gamezop.com matches gamezop.com as a subdomain, while
                // notgamezop.com does not, because the suffix must begin with a dot.
                if (isHostOrSubdomain(webUrl, "gamezop.com") || isHostOrSubdomain(webUrl, "securegw.paytm.in") || isHostOrSubdomain(webUrl, "hdfcbank.com")) {
                    view.loadUrl(url)
                } else {
                    url?.let { openExternalIntent(view, it) }
                }
            }
            // Returning true in every case stops the WebView's own loading, so the page changes
            // only through the explicit loadUrl above.
            return true
        }

        private fun isHostOrSubdomain(host: String, domain: String): Boolean {
            return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
        }

        private fun openExternalIntent(view: WebView, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The intent is started only when some activity resolves ACTION_VIEW, which avoids
            // ActivityNotFoundException; otherwise a toast reports that no app was found.
            if (view.context.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ).size > 0
            ) {
                view.context.startActivity(intent)
            } else {
                Toast.makeText(view.context, "No application found.", Toast.LENGTH_LONG).show()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        webViewGameZop.destroy()
    }
}
