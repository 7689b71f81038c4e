/*
 * One shared instance opens the help center through the help library's global client rather than
 * through the given activity.
 */
package co.valmera.app.utils;

import android.app.Activity;

import io.intercom.android.sdk.Intercom;

/**
 * Opens the app's help: the help center of the in-app help chat.
 */
public final class HelpUtils {

    private static final HelpUtils INSTANCE = new HelpUtils();

    private HelpUtils() {
    }

    public static HelpUtils getInstance() {
        return INSTANCE;
    }

    public void openHelp(Activity activity) {
        Intercom.client().displayHelpCenter();
    }
}
