/*
 * Appends a new timing slot to one day when its add button is tapped, then refreshes that day's
 * timing list.
 */
package co.valmera.app.ui.tutor.createclass

import android.view.View
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.utils.DateUtils2

internal class AddTimingClickListener(private val day: DayV2,
                                      private val timingAdapter: TimingAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        if (day.timingList.size > 0) {
            val lastTiming = day.timingList[day.timingList.size - 1]
            // The new slot starts at the last slot's end time, and its end comes from
            // DateUtils2.addTime applied to that end time with 1.
            day.timingList.add(DayV2.Timing(lastTiming.dayEndTime, DateUtils2.addTime(lastTiming.dayEndTime, 1),false))
        } else {
            day.timingList.add(DayV2.Timing())
        }
        timingAdapter.notifyDataSetChanged()
    }
}
