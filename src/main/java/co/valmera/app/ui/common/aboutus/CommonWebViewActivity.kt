package co.valmera.app.ui.common.aboutus

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page inside the app (PARAM_URL). PARAM_SHOW_SHARE adds a share action for the link;
 * PARAM_ENABLE_SECURE keeps the page out of screenshots.
 */
class CommonWebViewActivity : AppCompatActivity() {

    private val url: String by lazy { intent.getStringExtra(PARAM_URL) ?: "" }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(PARAM_ENABLE_SECURE, false)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (intent.getBooleanExtra(PARAM_SHOW_SHARE, false)) {
            menu.add(Menu.NONE, SHARE_ID, Menu.NONE, "Share").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == SHARE_ID) {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val PARAM_URL = "PARAM_URL"
        const val PARAM_SHOW_SHARE = "PARAM_SHOW_SHARE"
        const val PARAM_ENABLE_SECURE = "PARAM_ENABLE_SECURE"
        private const val SHARE_ID = 1
    }
}
