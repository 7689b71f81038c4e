/*
 * Picks the row layout for ConversationAdapter and says whether the adapter binds more than
 * picture and name: the full variant binds everything, and the compact one keeps the base answer
 * of false.
 */
package co.valmera.app.ui.common.chatV2;

import co.valmera.aryains.R;

/**
 * How a ConversationAdapter draws its rows: in full (picture, name, last message, time, unread
 * count, online dot) or compact (picture and name, for a horizontal strip).
 */
public abstract class ConversationItemType {

    public abstract int getLayout();

    /**
     * The default for subclasses that do not override it, as the compact one does not.
     */
    public boolean isFull() {
        return false;
    }

    public static class ConversationItemFull extends ConversationItemType {
        @Override
        public int getLayout() {
            return R.layout.item_conversation;
        }

        @Override
        public boolean isFull() {
            return true;
        }
    }

    public static class ConversationItemCompact extends ConversationItemType {
        @Override
        public int getLayout() {
            return R.layout.item_conversation_compact;
        }
    }
}
