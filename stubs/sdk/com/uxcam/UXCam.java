// Stand-in for the UXCam SDK (session recording), which no registry serves and whose recording and
// upload need a device and UXCam's servers: it keeps the session's key, user identity and properties
// and the events logged while a session runs, in memory, and writes each call to the log; nothing is
// recorded or sent anywhere.
package com.uxcam;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UXCam {

    private static final String TAG = "UXCam";
    private static String appKey;
    private static String userIdentity;
    private static final Map<String, Object> userProperties = new LinkedHashMap<>();
    private static final List<String> events = new ArrayList<>();

    private UXCam() {
    }

    public static synchronized void startWithKey(String key) {
        appKey = key;
        Log.d(TAG, "session started");
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
        Log.d(TAG, "user identity " + identity);
    }

    public static synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static synchronized void setUserProperty(String name, int value) {
        userProperties.put(name, value);
    }

    /** Events count only while a session runs (after startWithKey). */
    public static synchronized void logEvent(String eventName, Map<String, ?> properties) {
        if (appKey == null) return;
        events.add(eventName);
        Log.d(TAG, "event " + eventName + (properties == null ? "" : " " + properties));
    }
}
