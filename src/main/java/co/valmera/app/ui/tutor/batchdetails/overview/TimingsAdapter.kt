/*
 * Shows a list of batch timings in a RecyclerView, one row per Timing, using one of two row
 * layouts chosen by the orientation passed to the constructor. Every row reports the same view
 * type, so onCreateViewHolder inflates one layout for all rows, and bind reads itemViewType to
 * pick the matching text format. Row clicks go to the listener set through setBatchTimingView, and
 * only while canEdit is true; until that setter is called, clicks do nothing.
 */
package co.valmera.app.ui.tutor.batchdetails.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.ui.tutor.batchTimings.BatchTimingView
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.util.ArrayList

class TimingsAdapter(private val mContext: Context, private val timings: ArrayList<Timing>?, private val orientation: Int, var canEdit: Boolean?) :
    RecyclerView.Adapter<TimingsAdapter.TimingViewHolder>() {

        private var batchTimingListener:BatchTimingView?=null
    override fun onBindViewHolder(holder: TimingViewHolder, i: Int) {
        // With a null list getItemCount returns 0, so no row is bound.
        timings?.get(i)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TimingViewHolder {
        // Type 0 uses the overview layout; any other orientation value uses the plain timing
        // layout.
        val root =
            if (i == 0) LayoutInflater.from(parent.context)
                .inflate(R.layout.item_overview_batch_timing, parent, false) else LayoutInflater.from(parent.context)
                .inflate(R.layout.item_batch_timing, parent, false)
        return TimingViewHolder(root)
    }

    override fun getItemCount(): Int {
        return timings?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, taken from orientation, so one list never mixes the
        // two layouts.
        return orientation
    }

    fun setBatchTimingView(batchTimingView: BatchTimingView) {
        batchTimingListener = batchTimingView
    }

    inner class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is nullable, so a view missing from the inflated layout is skipped by the
         * safe calls in bind.
         */
        private val moreButton: ImageView? = itemView.findViewById(R.id.iv_more)
        private val headingView: TextView? = itemView.findViewById(R.id.tvHeading)
        private val tv_timings: TextView? = itemView.findViewById(R.id.tv_timings)
        private val tv_tutor_name: TextView? = itemView.findViewById(R.id.tv_tutor_name)
        private val tutorIcon: CircularImageView? = itemView.findViewById(R.id.iv_tutor_icon)
        fun bind(option: Timing) {
            headingView?.text = option.subjectName
            tv_tutor_name?.text = option.facultyName
            if (itemViewType == 0) {
                // Overview rows read as the formatted day, a comma with no following space, then
                // start - end.
                tv_timings?.text = DateUtils2.formatDay(option.day).plus(",").plus(DateUtils2.formatTime(option.start)).plus(" - ").plus(DateUtils2.formatTime(option.end))
            } else {
                // The other layout shows only the time range, inset 16dp from the right.
                tv_timings?.setPadding(0, 0, dpToPx(16), 0)
                tv_timings?.text = DateUtils2.formatTime(option.start).plus(" - ").plus(DateUtils2.formatTime(option.end))
            }
            ViewUtils.loadCircularImageWithDrawable(tutorIcon, option.facultyImageUrl, ViewUtils.createInitialsDrawableWithColor(option.facultyName, "#1e88f5"))
            // A null canEdit counts as not editable, both here and in the click handler.
            moreButton?.visibility = if (canEdit != true) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                if(canEdit == true) {
                    // adapterPosition is read when the click happens, so it gives the row's
                    // position at that moment.
                    batchTimingListener?.onTimingRemoved(adapterPosition)
                }
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Scales by screen density and truncates, e.g. 16dp at density 2.75 gives 44px.
        val density = mContext.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
