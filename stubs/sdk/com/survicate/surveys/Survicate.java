// Stand-in for the Survicate SDK (in-app surveys), which no registry serves and whose surveys come from
// Survicate's servers: it keeps the screen the user is on and the events invoked, which is what would
// decide when a survey shows, and writes them to the log; no survey is fetched or shown.
package com.survicate.surveys;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Survicate {

    private static final String TAG = "Survicate";
    private static String currentScreen;
    private static final List<String> invokedEvents = new ArrayList<>();

    private Survicate() {
    }

    public static synchronized void enterScreen(String screenKey) {
        currentScreen = screenKey;
        Log.d(TAG, "screen " + screenKey);
    }

    public static synchronized void invokeEvent(String eventName) {
        invokedEvents.add(eventName);
        Log.d(TAG, "event " + eventName + " on screen " + currentScreen);
    }
}
