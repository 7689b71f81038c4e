/*
 * Saves the location chosen in the state dialog through the presenter, or shows an error when no
 * state has been picked; the dialog closes in both cases.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import android.widget.CheckBox

class SaveStateClickListener(private val checkBox: CheckBox,
                             private val activity: OnlineBatchDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // An empty selected state name is treated as no selection.
        if (activity.selectedState.name != "") {
            activity.apply {
                // The default flag is copied from the checkbox onto the activity before the save
                // request goes out.
                this.isDefaultState = checkBox.isChecked
                activity.presenter.saveState(activity.courseId, activity.selectedStateId, activity.selectedCityId, activity.selectedCountryId, activity.selectedLatitude, activity.selectedLongitude)
                activity.stateDialog?.dismiss()
            }
        } else {
            activity.showError("Select your state")
            activity.stateDialog?.dismiss()
        }
    }
}
