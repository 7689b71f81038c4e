/*
 * Feeds mixed header and content rows to a RecyclerView. getItemViewType returns each item's
 * TestViewType order, onCreateViewHolder maps that number to the matching holder, and
 * onBindViewHolder passes the item and the shared listener to bind.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TestListAdapter(
    private val data: MutableList<TestListItemModel>,
    private val interactionListener: TestItemActions
) : RecyclerView.Adapter<TestItemViewHolder>() {

    /**
     * Empties and refills the list given to the constructor, so the caller's list changes too,
     * then redraws every row.
     */
    fun submitList(newDataSet: List<TestListItemModel>) {
        data.clear()
        data.addAll(newDataSet)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestItemViewHolder =
        when (viewType) {
            TestViewType.Header.order -> TestHeaderViewHolder.createViewHolder(parent)
            TestViewType.Content.order -> TestContentViewHolder.createViewHolder(parent)
            else -> throw IllegalStateException("Unknown ViewType Received $viewType")
        }

    override fun onBindViewHolder(holder: TestItemViewHolder, position: Int) {
        holder.bind(data[position], interactionListener)
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].viewType.order
}
