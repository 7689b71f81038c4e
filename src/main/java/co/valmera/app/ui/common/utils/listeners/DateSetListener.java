/*
 * It has one abstract method, so a lambda or method reference can serve as the listener.
 */
package co.valmera.app.ui.common.utils.listeners;

/** Told the date picked in a DatePickerDialogFragment; the month counts from 0. */
public interface DateSetListener {
    void onDateSet(int year, int month, int day);
}
