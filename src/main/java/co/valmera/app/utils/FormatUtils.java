/*
 * Formats counts with the device locale's digit grouping, so the separator changes with the device
 * language.
 */
package co.valmera.app.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Numbers as the screens show them.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** A count with grouping separators, e.g. 12,345. */
    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number);
    }
}
