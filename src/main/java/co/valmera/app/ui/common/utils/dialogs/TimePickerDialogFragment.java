/*
 * Builds the platform's TimePickerDialog from the stored hour, minute and 24-hour choice, and
 * passes each picked time to one TimeSetListener. onCreateDialog reads these fields only when it
 * builds the dialog, so setTime and the listener setters must run before the fragment is shown.
 */
package co.valmera.app.ui.common.utils.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import co.valmera.app.ui.common.utils.listeners.TimeSetListener;

import java.util.Calendar;

/**
 * The system's time picker as a DialogFragment: it opens on the given time (now by default), in
 * 24-hour form when asked, and tells its listener the time picked.
 */
public class TimePickerDialogFragment extends DialogFragment {

    public static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    /**
     * Read once, when the fragment object is built, so the default is the moment of construction,
     * not of showing. For example, a fragment built at 09:58 and shown at 10:03 opens on 09:58.
     */
    private final Calendar now = Calendar.getInstance();
    private int hour = now.get(Calendar.HOUR_OF_DAY);
    private int minute = now.get(Calendar.MINUTE);
    /**
     * Boxed so that null can mean not chosen; onCreateDialog then falls back to the device's own
     * 12- or 24-hour setting.
     */
    private Boolean is24Hour;
    private TimeSetListener timeSetListener;

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setTime(int hour, int minute, boolean is24Hour) {
        setTime(hour, minute);
        this.is24Hour = is24Hour;
    }

    public void setTimeSetListener(TimeSetListener timeSetListener) {
        this.timeSetListener = timeSetListener;
    }

    /** Same as {@link #setTimeSetListener}. */
    public void setListener(TimeSetListener listener) {
        setTimeSetListener(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(requireContext(), (view, hourOfDay, minuteOfHour) -> {
            // The field is read on each pick, not when the dialog is built, so a listener set
            // later is still called; with none set, the pick is dropped.
            if (timeSetListener != null) timeSetListener.onTimeSet(hourOfDay, minuteOfHour);
        }, hour, minute, is24Hour != null ? is24Hour : DateFormat.is24HourFormat(requireContext()));
    }
}
