/*
 * Shared singleton that, when a bottom sheet dialog is shown, finds the Material sheet container
 * and forces its behavior to the fully expanded state.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.content.DialogInterface
import android.widget.FrameLayout
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object ExpandDialogOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The incoming dialog is cast to BottomSheetDialog, so a null or non-bottom-sheet dialog
        // makes this throw; a missing container only skips the expansion.
        val frameLayout = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = frameLayout?.let { BottomSheetBehavior.from(frameLayout) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
