/*
 * Keeps one shared instance holding an application context, which with, init or setContext store,
 * and trackEvent reads it to look up the analytics client before each event. The screen helpers
 * and trackEnquiryAdded store their own context first through with, so they work in any call
 * order. A bare trackEvent before any context was stored sends nothing. The push checks never
 * touch the stored context: they copy the message's data into a Bundle and ask the client's static
 * check whether it marks the push as its own.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The app's door to its analytics client (CleverTap): events with properties, and the test of
 * whether a push message came from it.
 */
public final class AnalyticsTracker {

    /**
     * Created eagerly when the class loads, so every caller shares the one stored context.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Holds the application context rather than the caller's, so a passed Activity is not kept by
     * this field; the last call to with wins.
     */
    private Context context;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** The context that the next events are sent with. */
    public AnalyticsTracker with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /** The analytics client, or null when the app has no account for it. */
    public CleverTapAPI getAnalyticsClient(Context context) {
        // Not cached: every event and flush asks the library again, always with the application
        // context.
        return CleverTapAPI.getDefaultInstance(context.getApplicationContext());
    }

    /** Same as {@link #with}. */
    public AnalyticsTracker init(Context context) {
        return with(context);
    }

    /** Same as {@link #with}. */
    public AnalyticsTracker setContext(Context context) {
        return with(context);
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        // With no stored context there is no event; a null client also drops the event without any
        // error.
        CleverTapAPI client = context != null ? getAnalyticsClient(context) : null;
        if (client != null) {
            client.pushEvent(eventName, properties);
        }
    }

    /** A screen's visit, named by its class. */
    public void trackScreen(Context context) {
        // The screen name is the runtime class's simple name, e.g. an activity class LoginActivity
        // sends screen "LoginActivity"; the cast to Object makes the singleton map a Map<String,
        // Object>.
        with(context).trackEvent("Screen Viewed", java.util.Collections.singletonMap("screen", (Object) context.getClass().getSimpleName()));
    }

    /** Same as {@link #trackScreen}. */
    public void track(Context context) {
        trackScreen(context);
    }

    /** Same as {@link #trackScreen}. */
    public void trackUser(Context context) {
        trackScreen(context);
    }

    /** Same as {@link #trackScreen}. */
    public void register(Context context) {
        trackScreen(context);
    }

    /** Sends the events queued so far now. */
    public void sendPending(Context context) {
        // Uses the given context directly, not the stored one, so it works even before with was
        // ever called.
        CleverTapAPI client = getAnalyticsClient(context);
        if (client != null) {
            client.flush();
        }
    }

    /** Same as {@link #getAnalyticsClient}. */
    public CleverTapAPI getUser(Context context) {
        return getAnalyticsClient(context);
    }

    public void trackEnquiryAdded(Context context) {
        // Sent with no properties at all.
        with(context).trackEvent("Enquiry Added", null);
    }

    public boolean isCleverTapPush(RemoteMessage remoteMessage) {
        // Goes through getPushExtras, so only the message's data payload is examined, not its
        // notification part.
        return CleverTapAPI.getNotificationInfo(getPushExtras(remoteMessage)).fromCleverTap;
    }

    /** The message's data as the Bundle that the analytics client renders. */
    public Bundle getPushExtras(RemoteMessage remoteMessage) {
        Bundle extras = new Bundle();
        // Every data entry is copied as a string under its own key, so the client sees the payload
        // as sent.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        return extras;
    }
}
