package co.valmera.app.data.analytics

import android.content.Context
import co.valmera.app.data.analytics2.UxCamTracker

/**
 * The screens' event tracker, under the forms they call it by (`tracker.track`, `instance.track`,
 * `logEvent`, `trackEvent`): each event is named by its "ACTION" property and logged to UXCam with
 * its properties.
 */
object AnalyticsTracker5 {

    private val uxCam = UxCamTracker()

    val tracker get() = this
    val instance get() = this

    fun track(context: Context, props: Map<String, Any>) {
        uxCam.logEvent(props["ACTION"]?.toString() ?: "event", HashMap(props))
    }

    fun logEvent(context: Context, props: Map<String, Any>) = track(context, props)

    fun trackEvent(context: Context, props: Map<String, Any>) = track(context, props)
}
