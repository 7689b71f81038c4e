package co.valmera.app.ui.common.chat.chatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

/**
 * Chip-style list whose selection state lives in the listener's map, so the adapter keeps no copy
 * of it.
 */
class FilterItemAdapter(
    private val context: Context,
    private val items: List<UserType>, // List of UserType
    val listener: SelectionListener
) : RecyclerView.Adapter<FilterItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_appdownloads_filter, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.name
        // Looking the map up on every bind keeps recycled views in step with the current
        // selection.
        if (listener.getSelectedItems().containsKey(item.id)) {
            // Item is selected, update UI accordingly (e.g., highlight selected item)
            ViewUtils.setTextColorOrDefault(holder.textView, "#009AE0", "#009AE0")
            holder.layout.background  = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)
        } else {
            // Item is not selected, update UI accordingly (e.g., clear highlight)
            ViewUtils.setTextColorOrDefault(holder.textView,"#999999","#999999")
            holder.layout.background  = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }
        // Handle item click events
        holder.textView.setOnClickListener {
            // Handle item click, toggle selection
            if (listener.isSelectionEnabled()) {
                // The adapter changes the listener's map in place, so the returned map must be the
                // one the listener keeps.
                if (listener.getSelectedItems().containsKey(item.id)) {
                    // Item is currently selected, deselect it
                    listener.getSelectedItems().remove(item.id)
                } else {
                    // Item is not selected, select it
                    listener.getSelectedItems().put(item.id, items[position])
                }
                // Notify listener of selection change
                listener.onSelectionChanged(position, listener.getSelectedItems().containsKey(item.id))
                // Update UI to reflect the new selection state
                notifyDataSetChanged()
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_option_text)
        val layout: LinearLayout = itemView.findViewById(R.id.ll_appDownloads_option)
    }

    // Define an interface for the listener
    interface SelectionListener {
        // Define a method to notify when an item's selection state changes
        fun onSelectionChanged(position: Int, isSelected: Boolean)

        // Define a method to check if selection is enabled
        fun isSelectionEnabled(): Boolean

        // Define a method to get the selected items
         fun getSelectedItems(): HashMap<Int, UserType>
    }
}
