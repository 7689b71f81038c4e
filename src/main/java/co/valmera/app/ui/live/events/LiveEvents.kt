/*
 * Declares the event types carried on the live class's event bus; each is a plain holder, and
 * subscribers tell them apart by type checks, as MessageFragment does for ChatMessageEvent.
 */
package co.valmera.app.ui.live.events

import co.valmera.app.ui.live.model.ChatMessage
import io.agora.rtm.RemoteInvitation

/** What happens in a live class: posted on the chat manager's [EventBus], read by the live screens. */
open class LiveEvent

class AttendeeCountEvent(val count: Int) : LiveEvent()

class ChatMessageEvent(val message: ChatMessage) : LiveEvent()

/** state is one of CONNECTED, CONNECTING, DISCONNECTED, RECONNECTING, ABORTED. */
class ConnectionStateEvent(val state: String) : LiveEvent()

/**
 * errorMessage only returns message under another name.
 */
class ErrorEvent(val message: String?) : LiveEvent() {
    val errorMessage: String? get() = message
}

class HandRaisedEvent(val uid: String) : LiveEvent()

class MuteToggledEvent(val uid: String) : LiveEvent()

class ParticipantJoinedEvent(val participants: List<String>) : LiveEvent()

/**
 * Carries the possibly null invitation rather than a uid.
 */
class ParticipantLeftEvent(val invitation: RemoteInvitation?) : LiveEvent()

class ParticipantUpdatedEvent(val uid: String) : LiveEvent()

class RaiseHandAcceptedEvent : LiveEvent()

class RaiseHandEndedEvent(val userId: String?) : LiveEvent()

class ReconnectEvent : LiveEvent()

class RefreshRequestedEvent : LiveEvent()

class SessionEndedEvent : LiveEvent()

class UserEvent(val userId: Int?) : LiveEvent()

class UserOfflineEvent(val type: Int) : LiveEvent()
