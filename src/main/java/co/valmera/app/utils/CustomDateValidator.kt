/*
 * Limits a Material date picker to an inclusive window of UTC-millisecond dates from startTime to
 * endTime; the calendar asks isValid about each date it shows and disables the ones that fail.
 */
package co.valmera.app.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class CustomDateValidator(private var startTime: Long = 0, private var endTime: Long = 0) : CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean {
        // Both ends are inclusive: with startTime 100 and endTime 200, dates 100 and 200 pass and
        // 201 fails; with both left at 0, only date 0 passes.
        return this.startTime <= date && this.endTime >= date
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<CustomDateValidator> {
        override fun createFromParcel(parcel: Parcel): CustomDateValidator {
            return CustomDateValidator()
        }

        override fun newArray(size: Int): Array<CustomDateValidator?> {
            return arrayOfNulls(size)
        }
    }
}
