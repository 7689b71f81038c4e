/*
 * Handles a tap on the publish row. It logs the chosen action and closes the course dialog. It
 * then opens a confirmation dialog whose positive button asks the presenter to set the publish
 * status. The branch depends on metaData.isPublished, the same value CourseActionsOnShowListener
 * used to label the row.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import co.valmera.aryains.R
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog

class PublishToggleClickListener(private val metaData: GetOverviewModel.MetaData,
                                 private val courseActions: CourseActionsOnShowListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = courseActions.activity
        // The actions dialog closes before the confirmation opens, and the analytics event is
        // logged on the tap itself, even if the user then cancels.
        activity.courseDialog?.dismiss()
        if (metaData.isPublished == 1) {
            val hashMap: HashMap<String, String?> = HashMap()
            hashMap["ACTION"] = "Unpublish course"
            hashMap["courseId"] = activity.courseId.toString()
            hashMap["courseName"] = activity.courseName.toString()
            CourseStoreAnalytics.trackEvent(activity, hashMap)

            // If any link of this chain is null, the string template writes "null" into the
            // message.
            val courseName = activity.overViewModel?.overViewCourseModel?.details?.name
            val message = "You are about to unpublish “$courseName”. This course will remain hidden unless you re-publish it. Are you sure you want to proceed ?"
            val listener = object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(position: Int) {
                    // The request is sent only on confirmation; status 0 unpublishes the course.
                    courseActions.activity.presenter.updatePublishStatus(courseActions.activity.courseId, 0)
                }
                // Cancelling sends nothing, and the actions dialog stays closed.
                override fun onNegativeClick(position: Int) {}
            }

            val title = "Unpublish Confirmation"
            ConfirmationDialog(activity, 2, R.drawable.ic_unpublish_dialog, title, message, "UNPUBLISH", listener).show()
        } else {
            val hashMap: HashMap<String, String?> = HashMap()
            hashMap["ACTION"] = "Publish course"
            hashMap["courseId"] = activity.courseId.toString()
            hashMap["courseName"] = activity.courseName.toString()
            CourseStoreAnalytics.trackEvent(activity, hashMap)

            val courseName = activity.overViewModel?.overViewCourseModel?.details?.name
            val message = "You are about to publish “$courseName”. Are you sure you want to proceed?"
            val listener = object : ConfirmationDialog.ConfirmDialogListener {
                override fun onPositiveClick(position: Int) {
                    // Confirming sends status 1 to publish; every other value of isPublished goes
                    // through this branch.
                    courseActions.activity.presenter.updatePublishStatus(courseActions.activity.courseId, 1)
                }
                override fun onNegativeClick(position: Int) {}
            }

            val title = "Publish Confirmation"
            ConfirmationDialog(activity, 2, R.drawable.ic_publish_dialog, title, message, "PUBLISH", listener).show()
        }
    }
}
