/*
 * Shows one card per day, each with its own nested timing list, and forwards timing and removal
 * events to a DayListener. Day objects are changed in place: binding fills empty timing lists, and
 * the nested listeners and AddTimingClickListener edit the same day.timingList. setDays takes the
 * current first day's timings as the template for days later bound with no timings.
 */
package co.valmera.app.ui.tutor.createclass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.data.model.days.DayV2
import co.valmera.aryains.R

class DayAdapter(private var list: ArrayList<DayV2>, private var listner: DayListener) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    /**
     * Filled only by setDays, so until then a day bound with no timings stays empty.
     */
    private val defaultTimings = ArrayList<DayV2.Timing>()

    fun getListener() = listner

    /**
     * Replaces one day and redraws the whole list, and position must fall within the current list.
     */
    fun updateDay(day: DayV2, position: Int) {
        list[position] = day
        notifyDataSetChanged()
    }

    fun setDays(list: Collection<DayV2>) {
        // Timings of the current first day become the template for days that have none yet
        if (this.list.isNotEmpty()) {
            // Copies start and end into new Timing objects with the flag false, and this must
            // happen before this.list.clear below.
            defaultTimings.clear()
           this.list[0].timingList.forEach {
               defaultTimings.add(DayV2.Timing(it.dayStartTime,it.dayEndTime,false))
           }
        } else {
            // With no current days, the template is one default Timing.
            defaultTimings.clear()
            defaultTimings.add(DayV2.Timing())
        }
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    fun getDays() = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_day_new,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return getDays().size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = list[position]
        holder.getParent().visibility = View.VISIBLE
        holder.getTitle().text = day.dayText

        // A day with no slots gets the template slots on its first bind, so the DayV2 itself
        // changes, not just its display.
        if (day.timingList.size <= 0) {
            day.timingList.addAll(defaultTimings)
        }

        // The position here is the day index captured at bind time, and onTimingChanged passes it
        // on as dayPosition.
        val clickListener = object : TimingAdapter.TimingListener {
            override fun onRemoveTiming(position1: Int) {
                day.timingList.removeAt(position1)
                // Rebinding the whole outer list rebuilds every day's TimingAdapter, not only this
                // one.
                notifyDataSetChanged()
            }

            override fun onTimingChanged(timing: DayV2.Timing, position1: Int, flag: Boolean) {
                day.timingList[position1] = timing
                listner.onTimingChanged(day, position1, position, flag)
            }
        }

        // A new TimingAdapter and layout manager are created on every bind.
        val timingAdapter = TimingAdapter(day.timingList, clickListener)
        holder.getTimingsRecycler().apply {
            layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
            adapter = timingAdapter
        }

        holder.getAddTimingButton().setOnClickListener(AddTimingClickListener(day, timingAdapter))
        // Removal is delegated: the adapter removes nothing itself and relies on the listener to
        // update the list.
        holder.getRemoveDayButton().setOnClickListener {
            listner.onRemoveDay(day.dayNumber, day.dayText)
        }
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(AppIds.ViewIds.tv_day_name)
        private val timingsRecycler: RecyclerView = itemView.findViewById(AppIds.ViewIds.rv_timing)
        private val addTimingButton: TextView = itemView.findViewById(AppIds.ViewIds.tv_add_new)
        private val parent: RelativeLayout = itemView.findViewById(AppIds.ViewIds.ll_day)
        private val removeDayButton: TextView = itemView.findViewById(AppIds.ViewIds.tv_remove_day)

        fun getTitle() = title
        fun getTimingsRecycler() = timingsRecycler
        fun getAddTimingButton() = addTimingButton
        fun getParent() = parent
        fun getRemoveDayButton() = removeDayButton
    }

    interface DayListener {
        fun onTimingChanged(day: DayV2, timingPosition: Int, dayPosition: Int, lastTime: Boolean)
        fun onRemoveDay(dayNumber: Int, dayText: String?)
    }
}
