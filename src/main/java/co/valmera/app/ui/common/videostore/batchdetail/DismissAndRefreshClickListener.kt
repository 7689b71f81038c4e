/*
 * On a click, dismisses the given bottom sheet first and then asks the activity to reload its
 * data.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissAndRefreshClickListener(private val bottomSheetDialog: BottomSheetDialog, private val activity: OnlineBatchDetailActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        bottomSheetDialog.dismiss()
        activity.refreshData()
    }
}
