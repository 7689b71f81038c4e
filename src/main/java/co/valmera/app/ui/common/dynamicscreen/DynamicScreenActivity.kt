/*
 * Shows a page built entirely from intent extras in the shared info-screen layout. When an extra
 * is missing, it uses a resource title and an empty body instead.
 */
package co.valmera.app.ui.common.dynamicscreen

import android.os.Bundle
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_info_screen.*

/**
 * A page the deeplink SCREEN_DYNAMIC describes: EXTRA_PARAM_ONE is its title and EXTRA_PARAM_TWO
 * its text.
 */
class DynamicScreenActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_screen)
        // A missing title extra falls back to the string resource, so the title is never blank
        // because of an absent extra.
        tv_info_title.text = intent.getStringExtra("EXTRA_PARAM_ONE") ?: getString(R.string.dynamic_screen_title)
        // A missing body extra leaves the body empty.
        tv_info_body.text = intent.getStringExtra("EXTRA_PARAM_TWO") ?: ""
    }
}
