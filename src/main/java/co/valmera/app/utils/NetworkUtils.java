/*
 * Reads the active network from the system connectivity service and reports whether it is
 * connected or still connecting.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so true does not promise that
        // data can flow yet; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /** Same as {@link #isNetworkConnected}. */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
