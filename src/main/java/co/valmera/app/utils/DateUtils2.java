package co.valmera.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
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

    // ---- fees: due dates, amounts with tax, the batch filter ----

    /** The date text read with the given pattern, or null when it does not parse. */
    public static Calendar parseCalendar(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(date));
            return calendar;
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The amount to pay: a fee that excludes tax (AppHelper.TaxMode 2) gets its taxValue per cent added. */
    public static double getAmountWithTax(double amount, int taxType, float taxValue) {
        return taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX.getValue() ? amount + amount * taxValue / 100d : amount;
    }

    /** Same as {@link #getAmountWithTax}. */
    public static double calculateTaxedAmount(double amount, int taxType, float taxValue) {
        return getAmountWithTax(amount, taxType, taxValue);
    }

    /** The batch filter's label: how many batches are chosen (none means all). */
    public static String getSelectedBatchesText(Context context, int count) {
        return count == 0 ? "All batches" : count + (count == 1 ? " batch selected" : " batches selected");
    }

    /** Same as {@link #getSelectedBatchesText}. */
    public static String getBatchesCountText(Context context, int count) {
        return getSelectedBatchesText(context, count);
    }

    /** Ids as the API's list parameter, "[1,2]", or null for none (no filter). */
    public static String joinIds(Collection<Integer> ids) {
        return ids == null || ids.isEmpty() ? null : "[" + TextUtils.join(",", ids) + "]";
    }

    /** Same as {@link #joinIds}. */
    public static String toQueryParam(Collection<Integer> ids) {
        return joinIds(ids);
    }
}
