/*
 * With one method it can be a lambda, which TimePickerDialogFragment stores and calls on each
 * pick.
 */
package co.valmera.app.ui.common.utils.listeners;

/** Told the time picked in a TimePickerDialogFragment, in 24-hour form. */
public interface TimeSetListener {
    void onTimeSet(int hourOfDay, int minute);
}
