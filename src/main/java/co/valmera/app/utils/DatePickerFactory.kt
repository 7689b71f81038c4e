/*
 * Builds a Material date picker restricted to the minDate to maxDate range, opening with a
 * preselected day; all three Longs go straight to Material APIs that take UTC milliseconds.
 */
package co.valmera.app.utils

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

object DatePickerFactory {

    fun createDatePicker(
        minDate: Long,
        maxDate: Long,
        default: Long
    ): MaterialDatePicker<Long> {
        val datePickerBuilder =
            MaterialDatePicker.Builder.datePicker()
        val constBuilder = CalendarConstraints.Builder()
        constBuilder.setStart(minDate)
        constBuilder.setEnd(maxDate)
        // setStart and setEnd only bound the months shown, so the validator built from the same
        // bounds decides which days can be picked.
        constBuilder.setValidator(CustomDateValidator(minDate, maxDate))
        datePickerBuilder.setCalendarConstraints(constBuilder.build())
        datePickerBuilder.setTitleText("Pick a Date")
        datePickerBuilder.setSelection(default)

        return datePickerBuilder.build()
    }

}
