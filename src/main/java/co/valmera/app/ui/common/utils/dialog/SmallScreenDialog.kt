/*
 * Loads paramOne's image into a dialog with no title and a close text. The image becomes tappable
 * only when paramTwo parses as a link; a tap closes the dialog and routes that link.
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
 * The small counterpart of FullScreenActivity (deeplink UTIL_SMALL_SCREEN): paramOne's image in a
 * dialog; paramTwo, "SCREEN[,paramOne[,paramTwo]]", is what a tap on the image opens.
 */
class SmallScreenDialog(context: Context, private val deeplinkModel: DeeplinkModel) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_small_screen)
        val image = findViewById<ImageView>(R.id.iv_small_screen)
        ViewUtils.loadImageWithResource(image, deeplinkModel.paramOne, R.drawable.splash_background)
        findViewById<TextView>(R.id.tv_small_screen_close).setOnClickListener { dismiss() }
        // Splits paramTwo on commas and accepts at most three parts with a non-blank first;
        // otherwise onCreate returns early and the image is not clickable. "SCREEN,a" gives screen
        // SCREEN, paramOne a and paramTwo null, while "A,b,c,d" is rejected.
        val target = deeplinkModel.paramTwo?.split(",")?.takeIf { it.isNotEmpty() && it.size <= 3 && it[0].isNotBlank() } ?: return
        image.setOnClickListener {
            val link = DeeplinkModel().apply {
                screen = target[0]
                paramOne = target.getOrNull(1)
                paramTwo = target.getOrNull(2)
            }
            dismiss()
            DeeplinkRouter.performDeeplinkAction(context, link)
        }
    }
}
