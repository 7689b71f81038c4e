package co.valmera.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts from one format to another.
 */
public class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * The date written in targetFormat; the text as it was when it does not read as sourceFormat.
     */
    public static String convertDateFormat(String date, String sourceFormat, String targetFormat) {
        if (date == null) return null;
        try {
            Date parsed = new SimpleDateFormat(sourceFormat, Locale.ENGLISH).parse(date);
            return parsed == null ? date : new SimpleDateFormat(targetFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    /** Same as {@link #convertDateFormat}. */
    public static String getDate(String date, String sourceFormat, String targetFormat) {
        return convertDateFormat(date, sourceFormat, targetFormat);
    }
}
