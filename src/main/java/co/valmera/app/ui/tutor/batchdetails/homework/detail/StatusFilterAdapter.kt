/*
 * Shows filter options as radio buttons, drawing as checked only the row whose position equals
 * selectedIndex. A tap on a row, or a call to updateSelection, stores the new index, reports it to
 * the listener and redraws every row so the earlier choice loses its check.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.data.model.homework.StatusFilterModel
import co.valmera.aryains.R

class StatusFilterAdapter(
    private val dataList: ArrayList<StatusFilterModel>,
    val listener: OnFilterSelectedListener
) : RecyclerView.Adapter<StatusFilterAdapter.StatusViewHolder>() {

    var selectedIndex = 0
        private set
 /**
  * Null when the list is empty, otherwise the option at selectedIndex; with three options and
  * index 2 it returns the third.
  */
 val selectedItem: StatusFilterModel?
        get() = if (dataList.size > 0)(dataList[selectedIndex]) else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_radio, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val model = dataList[position]
        holder.radioButton .text = model.name
        holder.radioButton.isChecked = selectedIndex == position
        holder.radioButton.setOnClickListener {
            selectedIndex = position
            listener.onFilterSelected(position)
            // A full redraw is needed because the previously checked row sits in another holder
            // and must be rebound to clear its check.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Does the same as a tap, including the listener call, for a selection made from code.
     */
    fun updateSelection(index: Int) {
        selectedIndex = index
        listener.onFilterSelected(index)
        notifyDataSetChanged()
    }



    class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(AppIds.ViewIds.rb_item)
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(index: Int)
    }
}
