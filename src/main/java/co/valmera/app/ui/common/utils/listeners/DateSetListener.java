package co.valmera.app.ui.common.utils.listeners;

/** Told the date a user picked in a DatePickerDialogFragment; month is 0-based, as in Calendar. */
public interface DateSetListener {
    void onDateSet(int year, int month, int day);
}
