/*
 * An immutable message holding the new conversation's numeric id. Implementing BaseSocketEvent
 * lets it be posted wherever a BaseSocketEvent is accepted, and subscribers read the id with
 * getConversationId.
 */
package co.valmera.app.utils.events;

import co.valmera.app.data.model.chatV2.events.BaseSocketEvent;

/**
 * Sent on the app's socket bus when the user has created a group conversation; the chats list
 * reloads and opens it.
 */
public class ConversationCreatedEvent implements BaseSocketEvent {
    private final int conversationId;

    public ConversationCreatedEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
