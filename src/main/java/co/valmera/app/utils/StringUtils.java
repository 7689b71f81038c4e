/*
 * Static helpers for checking and reshaping text: emptiness, email and percentage checks,
 * case-insensitive search, joining and inserting, durations and the current time. They also give a
 * calling code for the device's country and build the JSON body of an upload request. A static
 * block fills the country-to-code map once when the class loads, and getCountryZipCode reads it
 * with India's code as the fallback. Each time format builds its own SimpleDateFormat.
 */
package co.valmera.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import co.valmera.app.ui.common.utils.CountryCodeUtilsKt;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small text helpers the screens share.
 */
public final class StringUtils {

    /** Calling codes of the device countries the app meets, by ISO country code. */
    private static final Map<String, String> CALLING_CODES = new HashMap<>();

    static {
        // Pairs alternate country and code, so the array length must stay even; US and CA share
        // "1".
        String[] pairs = {"IN", "91", "US", "1", "CA", "1", "GB", "44", "AE", "971", "SA", "966", "QA", "974",
                "SG", "65", "AU", "61", "NP", "977", "BD", "880", "LK", "94", "PK", "92", "MY", "60"};
        // Steps by two, taking each even index as the key and the next entry as its value.
        for (int i = 0; i < pairs.length; i += 2) {
            CALLING_CODES.put(pairs[i], pairs[i + 1]);
        }
    }

    private StringUtils() {
    }

    public static boolean isTextNotEmpty(String text) {
        // Text of only whitespace counts as empty.
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        // Trims before matching, so surrounding spaces do not fail an otherwise valid address.
        return isTextNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A number from 0 to 100, e.g. "87.5". */
    public static boolean isValidPercentage(String value) {
        try {
            // A null value is caught as NullPointerException; "NaN" fails both bounds, "100.0"
            // passes and "-0.5" fails.
            double percent = Double.parseDouble(value.trim());
            return percent >= 0 && percent <= 100;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean containsIgnoreCase(String text, String part) {
        // Lower-cases with the device locale, unlike DateUtils2.matchesQuery, which uses a fixed
        // English locale.
        return text != null && part != null && text.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()));
    }

    public static String join(List<String> parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /** The text with the insertion put at the given index. */
    public static String insertAt(String text, String insertion, int index) {
        // Requires non-null text and 0 <= index <= text.length(), else substring throws.
        return text.substring(0, index) + insertion + text.substring(index);
    }

    /** Same as {@link #insertAt}. */
    public static String insert(String text, String insertion, int index) {
        return insertAt(text, insertion, index);
    }

    public static String getCurrentTime(String format) {
        // Locale.US keeps digits and names in ASCII English; the time zone is the device's.
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /** A duration in seconds as "1h 2m 5s", leaving out the leading zero parts. */
    public static String formatDuration(String seconds) {
        long total;
        try {
            // Accepts decimals and truncates them, e.g. "125.9" gives 125 and then "2m 5s".
            total = (long) Double.parseDouble(seconds);
        } catch (NumberFormatException | NullPointerException e) {
            // Null or unreadable text comes back as given.
            return seconds;
        }
        // E.g. 3725 gives 1h 2m 5s; minutes show whenever hours do, so 3605 gives "1h 0m 5s".
        long hours = total / 3600, minutes = total % 3600 / 60, secs = total % 60;
        return (hours > 0 ? hours + "h " : "") + (hours > 0 || minutes > 0 ? minutes + "m " : "") + secs + "s";
    }

    /** The calling code of the device's country, e.g. "91" in India, else India's. */
    public static String getCountryZipCode(Context context) {
        // Only an Activity is passed on; any other context is passed as null, with "IN" as the
        // default ISO code.
        String iso = CountryCodeUtilsKt.getCountryCode(context instanceof Activity ? (Activity) context : null, "IN");
        String code = CALLING_CODES.get(iso.toUpperCase(Locale.US));
        // A country missing from the map falls back to India's "91".
        return code != null ? code : CALLING_CODES.get("IN");
    }

    /** The body that asks for signed upload URLs: the files' extension and how many. */
    public static JsonObject getUploadJsonObject(String extension, int count, boolean profileUpload) {
        // E.g. ("pdf", 2, false) gives {"extension":"pdf","count":2,"isProfile":false}.
        JsonObject body = new JsonObject();
        body.addProperty("extension", extension);
        body.addProperty("count", count);
        body.addProperty("isProfile", profileUpload);
        return body;
    }
}
