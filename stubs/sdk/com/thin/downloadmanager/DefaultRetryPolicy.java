// Stand-in for ThinDownloadManager (see ThinDownloadManager): a failed download is tried once more, and
// each try waits longer for the server than the one before.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    private static final int INITIAL_TIMEOUT_MS = 5000;
    private static final int MAX_RETRIES = 1;

    /** Timeout of the given try (0 = the first): 5 s, then doubled on each retry. */
    int timeoutFor(int attempt) {
        return INITIAL_TIMEOUT_MS << attempt;
    }

    int getMaxRetries() {
        return MAX_RETRIES;
    }
}
