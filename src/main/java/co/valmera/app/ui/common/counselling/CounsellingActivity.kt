/*
 * Shows a fixed title and body, both taken from string resources, in the shared info-screen
 * layout. It has no presenter or view model.
 */
package co.valmera.app.ui.common.counselling

import android.os.Bundle
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_info_screen.*

/** The champions page (deeplink SCREEN_CHAMPIONS). */
class CounsellingActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_screen)
        // The synthetic view references come from activity_info_screen, so setContentView has to
        // run before they are used.
        tv_info_title.setText(R.string.counselling_title)
        tv_info_body.setText(R.string.counselling_body)
    }
}
