/*
 * Handles a tap on the single payment row: it logs an analytics event, then shares the course's
 * single payment link through ShareUtils' WhatsApp sharing.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.view.View
import co.valmera.app.data.analytics.CourseStoreAnalytics
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.utils.ShareUtils

class SinglePaymentShareClickListener(private val metaData: GetOverviewModel.MetaData,
                                      private val courseActions: CourseActionsOnShowListener) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val activity = courseActions.activity
        val hashMap: HashMap<String, String?> = HashMap()
        hashMap["ACTION"] = "Single payment share click"
        hashMap["courseId"] = activity.courseId.toString()
        hashMap["courseName"] = activity.courseName.toString()
        CourseStoreAnalytics.trackEvent(activity, hashMap)
        // When the link is null, only the event is logged and no share starts.
        metaData.singlePaymentLink?.let { ShareUtils.getInstance().shareToWhatsApp(activity, it, null) }
    }
}
