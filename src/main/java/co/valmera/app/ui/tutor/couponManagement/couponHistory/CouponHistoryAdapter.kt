/*
 * Renders coupon history entries as a vertical timeline in a RecyclerView. setHistoryList replaces
 * the backing list and refreshes every row. onBindViewHolder hands each entry and its position to
 * the holder. The holder looks up the row views, picks which connector lines to show by comparing
 * the position with the list size, and fills in the title, text, dot tint and timestamp.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponHistoryModel
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponHistoryAdapter(context: Context) : RecyclerView.Adapter<CouponHistoryAdapter.HistoryViewHolder>() {

    private var historyList: ArrayList<CouponHistoryModel> = ArrayList()

    var mContext: Context = context

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(userHistory: CouponHistoryModel, position: Int) {
            val couponTitle = itemView.findViewById<View>(R.id.title) as TextView
            val couponTextDisplay = itemView.findViewById<View>(R.id.textDisplay) as TextView
            val timeTextDisplay = itemView.findViewById<View>(R.id.updated_At) as TextView
            val circleView = itemView.findViewById<View>(R.id.view_circle)
            val lowerLine = itemView.findViewById<View>(R.id.lower_line)
            val upperLine = itemView.findViewById<View>(R.id.upper_line)
            val drawableCircle = AppUtils.getDrawableCompat(R.drawable.shape_circle_color_primary, mContext)
            val size = historyList.size
            // The last row hides its lower connector so the timeline ends at its dot. For a list
            // of 3, position 2 shows only the upper line, while positions 0 and 1 show both.
            if (position == size - 1) {
                upperLine.visibility = View.VISIBLE
                lowerLine.visibility = View.INVISIBLE
            } else {
                upperLine.visibility = View.VISIBLE
                lowerLine.visibility = View.VISIBLE
            }
            couponTitle.text = userHistory.title.toString()
            couponTextDisplay.text = userHistory.text.toString()
            userHistory.color?.let {
                if (it.isNotEmpty()) {
                    ViewUtils.setDrawableTint(drawableCircle, circleView, it, "#009AE0")

                    timeTextDisplay.text = userHistory.updatedAt?.let { time ->
                        when {
                            // The marker "-1" is shown as Unlimited. Any other value is read as
                            // epoch milliseconds, and toLong throws on text that is not a whole
                            // number. A null updatedAt gives an empty label.
                            time == "-1" -> {
                                "Unlimited"
                            }
                            else -> {
                                formatDate(time.toLong())
                            }
                        }
                    } ?: ""
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_coupon_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(historyList[position], position)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * A null argument is ignored and keeps the current rows. Otherwise the given list instance
     * itself becomes the backing list, not a copy, and all rows are redrawn.
     */
    fun setHistoryList(historyList: ArrayList<CouponHistoryModel>?) {
        historyList?.let {
            this.historyList = it
            notifyDataSetChanged()
        }
    }

    /**
     * Output is the day, short month name, year and 12-hour time with an AM/PM marker, in the
     * device locale and default time zone. A new formatter is built on every call.
     */
    private fun formatDate(millis: Long): String {
        val date = Date(millis)
        val format = SimpleDateFormat("dd MMM, yyyy hh:mm aa", Locale.getDefault())
        return format.format(date)
    }
}
