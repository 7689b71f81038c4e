package co.valmera.app.ui.tutor.createclass

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.utils.DateUtils2
import co.valmera.aryains.R
import java.util.Locale

/**
 * The start and end times of one day's classes (rows of a DayAdapter day). A time is picked with a
 * clock dialog; the list is the day's own, edited in place.
 */
class TimingAdapter(private val list: ArrayList<DayV2.Timing>, private val listener: TimingListener) :
    RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {

    interface TimingListener {
        fun onRemoveTiming(position1: Int)
        /** flag tells whether the end time (rather than the start) was changed. */
        fun onTimingChanged(timing: DayV2.Timing, position1: Int, flag: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TimingViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_class_timing, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        val timing = list[position]
        holder.start.text = DateUtils2.formatTime(timing.dayStartTime)
        holder.end.text = DateUtils2.formatTime(timing.dayEndTime)
        holder.start.setOnClickListener { pickTime(it, holder.adapterPosition, false) }
        holder.end.setOnClickListener { pickTime(it, holder.adapterPosition, true) }
        holder.remove.visibility = if (list.size > 1) View.VISIBLE else View.INVISIBLE
        holder.remove.setOnClickListener { listener.onRemoveTiming(holder.adapterPosition) }
    }

    private fun pickTime(view: View, position: Int, isEnd: Boolean) {
        if (position == RecyclerView.NO_POSITION) return
        val timing = list[position]
        val current = (if (isEnd) timing.dayEndTime else timing.dayStartTime) ?: "00:00:00"
        val parts = current.split(":")
        TimePickerDialog(view.context, { _, hour, minute ->
            val time = String.format(Locale.ENGLISH, "%02d:%02d:00", hour, minute)
            val changed = if (isEnd) DayV2.Timing(timing.dayStartTime, time, false)
            else DayV2.Timing(time, timing.dayEndTime, false)
            listener.onTimingChanged(changed, position, isEnd)
            notifyItemChanged(position)
        }, parts[0].toIntOrNull() ?: 0, parts.getOrNull(1)?.toIntOrNull() ?: 0, false).show()
    }

    class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val start: TextView = itemView.findViewById(R.id.tv_start_time)
        val end: TextView = itemView.findViewById(R.id.tv_end_time)
        val remove: TextView = itemView.findViewById(R.id.tv_remove_timing)
    }
}
