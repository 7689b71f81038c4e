/*
 * Builds chat events from a name, a source and a conversation id, and hands them to
 * sendAnalyticsEvent. The constants give callers the event names and sources to pass in. logEvent,
 * sendEvent and the four-argument trackEvent all end in the same call.
 */
package co.valmera.app.data.analytics

import android.content.Context

/**
 * Chat and messaging events: each is sent with the user's properties, plus the source and the
 * conversation it concerns when the caller knows them.
 */
object ChatAnalytics {

    const val startConversationEvent = "START_CONVERSATION"
    const val studentGroupsEvent = "STUDENT_GROUPS"
    const val groupChatEvent = "GROUP_CHAT"
    const val tutorGroupChatEvent = "TUTOR_GROUP_CHAT"
    const val broadcastEvent = "BROADCAST"
    const val announcementEvent = "ANNOUNCEMENT"

    val chatCreateSource = "CHAT_CREATE"
    val groupSource = "CHAT_OPEN"

    fun getTutorEventName() = "TUTOR_GROUP_CREATED"

    fun getOtherEventName() = "GROUP_CREATED"

    fun logEvent(context: Context, eventName: String, source: Any?) =
        trackEvent(context, eventName, source, null)

    fun sendEvent(context: Context, eventName: String, source: Any?, conversationId: Any?) =
        trackEvent(context, eventName, source, conversationId)

    fun trackEvent(context: Context, eventName: String, source: Any?, conversationId: Any?) {
        // Both keys are always in the map. A missing source or conversation id goes in as a null
        // value rather than being left out.
        sendAnalyticsEvent(context, eventName, mapOf("SOURCE" to source, "CONVERSATION ID" to conversationId))
    }

    /** Properties that name their event under "ACTION". */
    fun trackEvent(properties: Map<String, Any?>, context: Context) =
        AnalyticsTracker.sendEvent(properties, context)
}
