/*
 * Sets up an AlertDialog entirely in its initializer from the constructor's values, and wraps each
 * button's click so the listener receives the type given at construction.
 */
package co.valmera.app.ui.common.utils.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with an icon, a title, a message and one button; with showNegative it also shows
 * negativeText as a second button. The listener hears which was pressed, with the caller's type.
 */
class InfoDialog(context: Context, private val type: Int, icon: Int, title: String?, message: String?,
                 positiveText: String?, private val listener: Listener?, showNegative: Boolean,
                 negativeText: String?) : AlertDialog(context) {

    interface Listener {
        fun onPositiveClick(type: Int)
        fun onNegativeClick(type: Int)
    }

    init {
        setIcon(icon)
        setTitle(title)
        setMessage(message)
        // AlertDialog closes after a button click; a null listener is skipped through the safe
        // call.
        setButton(DialogInterface.BUTTON_POSITIVE, positiveText) { _, _ -> listener?.onPositiveClick(type) }
        if (showNegative) {
            // Without showNegative no second button is added, so onNegativeClick is never called.
            setButton(DialogInterface.BUTTON_NEGATIVE, negativeText) { _, _ -> listener?.onNegativeClick(type) }
        }
    }
}
