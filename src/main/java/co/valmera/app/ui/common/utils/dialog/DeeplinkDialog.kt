/*
 * Shows an image from the deeplink model in a dialog with no title and a close text. A tap on the
 * image closes the dialog and hands DeeplinkRouter a new model that carries only the original's
 * screen.
 */
package co.valmera.app.ui.common.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

/**
 * An upsell dialog: the deeplink's banner (paramOne) in a dialog; a tap on it opens the deeplink's
 * own screen.
 */
class DeeplinkDialog(context: Context, private val deeplinkModel: DeeplinkModel) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_small_screen)
        val image = findViewById<ImageView>(R.id.iv_small_screen)
        ViewUtils.loadImageWithResource(image, deeplinkModel.paramOne, R.drawable.splash_background)
        findViewById<TextView>(R.id.tv_small_screen_close).setOnClickListener { dismiss() }
        image.setOnClickListener {
            dismiss()
            // Only screen is copied, so paramOne, used here for the image, does not reach the
            // opened screen.
            DeeplinkRouter.performDeeplinkAction(context, DeeplinkModel().apply { screen = deeplinkModel.screen })
        }
    }
}
