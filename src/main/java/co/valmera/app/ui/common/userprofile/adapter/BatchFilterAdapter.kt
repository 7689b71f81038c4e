/*
 * RecyclerView adapter for a checkbox list of batches used as a filter. It keeps the selected
 * batch ids in a set that survives list replacement. Checkbox changes, name taps, selectAll,
 * clearSelection, resetSelection and applySelectedBatches all finish in updateSelectionState,
 * which reports the all-selected flag and the selected count to the SelectionListener. The list
 * shows at most five rows until toggleExpanded is called.
 */
package co.valmera.app.ui.common.userprofile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.valmera.aryains.R

class BatchFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isExpanded:Boolean = false
        private set

    private var batches: MutableList<MyBottomSheetDTO> = mutableListOf()

    private var interactionListener: SelectionListener ? = null

    private var selectedBatchIds: HashSet<Int> = HashSet()
    private var selectedNames: HashSet<String> = HashSet()

    /**
     * Replaces the list without touching selectedBatchIds, and no listener update is sent from
     * here.
     */
    fun setBatches(data: List<MyBottomSheetDTO>) {
        this.batches.clear()
        this.batches.addAll(data)
        notifyDataSetChanged()
    }

    fun setInteractionListener(interaction: SelectionListener) {
        interactionListener = interaction
    }

    fun applySelectedBatches(selectedBatches: HashSet<Int>) {
        // The given ids are added to the current selection rather than replacing it. Each batch's
        // isSelected flag is then set from the merged set.
        selectedBatchIds.addAll(selectedBatches)
        val batches = arrayListOf<MyBottomSheetDTO>()
        batches.addAll(this.batches)
        batches.forEach {
            if(selectedBatchIds.contains(it.id)){
                it.isSelected = true
            }else{
                it.isSelected = false
            }
        }
        batches.sortWith(Comparator { first, second -> second.isSelected.compareTo(first.isSelected) })
        // sortWith is stable, so this title sort decides the final order. The selected-first sort
        // above only orders batches whose titles are equal. For example, a selected "B" and an
        // unselected "A" end up as A, B, and null titles sort as empty strings, so they come
        // first.
        batches.sortWith(Comparator { first, second -> (first.title ?: "").compareTo(second.title ?: "") })
        this.batches.clear()
        this.batches.addAll(batches)
        setBatches(batches)
        updateSelectionState()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own set rather than a copy, so any change a caller makes to it changes
     * the selection.
     */
    fun getSelectedBatchIds(): HashSet<Int> {
        return selectedBatchIds
    }

    fun selectAll() {
        batches.forEach { batch ->
            selectedBatchIds.add(batch.id)
        }
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedBatchIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_filter_batch_item, parent, false)
        return BatchViewHolder(view)
    }

    // Only the first five batches are shown until the list is expanded
    override fun getItemCount(): Int {
        // For example, 8 batches show 5 rows when collapsed and 8 when expanded, while 3 batches
        // always show 3.
        val size = if(batches.size > 5)
            if(isExpanded) batches.size else 5
        else
            batches.size

        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val batchViewHolder = holder as BatchViewHolder
        val batch = batches[position]

        batchViewHolder.getNameView()?.let { nameView ->
            nameView.text = batch.title
            nameView.setOnClickListener {
                // Reads the checkbox state from before the tap: unchecked adds the id, checked
                // removes it, and the rebind then updates the box. If the row has no checkbox, the
                // comparison is false and the id is removed.
                if(batchViewHolder.getCheckBox()?.isChecked == false){
                    selectedBatchIds.add(batch.id)
                }else{
                    selectedBatchIds.remove(batch.id)
                }
                notifyItemChanged(position)
                updateSelectionState()
            }
        }

        batchViewHolder.getCheckBox()?.apply {
            // The listener is cleared before isChecked is set. Otherwise, restoring a recycled
            // row's state would fire the previous batch's listener and change the selection.
            setOnCheckedChangeListener(null)
            isChecked = selectedBatchIds.contains(batch.id)

            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedBatchIds.add(batch.id)
                } else {
                    selectedBatchIds.remove(batch.id)
                }
                notifyItemChanged(position)
                updateSelectionState()
            }
        }
    }

    fun toggleExpanded() {
        isExpanded = !isExpanded
        notifyDataSetChanged()
    }
    private fun updateSelectionState() {
        // Starts as true, so an empty batch list reports everything as selected, and any listed
        // batch missing from the set turns it false. The count sent is the size of the whole set,
        // so ids added for batches not in the current list are counted too.
        var isAllSelected = true
        for(batch in batches){
            if(selectedBatchIds.contains(batch.id)){
                selectedBatchIds.add(batch.id)
            }else{
                isAllSelected = false
                selectedBatchIds.remove(batch.id)
            }
        }

        println(" isAllSelected $isAllSelected")
        interactionListener?.onAllSelectedChanged(isAllSelected)
        interactionListener?.onSelectedCountChanged(selectedBatchIds.size)
    }


    fun resetSelection() {
        println(" clearBatchIds ")
        selectedBatchIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    /**
     * Both views are looked up once and may be null if the row layout lacks those ids.
     * onBindViewHolder then skips binding for the missing view.
     */
    class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView? = itemView.findViewById(R.id.tv_batch_name)
        private val checkBox: CheckBox? = itemView.findViewById(R.id.cb_batch)
        fun getNameView(): TextView? = nameView
        fun getCheckBox(): CheckBox? = checkBox
    }

    interface SelectionListener {
        fun onAllSelectedChanged(isAllSelected: Boolean)
        fun onSelectedCountChanged(count: Int)
    }
}
