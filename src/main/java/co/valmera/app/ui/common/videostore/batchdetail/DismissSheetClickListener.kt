/*
 * Click listener that dismisses the BottomSheetDialog it was built with, whichever view is
 * clicked.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissSheetClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
