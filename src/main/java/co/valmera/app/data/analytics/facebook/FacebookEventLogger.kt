/*
 * Sends Facebook app events, stamping each one with the stored user id, user type and org id
 * before logging.
 */
package co.valmera.app.data.analytics.facebook

import android.content.Context
import android.os.Bundle

import co.valmera.aryains.R

import com.facebook.appevents.AppEventsLogger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FacebookEventLogger @Inject constructor() {

    companion object {
        /** The shared instance, for callers outside the graph. */
        @JvmField
        val INSTANCE = FacebookEventLogger()
    }

    /** One app event, with the user's ids added to its parameters. */
    fun logEvent(context: Context, eventName: String, params: Bundle?) {
        // A null params gets a fresh Bundle; otherwise the caller's Bundle is changed in place,
        // and a new AppEventsLogger is created on every call.
        createLogger(context).logEvent(eventName, addUserParams(context, params ?: Bundle()))
    }

    fun createLogger(context: Context): AppEventsLogger{
        return AppEventsLogger.newLogger(context)
    }

    /**
     * Writes over any userId, userType or orgId keys already in params, using -1 for ids that are
     * not stored.
     */
    fun addUserParams(context: Context, params: Bundle): Bundle{
        val preferences = context.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)

        params.putInt("userId", preferences.getInt("PREF_KEY_CURRENT_USER_ID", -1))
        params.putInt("userType", preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))
        params.putString("orgId", context.resources.getString(R.string.valmera_org_id))
        return params
    }
}
