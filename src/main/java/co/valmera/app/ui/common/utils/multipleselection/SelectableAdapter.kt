/*
 * Shows the rows of data that match the current query, held in filteredData, and records ticks in
 * selectedMap keyed by itemId. Because the map is kept apart from the filtered rows, ticks on
 * items hidden by a search survive until the query brings them back. Each bound row's check
 * callback writes straight into the map.
 */
package co.valmera.app.ui.common.utils.multipleselection

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.base.Selectable
import co.valmera.aryains.R

class SelectableAdapter(private val data: ArrayList<Selectable>) : RecyclerView.Adapter<SelectableViewHolder>() {
    private val selectedMap = HashMap<String, Selectable>()
    private val filteredData = ArrayList<Selectable>()

    init {
        for (selectable in data) {
            if (selectable.isSelected) {
                // For a repeated itemId, the first flagged item is kept.
                if (!selectedMap.containsKey(selectable.itemId))
                    selectedMap[selectable.itemId] = selectable
            }
        }
        // countListener is still null here, so the initial fill with every item reports no count.
        filter("")
    }

    private var countListener: SelectionCountListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, i: Int): SelectableViewHolder {
        return SelectableViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_multiple_selectable_item_with_image, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return filteredData.size
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: SelectableViewHolder, position: Int) {
        // The checkbox follows the map, not the item's own isSelected flag, so a row rebound after
        // filtering shows ticks made earlier.
        holder.bind(filteredData[position], selectedMap.containsKey(filteredData[position].itemId), object : SelectionListener {
            override fun onSelectionChanged(selectable: Selectable, selected: Boolean) {
                if (selected)
                    selectedMap[selectable.itemId] = selectable
                else
                    selectedMap.remove(selectable.itemId)
            }
        })
    }

    fun addSelectedItems(selectedItems: ArrayList<Selectable>) {
        for (item in selectedItems) {
            selectedMap[item.itemId] = item
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    fun getSelectedMap(): HashMap<String, Selectable> {
        return selectedMap
    }

    /**
     * Matching is a case-insensitive substring test on itemName: "ma" keeps "Math A" and "Grammar"
     * but not "Physics". An empty query shows all items. The listener then receives the number of
     * visible rows.
     */
    fun filter(query: String) {
        if (TextUtils.isEmpty(query)) {
            filteredData.clear()
            filteredData.addAll(data)
        } else {
            filteredData.clear()
            for (item in data) {
                if (item.itemName.contains(query, true)) {
                    filteredData.add(item)
                }
            }
        }
        if (countListener != null) {
            countListener?.onCountChanged(filteredData.size)
        }
        notifyDataSetChanged()
    }


    interface SelectionCountListener {
        fun onCountChanged(count: Int)
    }

    fun setCountListener(countListener: SelectionCountListener) {
        this.countListener = countListener
    }
}
