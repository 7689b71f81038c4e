/*
 * Expands a specific bottom sheet dialog when it is shown. That dialog is supplied at construction
 * and the callback argument is ignored, so no cast is needed.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.content.DialogInterface
import android.view.View
import co.valmera.aryains.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandSheetOnShowListener(private val bottomSheetDialog: BottomSheetDialog) : DialogInterface.OnShowListener {

    override fun onShow(p0: DialogInterface?) {
        // If the Material sheet container is not found, behavior stays null and the sheet keeps
        // its default state.
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
