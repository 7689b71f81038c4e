package co.valmera.app.utils

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

object DatePickerFactory {

    fun createDatePicker(
        minDate: Long,
        maxDate: Long,
        default: Long
    ): MaterialDatePicker<*> {
        val datePickerBuilder =
            MaterialDatePicker.Builder.datePicker()
        val constBuilder = CalendarConstraints.Builder()
        constBuilder.eP(minDate)
        constBuilder.eQ(maxDate)
        // The same minDate and maxDate feed both the constraints builder and CustomDateValidator;
        // change them together.
        constBuilder.setValidator(CustomDateValidator(minDate, maxDate))
        datePickerBuilder.setCalendarConstraints(constBuilder.build())
        datePickerBuilder.N("Pick a Date")
        datePickerBuilder.cZ(default)

        return datePickerBuilder.build()
    }

}
