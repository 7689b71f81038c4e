/*
 * Shows a collapsible list of batches with checkboxes and keeps the chosen batch ids in
 * selectedBatchIds. Checkbox changes and taps on a batch name edit that set, request a rebind of
 * the row, then recount. Each recount tells the FilterListener whether every batch is chosen and
 * how many ids the set holds. selectBatches also reorders the rows so chosen batches come first.
 * The list shows at most five rows until it is expanded.
 */
package co.valmera.app.ui.tutor.feemanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.aryains.R

class BatchFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val batches = mutableListOf<BatchList>()
    var isExpanded = false
        private set

    private var listener: FilterListener? = null
    /**
     * Public and mutable. getSelectedIds returns this same set, so callers that change it change
     * the selection.
     */
    val selectedBatchIds = HashSet<Int>()

    interface FilterListener {
        fun onAllSelectionChanged(isAllSelected: Boolean)

        fun onSelectedCountChanged(count: Int)
    }

    fun setBatches(data: List<BatchList>) {
        batches.clear()
        batches.addAll(data)
        notifyDataSetChanged()
    }

    fun setListener(interaction: FilterListener) {
        listener = interaction
    }

    fun selectBatches(selectedBatches: java.util.HashSet<Int>) {
        // Adds to the existing choice rather than replacing it.
        selectedBatchIds.addAll(selectedBatches)

        val batchesCopy = ArrayList(batches)
        // isSelected is set on each batch here because SelectedComparator sorts by that field, not
        // by selectedBatchIds.
        batchesCopy.forEach {
            if (selectedBatchIds.contains(it.batchId)) it.setIsSelected(true)
            else it.setIsSelected(false)
        }
        // Stable sorts: selected batches first, each group ordered by name
        batchesCopy.sortWith(BatchNameComparator.NAME_COMPARATOR)
        batchesCopy.sortWith(SelectedComparator.SELECTED_COMPARATOR)
        batches.clear()
        batches.addAll(batchesCopy)

        updateAllSelectedState()
        notifyDataSetChanged()
    }

    fun selectAll() {
        batches.forEach {
            selectedBatchIds.add(it.batchId)
        }

        updateAllSelectedState()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedBatchIds.clear()

        updateAllSelectedState()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateBatchViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BatchFilterAdapter.BatchViewHolder, position)
    }

    override fun getItemCount(): Int {
        // For example, 8 batches show 5 rows collapsed and 8 expanded, while 3 batches show 3
        // either way.
        return if (batches.size > 5) if (isExpanded) batches.size else 5
        else batches.size
    }

    fun onCreateBatchViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        return BatchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_payment_filter_batch_item, parent, false))
    }

    fun bindItem(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        holder.nameView?.let { nameView ->
            nameView.text = batch.name

            nameView.setOnClickListener {
                holder.checkBox.let {
                    // Toggles against the checkbox's current state. With no checkbox in the row,
                    // the tap only removes the id.
                    if (it != null && !it.isChecked) selectedBatchIds.add(batch.batchId)
                    else selectedBatchIds.remove(batch.batchId)
                }
                // The rebind sets the checkbox from the set, so the box follows the tap.
                notifyItemChanged(position)
                updateAllSelectedState()
            }
        }

        holder.checkBox?.let { checkBox ->
            checkBox.setOnCheckedChangeListener(null)
            // The old listener is dropped first so this programmatic check, on a recycled row,
            // does not edit the set for another batch.
            checkBox.isChecked = selectedBatchIds.contains(batch.batchId)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedBatchIds.add(batch.batchId)
                else selectedBatchIds.remove(batch.batchId)
                notifyItemChanged(position)
                updateAllSelectedState()
            }
        }
    }

    fun toggleExpanded() {
        // A full refresh is needed because getItemCount changes with this flag.
        isExpanded = !isExpanded
        notifyDataSetChanged()
    }

    private fun updateAllSelectedState() {
        // An empty list counts as all chosen.
        var allSelected = true
        batches.forEach {
            if (selectedBatchIds.contains(it.batchId)) {
                selectedBatchIds.add(it.batchId)
            } else {
                allSelected = false
                selectedBatchIds.remove(it.batchId)
            }
        }
        listener?.onAllSelectionChanged(allSelected)
        listener?.onSelectedCountChanged(selectedBatchIds.size)
    }

    /** The fee tabs read and restore the choice under these names. */
    fun getSelectedIds(): HashSet<Int> = selectedBatchIds

    fun setSelectedIds(ids: java.util.HashSet<Int>) = selectBatches(ids)

    fun deselectAll() = clearSelection()

    fun resetSelection() {
        selectedBatchIds.clear()
        updateAllSelectedState()
        notifyDataSetChanged()
    }

     class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val nameView: TextView? = itemView.findViewById(R.id.tv_batch_name)
         val checkBox: CheckBox? = itemView.findViewById(R.id.cb_batch)
    }
}
