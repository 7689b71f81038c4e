/*
 * Collects user and organisation attributes into a map for analytics, reading org id and code from
 * string resources and the rest from shared preferences, and forwards survey events to Survicate.
 * getUserProperties builds a fresh map on every call, so each caller sees the values stored at
 * that moment.
 */
package co.valmera.app.data.analytics

import android.content.Context

import co.valmera.aryains.R
import co.valmera.app.ui.common.utils.ViewUtils

import com.survicate.surveys.Survicate

/**
 * Builds analytics user properties from the "valmera_pref" store and the org string resources.
 */
object AnalyticsHelper {

    fun getUserProperties(ctx: Context): HashMap<String, Any> {

        val preferences =
            ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)

        val userProperties = HashMap<String, Any>()

        userProperties["ORG ID"] = ctx.resources.getString(R.string.valmera_org_id)
        userProperties["ORG CODE"] = ctx.resources.getString(R.string.valmera_org_code)
        // Missing int preferences fall back to -1, so USER TYPE, PREMIUM STATUS and SIGNED UP
        // COUNT are always present.
        userProperties["USER TYPE"] =
            preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
        userProperties["PREMIUM STATUS"] =
            preferences.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1)
        // Null dates become empty strings because the map only accepts non-null values.
        userProperties["ORG CREATED DATE"] =
            preferences.getString("PREF_KEY_ORG_CREATED_DATE", null) ?: ""
        userProperties["USER CREATED DATE"] =
            preferences.getString("PREF_KEY_USER_CREATED_DATE", null) ?: ""
        userProperties["APP USAGE START DATE"] =
            preferences.getString("PREF_KEY_APP_USAGE_START_DATE", null) ?: ""
        userProperties["SIGNED UP COUNT"] =
            preferences.getInt("PREF_KEY_SIGNED_UP_COUNT", -1)

        val userId = preferences.getInt("PREF_KEY_CURRENT_USER_ID", -1)

        // USER ID is added only when ViewUtils.isGuestUser returns false for the stored type,
        // giving 9 keys instead of 8.
        if (!ViewUtils.isGuestUser(preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))) {
            userProperties["USER ID"] = userId
        }

        return userProperties
    }

    fun trackSurveyEvent(eventName: String) {
        Survicate.invokeEvent(eventName)
    }
}
