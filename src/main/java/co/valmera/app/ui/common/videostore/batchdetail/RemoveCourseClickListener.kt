/*
 * Handles a tap on the delete row. It logs the action, closes the course dialog, and shows a
 * remove confirmation. Removal itself happens only through RemoveCourseConfirmListener.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import co.valmera.aryains.R
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog

class RemoveCourseClickListener(val courseActions: CourseActionsOnShowListener):
        View.OnClickListener {

    override fun onClick(p0: View?) {
        val activity = courseActions.activity
        // The event is recorded before the user confirms, so cancelled removals are logged too.
        val hashMap: HashMap<String, String?> = HashMap()
        hashMap["ACTION"] = "Remove course"
        hashMap["courseId"] = activity.courseId.toString()
        hashMap["courseName"] = activity.courseName.toString()
        CourseStoreAnalytics.trackEvent(activity, hashMap)

        activity.courseDialog?.dismiss()
        val courseName = activity.overViewModel?.overViewCourseModel?.details?.name
        val message = "You are about to remove “$courseName”. All the data will be deleted forever. Are you sure you want to proceed ?"
        val title = "Remove Confirmation"
        // This listener passes itself in, and the confirm listener reaches the activity through
        // its public courseActions property.
        ConfirmationDialog(activity, 2, R.drawable.ic_delete_dialog, title, message, "REMOVE", RemoveCourseConfirmListener(this)).show()
    }
}
