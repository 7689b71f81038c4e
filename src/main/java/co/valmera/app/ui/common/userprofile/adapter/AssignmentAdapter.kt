/*
 * RecyclerView adapter for a profile's assignment list, with one header row in front of the items.
 * Position 0 is the header, bound with the click lambda, the item count and the active flag. Every
 * later position p shows items[p - 1] and reports a tap through the optional
 * AssignmentClickListener, along with an analytics event. setItems and clearItems change the
 * adapter's own list and redraw every row, while setActive redraws only the header.
 */
package co.valmera.app.ui.common.userprofile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.ProfileAnalytics
import co.valmera.app.data.model.studentprofile.Assignment.AssignmentModel
import co.valmera.aryains.R

class AssignmentAdapter(private val clickListener: (Unit) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    companion object {
        const val TYPE_FILTER = 0
    }
    private var active = false
    var items = ArrayList<AssignmentModel>(0)
        private set
    private var callback: AssignmentClickListener? = null

    fun getCallback(): AssignmentClickListener? {
        return callback
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<AssignmentModel>) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FILTER -> {
                val filterView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_assignment_profile_header, parent, false)
                AssignmentViewHolder(filterView)
            }
            else -> {
                val assignmentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_student_profile_assignment_item, parent, false)
                AssignmentViewHolder(assignmentView)
            }
        }
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Returns the position itself, so only position 0 equals TYPE_FILTER and every other row gets
     * its own type. For example, position 3 is type 3 and shows items[2].
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The header is given items.size, which counts assignments only and not the header
            // row.
            TYPE_FILTER -> {
                (holder as AssignmentViewHolder).bindHeader(
                    clickListener,
                    items.size,
                    active
                )
            }
            else -> {
                val newPosition = position - 1
                val assignmentModel = items[newPosition]
                (holder as AssignmentViewHolder).bind(assignmentModel)
                holder.itemView.setOnClickListener {
                    // The item is looked up again when the row is tapped, so the tap uses whatever
                    // sits at that index at click time. With no callback set, only the analytics
                    // event is sent.
                    callback?.onAssignmentClicked(items[newPosition])
                    sendAnalyticsEvent(holder.itemView.context, "Profile_Assignment_Click")
                }
            }
        }
    }

    fun setActive(active: Boolean) {
        this.active = active
        // TYPE_FILTER is 0, which is also the header's position, so only the header row is rebound
        // with the new flag.
        notifyItemChanged(TYPE_FILTER)
    }

    fun setCallback(callback: AssignmentClickListener) {
        this.callback = callback
    }

    private fun sendAnalyticsEvent(context: Context, eventName: String){
        // Each click sends one ACTION property that holds the event name.
        val properties = HashMap<String, String>()
        properties["ACTION"] = eventName
        ProfileAnalytics.trackEvent(context, properties, -1)
    }

    interface AssignmentClickListener {
        fun onAssignmentClicked(assignment: AssignmentModel?)
    }
}
