/*
 * An activity that exists only to host one BottomSheetDialog. It reads DEEPLINK_MODEL from its
 * intent, finishes at once when paramOne is missing or empty, and otherwise puts paramOne into the
 * sheet's WebView or its text view. The dismiss listener ties the activity's life to the sheet.
 */
package co.valmera.app.ui.base

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet over the current screen (deeplink UTIL_BOTTOMSHEET and the on-hold modal):
 * DEEPLINK_MODEL's paramOne is shown, as a page when it is a web address, else as text. Closing
 * the sheet closes the screen.
 */
class BottomSheetBaseActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getParcelableExtra<DeeplinkModel>("DEEPLINK_MODEL")
        val content = model?.paramOne
        // With nothing to show, the activity closes before any sheet is built.
        if (content.isNullOrEmpty()) {
            finish()
            return
        }
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.bottom_sheet_deeplink)
        if (content.startsWith("http://") || content.startsWith("https://")) {
            sheet.findViewById<WebView>(R.id.wv_sheet)?.apply {
                visibility = View.VISIBLE
                loadUrl(content)
            }
        } else {
            sheet.findViewById<TextView>(R.id.tv_sheet_text)?.text = content
        }
        // The sheet is the only UI here, so dismissing it finishes the activity as well.
        sheet.setOnDismissListener { finish() }
        sheet.show()
    }
}
