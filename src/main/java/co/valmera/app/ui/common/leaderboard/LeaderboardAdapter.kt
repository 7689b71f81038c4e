/*
 * Binds Leaderboard entries into a RecyclerView, inflating one item layout per entry. Each bind
 * sets the visibility of every optional view explicitly, because holders are recycled and would
 * otherwise keep the state of the row they last showed. The list passed in is held by reference,
 * so clearLeaderboard and addLeaderboard also change the caller's list and then redraw every row.
 */
package co.valmera.app.ui.common.leaderboard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.leaderboard.Leaderboard
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.util.Locale

class LeaderboardAdapter(private var context: Context, private var leaderList: ArrayList<Leaderboard>) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {

    class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val studentName: TextView = itemView.findViewById(R.id.tv_student_name)
        val percentile: TextView = itemView.findViewById(R.id.tv_percentile)
        val iv_student_image: CircularImageView = itemView.findViewById(R.id.iv_student_image)
        val marks: TextView = itemView.findViewById(R.id.tv_marks)
        val tv_time_taken: TextView = itemView.findViewById(R.id.tv_time_taken)
        val hRank: TextView = itemView.findViewById(R.id.tv_hrank)
        val iv_rank: ImageView = itemView.findViewById(R.id.iv_rank)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LeaderboardViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_student_stats_leaderboard, parent, false)
        return LeaderboardViewHolder(v)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val ranking = leaderList[position]
        // A row with an empty name and rank -1 is hidden rather than drawn as a blank entry, but
        // it still counts in getItemCount.
        if (TextUtils.isEmpty(ranking.name) && ranking.rank == -1) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE
            holder.studentName.text = ranking.name
            // If the image cannot be shown, a drawable built from the name's initials on color
            // #1e88f5 takes its place.
            ViewUtils.loadCircularImageWithDrawable(holder.iv_student_image, ranking.imageUrl,
                ViewUtils.createInitialsDrawableWithColor(ranking.name, "#1e88f5"))
            if (ranking.scoredMarks != null) {
                holder.marks.visibility = View.VISIBLE
                // Locale.US keeps a dot as the decimal separator whatever the device locale, so
                // 45.5 shows as 45.50.
                holder.marks.text = String.format(Locale.US, "%.2f", ranking.scoredMarks)
                holder.marks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_outline_colour_secondary, 0, 0, 0)
            } else {
                holder.marks.visibility = View.GONE
            }
            if (ranking.accuracy != null) {
                holder.percentile.visibility = View.VISIBLE
                // Accuracy is printed as is, with a leading space and a percent sign: 87.5 becomes
                // " 87.5 %".
                holder.percentile.text = " ${ranking.accuracy} %"
                holder.percentile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_percentile, 0, 0, 0)
            } else {
                holder.percentile.visibility = View.GONE
            }
            if (StringUtils.isTextNotEmpty(ranking.duration)) {
                holder.tv_time_taken.visibility = View.VISIBLE
                // The duration is shown only when non-empty, formatted by
                // StringUtils.formatDuration and prefixed by two spaces.
                holder.tv_time_taken.text = "  ${StringUtils.formatDuration(ranking.duration)}"
                holder.tv_time_taken.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_time_colorsecondarytext_small, 0, 0, 0)
            } else {
                holder.tv_time_taken.visibility = View.GONE
            }
            if (ranking.rank != -1) {
                // Ranks 1 to 3 replace the text with the first, second or third rank drawable; any
                // other rank shows as text, so rank 7 becomes #7.
                when (ranking.rank) {
                    1 -> {
                        holder.hRank.visibility = View.GONE
                        holder.iv_rank.visibility = View.VISIBLE
                        holder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_first, holder.iv_rank.context))
                    }
                    2 -> {
                        holder.hRank.visibility = View.GONE
                        holder.iv_rank.visibility = View.VISIBLE
                        holder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_second, holder.iv_rank.context))
                    }
                    3 -> {
                        holder.hRank.visibility = View.GONE
                        holder.iv_rank.visibility = View.VISIBLE
                        holder.iv_rank.setImageDrawable(AppUtils.loadDrawable(R.drawable.ic_leaderboard_third, holder.iv_rank.context))
                    }
                    else -> {
                        holder.iv_rank.visibility = View.GONE
                        holder.hRank.visibility = View.VISIBLE
                        holder.hRank.text = "#${ranking.rank}"
                    }
                }
            } else {
                // Rank -1 means no rank, so both rank views are hidden even though a row with a
                // name stays visible.
                holder.iv_rank.visibility = View.GONE
                holder.hRank.visibility = View.GONE
            }
        }

    }


    override fun getItemCount(): Int {
        return leaderList.size
    }

    /**
     * Empties the list and redraws every row; call addLeaderboard afterwards to replace the
     * contents.
     */
    fun clearLeaderboard() {
        leaderList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the end without removing duplicates, then redraws every row rather than only the
     * inserted range.
     */
    fun addLeaderboard(list: ArrayList<Leaderboard>) {
        leaderList.addAll(list)
        notifyDataSetChanged()
    }
}
