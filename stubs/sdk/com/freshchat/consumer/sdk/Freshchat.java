// Stand-in for the Freshchat SDK (support chat and FAQs), which no registry serves and whose
// conversations and FAQs live on Freshchat's servers: it recognises Freshchat's pushes and keeps them
// as unread support messages, and records which conversations or FAQ categories the app asked to show
// (in memory and in the log); nothing is fetched, shown or sent.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Freshchat {

    private static final String TAG = "Freshchat";
    private static final List<Map<String, String>> unreadMessages = new ArrayList<>();
    private static Object lastShown;

    private Freshchat() {
    }

    /** A push is Freshchat's when its data names Freshchat as its source. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        String source = message == null ? null : message.getData().get("source");
        return source != null && source.toLowerCase().startsWith("freshchat");
    }

    public static synchronized void handleFcmMessage(Context context, RemoteMessage message) {
        if (!isFreshchatNotification(message)) return;
        // The message is only kept; unlike the Freshchat SDK, no notification is shown for it.
        unreadMessages.add(message.getData());
        Log.d(TAG, "support message received, unread: " + unreadMessages.size());
    }

    /** Opening the conversations marks the support messages read. */
    public static synchronized void showConversations(Context context, ConversationOptions options) {
        // No screen is opened, unlike the Freshchat SDK, which starts its conversation screen;
        // only the options are kept and the unread messages cleared.
        lastShown = options;
        unreadMessages.clear();
        Log.d(TAG, "conversations " + options.getTags() + " (" + options.getTitle() + ")");
    }

    public static synchronized void showFAQs(Context context, FaqOptions options) {
        // No FAQ screen is opened, unlike the Freshchat SDK; only the options are kept.
        lastShown = options;
        Log.d(TAG, "FAQs " + options.getFilterType() + " " + options.getTags() + " (" + options.getTitle() + ")");
    }
}
