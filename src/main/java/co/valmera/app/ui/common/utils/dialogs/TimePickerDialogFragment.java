package co.valmera.app.ui.common.utils.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import co.valmera.app.ui.common.utils.listeners.TimeSetListener;

/** A time picker dialog: opens on the time set with setTime and hands the picked time to its TimeSetListener. */
public class TimePickerDialogFragment extends DialogFragment {

    public static final String TAG = "TimePickerDialogFragment";

    private int hourOfDay;
    private int minute;
    private boolean is24Hour;
    private TimeSetListener timeSetListener;

    public void setTime(int hourOfDay, int minute, boolean is24Hour) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    public void setTimeSetListener(TimeSetListener timeSetListener) {
        this.timeSetListener = timeSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(requireContext(), (view, h, m) -> {
            if (timeSetListener != null) timeSetListener.onTimeSet(h, m);
        }, hourOfDay, minute, is24Hour);
    }
}
