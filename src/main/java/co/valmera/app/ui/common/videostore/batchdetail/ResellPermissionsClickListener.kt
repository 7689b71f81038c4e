/*
 * Handles a tap on the permissions row. It closes the course dialog and, when permissions are
 * present, opens the resell permissions screen for the current course.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import android.widget.TextView
import co.valmera.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity

class ResellPermissionsClickListener(private val permissionList: ArrayList<String>,
                                     private val permissionView: TextView,
                                     private val activity: OnlineBatchDetailActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.courseDialog?.dismiss()
        // With an empty list the dialog still closes, but nothing is launched.
        if (permissionList.isNotEmpty()) {
            val courseId = activity.courseId
            val courseName = activity.overViewModel?.overViewCourseModel?.details?.name
            val launcher =
                    courseName?.let {
                        CourseResellPermissionsActivity.ResellPermissionsLauncher.createIntent(activity,
                                courseId, it, "", permissionList, 1)
                    }

            // The result comes back to the activity's onActivityResult under this request code.
            activity.startActivityForResult(launcher, 12323)
        }
    }
}
