package co.valmera.app.data.analytics.facebook

import android.content.Context
import android.os.Bundle

/** Sends one app event to Facebook, with the user's ids added to its parameters. */
object FacebookHelper {

    private val eventLogger = FacebookEventLogger()

    fun logEvent(context: Context, eventName: String, params: Bundle?) {
        eventLogger.createLogger(context).logEvent(eventName, eventLogger.addUserParams(context, params ?: Bundle()))
    }
}
