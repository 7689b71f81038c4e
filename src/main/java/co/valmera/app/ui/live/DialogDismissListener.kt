/*
 * Button click listener that dismisses its dialog; a null dialog throws.
 */
package co.valmera.app.ui.live

import android.content.DialogInterface

internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = dialog!!.dismiss()
}
