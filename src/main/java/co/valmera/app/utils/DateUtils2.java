/*
 * Parses and formats the API's date text, and turns durations, phone numbers, tags, counts and
 * amounts into display text; it also picks push titles. Most parsing goes through parseDate, which
 * builds an English-locale SimpleDateFormat per call through dateFormat and switches it to UTC
 * when the pattern holds a literal 'Z'. The string-to-string converters then format the parsed
 * date again and hand the input back unchanged on failure. convertDateFormat differs: it uses the
 * default locale and the device time zone. Many methods are plain aliases, and several pass work
 * on to StringUtils and DurationUtils.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared text helpers: dates moved between formats, and push titles.
 */
public final class DateUtils2 {

    /**
     * Not instantiable; every member is static.
     */
    private DateUtils2() {
    }

    /**
     * The date text in targetFormat, read from currentFormat; the text as given when it does not
     * parse.
     */
    public static String convertDateFormat(String date, String currentFormat, String targetFormat) {
        // Null and "" come back as they are, before any format object is built.
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            // A fresh SimpleDateFormat on each call means no format object is shared between
            // calls. parse reads from the start of the text, so trailing characters after a full
            // match are ignored.
            Date parsed = new SimpleDateFormat(currentFormat, Locale.getDefault()).parse(date);
            return parsed == null ? date : new SimpleDateFormat(targetFormat, Locale.getDefault()).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            // Reached both for unparseable text and for a malformed pattern
            // (IllegalArgumentException), so a bad currentFormat or targetFormat also gives back
            // the input.
            return date;
        }
    }

    /** The ids joined by commas, e.g. "3,7"; null when there are none. */
    public static String joinIds(java.util.Collection<Integer> ids) {
        // Null and an empty collection both give null rather than an empty string; the order
        // follows the collection's iteration order.
        return ids == null || ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    /** Same as {@link #convertDateFormat}. */
    public static String convertDateTimeFormat(String date, String currentFormat, String targetFormat) {
        return convertDateFormat(date, currentFormat, targetFormat);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A time taken, "HH:mm:ss" or seconds, as e.g. "1h 2m 5s". */
    public static String formatDuration(String duration) {
        // First reduced to whole seconds, e.g. "01:02:05" gives 3725 and then "1h 2m 5s";
        // unreadable text counts as 0 and shows "0s".
        return StringUtils.formatDuration(String.valueOf(DurationUtils.getSeconds(duration)));
    }

    /** A duration in milliseconds, as e.g. "1h 2m 5s". */
    public static String formatDuration(long millis) {
        // Integer division drops the leftover milliseconds, e.g. 3725999 gives 3725 seconds, shown
        // as "1h 2m 5s".
        return StringUtils.formatDuration(String.valueOf(millis / 1000));
    }

    /** Same as {@link #convertDateFormat}. */
    public static String convertDateTime(String date, String currentFormat, String targetFormat) {
        return convertDateFormat(date, currentFormat, targetFormat);
    }

    /** Same as {@link #convertDateFormat}. */
    public static String convertTime(String date, String currentFormat, String targetFormat) {
        return convertDateFormat(date, currentFormat, targetFormat);
    }

    /** Same as {@link #convertDateFormat}. */
    public static String getDate(String date, String currentFormat, String targetFormat) {
        return convertDateFormat(date, currentFormat, targetFormat);
    }

    /** The current time in the pattern (as StringUtils.getCurrentTime). */
    public static String getTimeStamp(String pattern) {
        return StringUtils.getCurrentTime(pattern);
    }

    /** The title of a push that came without one, by its type. */
    public static String getDefaultPushTitle(String pushType) {
        // Null is handled first because a switch on a null String would throw.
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
            // Any type not listed gets the same generic title as null.
            default:
                return "New notification";
        }
    }

    // ---- settings area: phone numbers and upload requests ----

    /**
     * A phone number as digits only; a bare 10-digit number gets the country's calling code in
     * front when one is given, e.g. ("98765 43210", "91") gives "919876543210".
     */
    public static String formatNumber(String number, String countryCode) {
        // Strips every non-digit, so "+91 98765-43210" gives "919876543210"; null gives "".
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        // The code is added only for exactly 10 digits, so a number that already carries its code
        // (12 digits) is left as it is; an empty or null countryCode adds nothing.
        return countryCode != null && !countryCode.isEmpty() && digits.length() == 10 ? countryCode + digits : digits;
    }

    /** Same as {@link #formatNumber}. */
    public static String formatMobileNumber(String number, String countryCode) {
        return formatNumber(number, countryCode);
    }

    /** The calling code of the user's country, e.g. "91" (same as {@link StringUtils#getCountryZipCode}). */
    public static String getCountryCode(Context context) {
        return StringUtils.getCountryZipCode(context);
    }

    /** Same as {@link #getCountryCode}. */
    public static String getCountryCodeString(Context context) {
        return getCountryCode(context);
    }

    /** Same as {@link #getCountryCode}. */
    public static String getCountryCodeFor(Context context) {
        return getCountryCode(context);
    }

    /** Same as {@link StringUtils#getUploadJsonObject}. */
    public static com.google.gson.JsonObject buildUploadParams(String extension, int count, boolean profileUpload) {
        return StringUtils.getUploadJsonObject(extension, count, profileUpload);
    }

    /** Same as {@link StringUtils#getUploadJsonObject}. */
    public static com.google.gson.JsonObject buildUploadRequest(String extension, int count, boolean profileUpload) {
        return StringUtils.getUploadJsonObject(extension, count, profileUpload);
    }

    // ---- batches area: the API's dates (a pattern with a literal 'Z' is read and written in UTC),
    // class times, batch codes and counts ----

    private static SimpleDateFormat dateFormat(String pattern) {
        // Locale.ENGLISH makes month names and AM/PM markers read and write the same on every
        // device; patterns without 'Z' keep the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // A quoted 'Z' is only a literal character to SimpleDateFormat and carries no zone, so UTC
        // is set here by hand; without it such times would be read and written as device-local.
        if (pattern.contains("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    /** The date written in pattern, or null when it does not parse. */
    public static Date parseDate(String date, String pattern) {
        // Null and empty text give null without building a format.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // The format is lenient, so out-of-range fields roll over instead of failing, and text
            // after a matching prefix is ignored.
            return dateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date written in pattern, as a Calendar; now when it does not parse. */
    public static Calendar parseCalendar(String date, String pattern) {
        // Starts at the current time, so the result is never null: an empty or unparseable date
        // yields now.
        Calendar calendar = Calendar.getInstance();
        Date parsed = parseDate(date, pattern);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    public static String formatDate(Date date, String pattern) {
        // A null date gives null.
        return date == null ? null : dateFormat(pattern).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        // Millis count from the epoch; the output is in UTC only for 'Z' patterns, else in the
        // device's zone.
        return formatDate(new Date(millis), pattern);
    }

    /** Same as {@link #formatDate(Date, String)}. */
    public static String formatDateTime(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** The time as the server takes it (a pattern with a literal 'Z' writes UTC). */
    public static String formatDateTimeForServer(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** The names of the tags, comma separated ("Notes, Exams"); empty for none. */
    public static String formatTags(java.util.List<co.valmera.app.data.model.base.NameId> tags) {
        // The separator goes only between items, so one tag gives just its name, and null or empty
        // tags give "".
        StringBuilder names = new StringBuilder();
        if (tags != null) {
            for (co.valmera.app.data.model.base.NameId tag : tags) {
                if (names.length() > 0) names.append(", ");
                names.append(tag.getName());
            }
        }
        return names.toString();
    }

    /** A text from the server as an input shows it: trimmed, empty when absent. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /** The date moved from inPattern to outPattern; the text as given when it does not parse. */
    public static String formatDate(String date, String inPattern, String outPattern) {
        // Goes through parseDate, so unlike convertDateFormat it uses English names and UTC for
        // 'Z' patterns; null or empty input comes back as given.
        Date parsed = parseDate(date, inPattern);
        return parsed == null ? date : formatDate(parsed, outPattern);
    }

    /** Same as {@link #formatDate(String, String, String)}. */
    public static String formatTime(String date, String inPattern, String outPattern) {
        return formatDate(date, inPattern, outPattern);
    }

    /** Same as {@link #formatDate(String, String, String)}. */
    public static String formatTestTime(String date, String inPattern, String outPattern) {
        return formatDate(date, inPattern, outPattern);
    }

    /** Same as {@link #formatDate(String, String, String)}. */
    public static String convertServerDate(String date, String inPattern, String outPattern) {
        return formatDate(date, inPattern, outPattern);
    }

    /** A class time of day, "HH:mm:ss" (or "HH:mm"), as "hh:mm a", e.g. "16:30:00" gives "04:30 PM". */
    public static String formatTime(String time) {
        // Length picks the pattern: more than five characters means seconds are present, e.g.
        // "16:30:00" uses "HH:mm:ss" and "16:30" uses "HH:mm"; null takes "HH:mm" and comes back
        // null.
        String pattern = time != null && time.length() > 5 ? "HH:mm:ss" : "HH:mm";
        return formatDate(time, pattern, "hh:mm a");
    }

    /** A class time ("HH:mm:ss") moved on by the given hours, e.g. ("15:00:00", 1) gives "16:00:00". */
    public static String addTime(String time, int hours) {
        // A bare time parses onto the epoch day, so only the clock fields matter afterwards.
        Date parsed = parseDate(time, "HH:mm:ss");
        if (parsed == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // HOUR_OF_DAY carries past midnight into the next day, which the output pattern drops,
        // e.g. ("23:30:00", 2) gives "01:30:00"; negative hours move the time back.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return formatDate(calendar.getTime(), "HH:mm:ss");
    }

    /** Whether date is written in pattern. */
    public static boolean validateDate(String date, String pattern) {
        // Because parsing is lenient, out-of-range fields such as a 13th month still count as
        // valid.
        return parseDate(date, pattern) != null;
    }

    /** A number of one digit left-padded with a zero: "5" gives "05", "12" stays "12". */
    public static String padWithZero(String number) {
        // Only text of exactly one character is padded; null, empty and longer text come back
        // unchanged.
        return number != null && number.length() == 1 ? "0" + number : number;
    }

    /** Same as {@link #padWithZero}. */
    public static String formatTwoDigits(String number) {
        return padWithZero(number);
    }

    /** Same as {@link #getVideoId}: the video id of a YouTube link. */
    public static String getYoutubeVideoId(String link) {
        return getVideoId(link);
    }

    /** An image URL with a transformation inserted at index, e.g. after its "upload/" segment. */
    public static String addTransformation(String url, String transformation, int index) {
        // A null url, or an index outside 0 to the url's length, gives the url back untouched
        // instead of throwing.
        if (url == null || index < 0 || index > url.length()) {
            return url;
        }
        // E.g. ("a/upload/x.png", "w_200/", 9) gives "a/upload/w_200/x.png".
        return url.substring(0, index) + transformation + url.substring(index);
    }

    /** A week day by its number (AppHelper.WeekDay, 0 = Sunday) as its short name, e.g. 1 gives "Mon". */
    public static String formatDay(int day) {
        AppHelper.WeekDayShort[] days = AppHelper.WeekDayShort.values();
        // Numbers outside the enum's range give ""; the name comes from the enum's declaration
        // order, so reordering WeekDayShort changes the result.
        return day >= 0 && day < days.length ? days[day].getDayString() : "";
    }

    /** True when date is the day before today, both written in pattern. */
    public static boolean isPreviousDay(String pattern, String today, String date) {
        // Both texts go through the same pattern; if either fails to parse the answer is false.
        Date day = parseDate(today, pattern);
        Date other = parseDate(date, pattern);
        if (day == null || other == null) {
            return false;
        }
        Calendar before = Calendar.getInstance();
        before.setTime(day);
        // Subtracting a day of the year also rolls back across month and year ends.
        before.add(Calendar.DAY_OF_YEAR, -1);
        // Compares formatted text rather than instants, so only the fields the pattern shows
        // count, e.g. with "dd/MM/yyyy" any time on the day before matches.
        return formatDate(before.getTime(), pattern).equals(formatDate(other, pattern));
    }

    /** How far the time is from now, e.g. "in 2 hours" or "5 minutes ago"; the text as given when it does not parse. */
    public static String getRelativeTime(Context context, String time, String pattern) {
        Date date = parseDate(time, pattern);
        // Measured against the device clock at call time, with a minute as the finest unit.
        return date == null ? time : String.valueOf(android.text.format.DateUtils.getRelativeTimeSpanString(
                date.getTime(), System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS));
    }

    /** Now, moved by days into the future or the past, in milliseconds. */
    public static long getDateLimit(int days, boolean future) {
        // 24L turns the product into a long before it grows, so large day counts stay in range;
        // e.g. (2, false) gives now minus 172800000 ms.
        return System.currentTimeMillis() + (future ? 1 : -1) * days * 24L * 60 * 60 * 1000;
    }

    public static boolean isAlphanumeric(String text) {
        // The * lets an empty string pass while null fails; only ASCII letters and digits are
        // allowed.
        return text != null && text.matches("[A-Za-z0-9]*");
    }

    /** A batch code made from a batch name: its letters and digits, lower case, e.g. "Maths 101!" gives "maths101". */
    public static String sanitizeBatchCode(String name) {
        // Drops everything but ASCII letters and digits and lower-cases with a fixed locale, so
        // the code does not depend on the device language; null gives "".
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ENGLISH);
    }

    /** A count with thousands separators, e.g. 12345 gives "12,345". */
    public static String formatNumber(long number) {
        // Locale.ENGLISH makes the separator a comma on every device, unlike
        // FormatUtils.formatNumber, which follows the device locale.
        return String.format(Locale.ENGLISH, "%,d", number);
    }

    /** The video id of a YouTube link (watch?v=, youtu.be/, embed/), or the text itself when it is one already. */
    public static String getVideoId(String link) {
        if (link == null) {
            return null;
        }
        // Takes the id after the first of v=, youtu.be/, embed/ or shorts/, at least six letters,
        // digits, _ or -, so a following query part such as &t=10 ends it.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{6,})").matcher(link);
        // With no match the trimmed text is taken as an id already; null gives null.
        return m.find() ? m.group(1) : link.trim();
    }

    /** True when text holds query, ignoring case. */
    public static boolean matchesQuery(String text, String query) {
        // Both sides are lower-cased with a fixed locale; an empty query matches any non-null
        // text.
        return text != null && query != null && text.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH));
    }

    // ---- fees: amounts with tax, the batch filter ----

    /** The amount to pay: a fee that excludes tax (AppHelper.TaxMode 2) gets its taxValue per cent added. */
    public static double getAmountWithTax(double amount, int taxType, float taxValue) {
        // E.g. amount 1000 with TaxMode 2 and taxValue 18 gives 1180.0; any other tax type returns
        // the amount unchanged.
        return taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX.getValue() ? amount + amount * taxValue / 100d : amount;
    }

    /** Same as {@link #getAmountWithTax}. */
    public static double calculateTaxedAmount(double amount, int taxType, float taxValue) {
        return getAmountWithTax(amount, taxType, taxValue);
    }

    /** The batch filter's label: how many batches are chosen (none means all). */
    public static String getSelectedBatchesText(Context context, int count) {
        // E.g. 0 gives "All batches", 1 gives "1 batch selected" and 3 gives "3 batches selected";
        // the texts are fixed English.
        return count == 0 ? "All batches" : count + (count == 1 ? " batch selected" : " batches selected");
    }

    /** Same as {@link #getSelectedBatchesText}. */
    public static String getBatchesCountText(Context context, int count) {
        return getSelectedBatchesText(context, count);
    }

    /** Same as {@link #joinIds}. */
    public static String toQueryParam(java.util.Collection<Integer> ids) {
        return joinIds(ids);
    }
}
