/*
 * Turns a duration string into a count of seconds by folding its colon-separated parts in base 60;
 * getMinutes divides that count down.
 */
package co.valmera.app.utils;

/**
 * A duration that the server gives as "HH:mm:ss" or in seconds, e.g. "00:02:05" or "125", in whole
 * minutes or seconds; text that is not a duration counts as 0.
 */
public final class DurationUtils {

    private DurationUtils() {
    }

    public static long getSeconds(String seconds) {
        if (seconds == null) {
            return 0;
        }
        try {
            // "HH:mm:ss" as a test's time taken is written, or plain seconds
            long total = 0;
            // Each part multiplies the total so far by 60, e.g. "01:02:05" gives (1*60+2)*60+5 =
            // 3725; fractions are truncated, and "" fails parsing and gives 0.
            for (String part : seconds.trim().split(":")) {
                total = total * 60 + (long) Double.parseDouble(part);
            }
            return total;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getMinutes(String seconds) {
        // Integer division drops leftover seconds, e.g. "00:02:05" gives 2.
        return getSeconds(seconds) / 60;
    }
}
