package co.valmera.app.utils;

/**
 * init does nothing. Both log methods pass the message and arguments unchanged to c.a.a_2.
 */
public class CrashLogger {
    public static void init() {
    }

    public static void logDebug(String msg, Object... objects) {
        c.a.a_2.d(msg, objects);
    }

    public static void logError(String msg, Object... objects) {
        c.a.a_2.e(msg, objects);
    }
}
