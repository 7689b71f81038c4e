/*
 * Shows a list of batches, each row with a name and a round marker that is green when the batch is
 * selected and white with a gray outline when it is not. Tapping a marker flips that batch's
 * selection flag, and setAllSelected sets every flag at once; both then redraw the whole list. The
 * flags live in the BatchList objects themselves, so getBatches returns the same list carrying the
 * current choices.
 */
package co.valmera.app.ui.tutor.feemanagement.students.list.batchfilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R

import java.util.ArrayList

class BatchListAdapter(private val context: Context, private val batchList: ArrayList<BatchList>) : RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(this.context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        return BatchViewHolder(inflater.inflate(R.layout.item_select_single, parent, false))
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val item = batchList[position]
        holder.tv_name.text = item.getName()
        if (item.isSelected()) {
            holder.rl_selected.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_filled_green, context))
        } else {
            holder.rl_selected.setBackgroundDrawable(AppUtils.loadDrawable(R.drawable.shape_circle_filled_white_gray_outline, context))
        }
        // The listener captures this row's item rather than its position, so the toggle acts on
        // the batch bound here; each bind replaces the listener left by the previous item.
        holder.rl_selected.setOnClickListener {
            item.setIsSelected(!item.isSelected())
            // Redraws every row because the marker's drawable is only chosen during a bind, which
            // re-reads the flag.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return batchList.size
    }

    /**
     * Use true to select every batch and false to clear them all; an empty list changes nothing
     * but still triggers a redraw.
     */
    fun setAllSelected(isSelected: Boolean) {
        for (batchList in batchList) {
            batchList.setIsSelected(isSelected)
        }
        notifyDataSetChanged()
    }

    /**
     * Callers get the adapter's own list, not a copy, so they read the same selection flags the
     * rows show.
     */
    fun getBatches(): ArrayList<BatchList> {
        return batchList
    }

    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val rl_selected: RelativeLayout = itemView.findViewById(R.id.rl_selected)

        init {
            itemView.setOnClickListener {
                val pos = getAdapterPosition()
                if (pos == RecyclerView.NO_POSITION) {

                }
            }
        }
    }
}
