/*
 * Declares the test timings step's date helpers: display text for Calendars, comparisons between
 * two Calendars and against the current time, and reading the server's date text into epoch
 * milliseconds.
 */
package co.valmera.app.ui.tutor.createtest.testtimings;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.Calendar;

/**
 * Labels and checks of the times a test is given.
 */
public interface TestTimingsPresenter<V extends TestTimingsView> extends MvpPresenter<V> {

    String formatDate(Calendar date);

    String formatTime(Calendar time);

    String formatDateTime(Calendar dateTime);

    String formatSelectedDateTime(Calendar dateTime);

    /** first strictly earlier than second. */
    boolean isBefore(Calendar first, Calendar second);

    /**
     * Whether dateTime is strictly earlier than the current moment.
     */
    boolean isBeforeNow(Calendar dateTime);

    /** The day of date at hourOfDay:minute is earlier than now. */
    boolean isTimeBeforeNow(Calendar date, int hourOfDay, int minute);

    /** A server date (R.string.date_format_Z_gmt) in milliseconds; -1 when there is none. */
    long parseDate(String serverDate);
}
