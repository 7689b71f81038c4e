package co.valmera.app.ui.common.utils.listeners;

/** Told the time a user picked in a TimePickerDialogFragment. */
public interface TimeSetListener {
    void onTimeSet(int hourOfDay, int minute);
}
