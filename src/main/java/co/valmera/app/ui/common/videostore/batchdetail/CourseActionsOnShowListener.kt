/*
 * Runs when the course actions dialog appears and shapes it from the activity's current metaData.
 * Each permission flag equal to 1 shows its row, and any other value hides it. The publish and
 * featured rows are labelled with the opposite of the course's present state. Each actionable row
 * gets a click listener that holds this instance so it can reach the activity. When metaData is
 * null, the views are left exactly as they were.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import co.valmera.aryains.R

class CourseActionsOnShowListener(val activity: OnlineBatchDetailActivity,
                                  private val publishView: TextView,
                                  private val editView: TextView,
                                  private val deleteView: TextView,
                                  private val featuredView: TextView,
                                  private val permissionsView: TextView,
                                  private val singlePaymentView: TextView,
                                  private val tncView: TextView): DialogInterface.OnShowListener {

    override fun onShow(p0: DialogInterface?) {
        // metaData is read at show time, so the rows follow whatever overview data the activity
        // holds at that moment.
        activity.metaData?.let { metaData ->
            publishView.visibility = if (metaData.canPublishCourse == 1) View.VISIBLE else View.GONE
            editView.visibility = if (metaData.canEditCourse == 1) View.VISIBLE else View.GONE
            deleteView.visibility = if (metaData.canDeleteCourse == 1) View.VISIBLE else View.GONE
            featuredView.visibility = if (metaData.canMarkAsFeatured == 1) View.VISIBLE else View.GONE
            permissionsView.visibility = if (metaData.canEditPermissions == 1) View.VISIBLE else View.GONE
            // These two rows depend on a string being present, not on a flag; TextUtils.isEmpty
            // counts null and "" alike, so either one hides the row.
            singlePaymentView.visibility = if(TextUtils.isEmpty(metaData.singlePaymentLink)) View.GONE else View.VISIBLE
            tncView.visibility = if(TextUtils.isEmpty(metaData.tncUrl)) View.GONE else View.VISIBLE

            publishView.apply {
                // The label names the action a tap will take. A published course (isPublished ==
                // 1) offers unpublish, and any other value, such as 0, offers publish.
                text = if (metaData.isPublished == 1) {
                    activity.getText(R.string.label_course_unpublish).toString()
                } else {
                    activity.getText(R.string.label_course_publish).toString()
                }
                setCompoundDrawablesWithIntrinsicBounds(
                        if (metaData.isPublished == 1) R.drawable.ic_unpublish_course else R.drawable.ic_publish_course
                        , 0, 0, 0)
                // The listeners get this instance rather than the activity, and reach the activity
                // through its public activity property.
                setOnClickListener(PublishToggleClickListener(metaData, this@CourseActionsOnShowListener))
            }

            featuredView.apply {
                text = if (metaData.isFeatured == 1) {
                    activity.getText(R.string.label_course_unmark_featured).toString()
                } else {
                    activity.getText(R.string.label_course_mark_featured).toString()
                }

                setCompoundDrawablesWithIntrinsicBounds(
                        if (metaData.isFeatured == 1) R.drawable.ic_unfeatured_course else R.drawable.ic_featured_course
                        , 0, 0, 0)

                // featuredView is passed along because FeaturedToggleClickListener picks its
                // analytics action by comparing this label text.
                setOnClickListener(FeaturedToggleClickListener(featuredView, metaData, this@CourseActionsOnShowListener))
            }

            deleteView.setOnClickListener(RemoveCourseClickListener(this@CourseActionsOnShowListener))

            singlePaymentView.apply {
                text = "Share Single payment link"
                setOnClickListener(SinglePaymentShareClickListener(metaData, this@CourseActionsOnShowListener))
            }
        }
    }
}
