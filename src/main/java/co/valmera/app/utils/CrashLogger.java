package co.valmera.app.utils;

/**
 * init does nothing. Both log methods pass the message and arguments unchanged to Timber.
 */
public class CrashLogger {
    public static void init() {
    }

    public static void logDebug(String msg, Object... objects) {
        timber.log.Timber.d(msg, objects);
    }

    public static void logError(String msg, Object... objects) {
        timber.log.Timber.e(msg, objects);
    }

    /** Same as {@link #logDebug}. */
    public static void d(String msg, Object... objects) {
        logDebug(msg, objects);
    }

    /** Same as {@link #logError}. */
    public static void e(String msg, Object... objects) {
        logError(msg, objects);
    }

    /** Same as {@link #logDebug}. */
    public static void log(String msg, Object... objects) {
        logDebug(msg, objects);
    }
}
