/*
 * Collects a start date, optional bounds, a title and a listener through setters, then builds a
 * DatePickerDialog from them in onCreateDialog. The setters therefore take effect only when called
 * before the dialog is created. The picked date is passed on as the picker reports it, with the
 * month counted from 0.
 */
package co.valmera.app.ui.common.utils.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import co.valmera.app.ui.common.utils.listeners.DateSetListener;

import java.util.Calendar;

/**
 * The system's date picker as a DialogFragment: it opens on the given date (today by default),
 * keeps to the given earliest and latest dates, and tells its listener the date picked.
 */
public class DatePickerDialogFragment extends DialogFragment {

    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    /**
     * Starts as the current date and time; setDate changes only the year, month and day.
     */
    private final Calendar date = Calendar.getInstance();
    /**
     * -1 marks an unset bound; any value of 0 or more is applied as milliseconds since the epoch.
     */
    private long minDate = -1;
    private long maxDate = -1;
    private String title;
    private DateSetListener dateSetListener;

    public void setDate(int year, int month, int day) {
        // The month counts from 0 as in Calendar, so month 0 is January and month 11 is December.
        date.set(year, month, day);
    }

    /** Same as {@link #setDate}. */
    public void setSelectedDate(int year, int month, int day) {
        setDate(year, month, day);
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Same as {@link #setTitle}. */
    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public DateSetListener getDateSetListener() {
        return dateSetListener;
    }

    public void setDateSetListener(DateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    /** Same as {@link #setDateSetListener}. */
    public void setListener(DateSetListener listener) {
        setDateSetListener(listener);
    }

    /** Same as {@link #setDateSetListener}. */
    public void setOnDateSetListener(DateSetListener listener) {
        setDateSetListener(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            // The listener is read when the date is set, so one set after the dialog opened is
            // still called.
            if (dateSetListener != null) dateSetListener.onDateSet(year, month, day);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (minDate >= 0) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate >= 0) dialog.getDatePicker().setMaxDate(maxDate);
        if (title != null) dialog.setTitle(title);
        return dialog;
    }
}
