/*
 * Holds one row of the local conversation-flags table as DbConversationFlagsDao reads and writes
 * it: a nullable row key, the conversation's id as text and the mute flag kept as an int.
 */
package co.valmera.app.data.model.chat;

/**
 * Local per-conversation flags: whether the user muted the conversation.
 */
public class DbConversationFlags {

    /**
     * Stays null until the DAO's insert writes the new row id here.
     */
    private Long id;
    private String conversationId;
    private int isMute;

    public DbConversationFlags() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getIsMute() { return isMute; }
    public void setIsMute(int isMute) { this.isMute = isMute; }
}
