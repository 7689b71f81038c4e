/*
 * Models a weekday choice with its time slots; getDaysList builds the week, and each day holds a
 * list of Timing ranges.
 */
package co.valmera.app.data.model.days

import co.valmera.app.utils.AppHelper
import java.io.Serializable

class DayV2(
    var dayText: String? = null,
    var dayNumber: Int = 0,
    var isSelected: Boolean = false
) : Serializable, Cloneable {
    /**
     * super.clone copies fields shallowly, so a clone shares the same timingList object with the
     * original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    var timingList = ArrayList<Timing>()

    /**
     * With toUseDefault true, which is the default, init overwrites any given times, so
     * Timing("09:00:00", "10:00:00") ends up 15:00:00 to 16:00:00; pass false to keep them.
     */
    class Timing(var dayStartTime: String? = null, var dayEndTime: String? = null, var toUseDefault: Boolean = true) :
        Serializable {
        val DEFAULT_START_TIME = "15:00:00"
        val DEFAULT_END_TIME = "16:00:00"

        init {
            if (toUseDefault) {
                this.dayStartTime = DEFAULT_START_TIME
                this.dayEndTime = DEFAULT_END_TIME
            }
        }
    }

    companion object {
        /**
         * Builds a new seven-day list from Sunday as 0 to Saturday as 6, each with the same
         * selection flag.
         */
        fun getDaysList(isSelected: Boolean): ArrayList<DayV2> {
            val daysList = ArrayList<DayV2>()
            daysList.add(DayV2(AppHelper.WeekDayShort.SUNDAY.dayString, 0, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.MONDAY.dayString, 1, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.TUESDAY.dayString, 2, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.WEDNESDAY.dayString, 3, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.THURSDAY.dayString, 4, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.FRIDAY.dayString, 5, isSelected))
            daysList.add(DayV2(AppHelper.WeekDayShort.SATURDAY.dayString, 6, isSelected))
            return daysList
        }
    }

}
