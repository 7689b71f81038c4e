/*
 * Handles a tap on the featured row: logs an analytics event, closes the course dialog, and asks
 * the presenter to flip the course's featured status.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import android.widget.TextView
import co.valmera.aryains.R
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.videostore.overview.GetOverviewModel

class FeaturedToggleClickListener(private val featuredView: TextView,
                                  private val metaData: GetOverviewModel.MetaData,
                                  private val courseActions: CourseActionsOnShowListener) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val activity = courseActions.activity
        // The event is chosen from the row's label. The unmark text is set only when isFeatured ==
        // 1, so any other label logs "Mark as featured".
        if (featuredView.text == activity.getText(R.string.label_course_unmark_featured).toString()) {
            val hashMap: HashMap<String, String?> = HashMap()
            hashMap["ACTION"] = "Unmark as featured"
            hashMap["courseId"] = activity.courseId.toString()
            hashMap["courseName"] = activity.courseName.toString()
            CourseStoreAnalytics.trackEvent(activity, hashMap)
        } else {
            val hashMap: HashMap<String, String?> = HashMap()
            hashMap["ACTION"] = "Mark as featured"
            hashMap["courseId"] = activity.courseId.toString()
            hashMap["courseName"] = activity.courseName.toString()
            CourseStoreAnalytics.trackEvent(activity, hashMap)
        }
        activity.courseDialog?.dismiss()
        // 1 - isFeatured flips the flag: 1 becomes 0 (unmark) and 0 becomes 1 (mark).
        activity.presenter.updateFeaturedStatus(activity.courseId, 1 - metaData.isFeatured)
    }
}
