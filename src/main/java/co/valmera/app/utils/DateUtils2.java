package co.valmera.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared text helpers: dates moved between formats, and push titles.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** The date written in the given SimpleDateFormat pattern. */
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * The date text in targetFormat, read from currentFormat; the text as given when it does not
     * parse.
     */
    public static String convertDateFormat(String date, String currentFormat, String targetFormat) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            Date parsed = new SimpleDateFormat(currentFormat, Locale.getDefault()).parse(date);
            return parsed == null ? date : new SimpleDateFormat(targetFormat, Locale.getDefault()).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    /** Same as {@link #convertDateFormat}. */
    public static String getDate(String date, String currentFormat, String targetFormat) {
        return convertDateFormat(date, currentFormat, targetFormat);
    }

    /** The title of a push that came without one, by its type. */
    public static String getDefaultPushTitle(String pushType) {
        if (pushType == null) {
            return "New notification";
        }
        switch (pushType) {
            case "NEW_MESSAGE":
                return "New message";
            case "BATCH_ANNOUNCEMENT":
                return "New announcement";
            case "BATCH_ATTENDANCE":
                return "Attendance marked";
            case "CLASS_FEEDBACK":
                return "Class feedback";
            case "TEST_MARKS":
                return "Test marks published";
            case "OFFLINE_PAY":
                return "Fee payment recorded";
            case "BATCH_TEST":
                return "New test";
            case "BATCH_TIMING":
                return "Batch timings changed";
            case "RESOURCE_ADDED":
                return "New study material";
            default:
                return "New notification";
        }
    }
}
