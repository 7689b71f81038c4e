package co.valmera.app.ui.tutor.batchdetails.resources.playvideo

import android.content.Intent
import android.os.Bundle
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.jwplayer.JWPlayerActivity

/**
 * A hosted (non-YouTube) video of a batch or a deeplink, by its media id (PARAM_VIDEO_ID): it plays
 * in the app's JW player screen, which this hands the id and its source to.
 */
class PlayVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, JWPlayerActivity::class.java)
            .putExtra("PARAM_KEY", intent.getStringExtra("PARAM_VIDEO_ID"))
            .putExtra("PARAM_SOURCE", intent.getStringExtra("PARAM_SOURCE"))
            .putExtra("PARAM_SOURCE_ID", intent.getStringExtra("PARAM_SOURCE_ID")))
        finish()
    }

    override fun getViewModel(): BaseViewModel? = null
}
