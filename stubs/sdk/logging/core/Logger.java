// In-house logging library that the app imports (as logging.core, logging.log and util.log) and that the
// first commit doesn't hold: static v/d/i/w/e that write to android.util.Log, tagged with the calling class.
package logging.core;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void v(String message) {
        Log.v(tag(), message);
    }

    public static void d(String message) {
        Log.d(tag(), message);
    }

    public static void i(String message) {
        Log.i(tag(), message);
    }

    public static void w(String message) {
        Log.w(tag(), message);
    }

    public static void e(String message) {
        Log.e(tag(), message);
    }

    // Simple name of the class that called v/d/i/w/e (the frame two above this one).
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) return "Logger";
        String name = stack[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
