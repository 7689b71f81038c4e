package co.valmera.app.ui.common.utils.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import co.valmera.app.ui.common.utils.listeners.DateSetListener;

/**
 * A date picker dialog: opens on the date set with setDate (today by default), allows no date
 * before the minimum, and hands the picked date to its DateSetListener.
 */
public class DatePickerDialogFragment extends DialogFragment {

    public static final String TAG = "DatePickerDialogFragment";

    private final Calendar date = Calendar.getInstance();
    private long minDate = -1;
    private String title;
    private DateSetListener dateSetListener;

    public void setDate(int year, int month, int day) {
        date.set(year, month, day);
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DateSetListener getDateSetListener() {
        return dateSetListener;
    }

    public void setDateSetListener(DateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            if (dateSetListener != null) dateSetListener.onDateSet(year, month, day);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (minDate >= 0) dialog.getDatePicker().setMinDate(minDate);
        if (title != null) dialog.setTitle(title);
        return dialog;
    }
}
