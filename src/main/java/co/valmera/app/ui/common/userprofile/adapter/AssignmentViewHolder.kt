/*
 * Each bind method looks up views by id in itemView, and !! throws if an id is missing, so the
 * adapter must call the method that matches the row's layout. The header shows a plural count and
 * a filter toggle; an assignment row shows topic, tutor and a coloured status.
 */
package co.valmera.app.ui.common.userprofile.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.studentprofile.Assignment.AssignmentModel
import co.valmera.aryains.R

/**
 * A row of AssignmentAdapter: the header (how many assignments, and the filter that the adapter's
 * click listener gets), or one assignment with its status in the status's colour.
 */
class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindHeader(clickListener: (Unit) -> Unit, count: Int, active: Boolean) {
        // count is both the plural quantity and the format argument; for example, 1 picks the
        // singular form and shows "1".
        itemView.findViewById<TextView>(R.id.tv_assignments_count)!!.text =
            itemView.resources.getQuantityString(R.plurals.profile_assignments, count, count)
        itemView.findViewById<TextView>(R.id.tv_assignments_filter)!!.apply {
            isSelected = active
            setOnClickListener { clickListener(Unit) }
        }
    }

    fun bind(assignment: AssignmentModel) {
        itemView.findViewById<TextView>(R.id.tv_assignment_topic)!!.text = assignment.topic
        itemView.findViewById<TextView>(R.id.tv_assignment_tutor)!!.text = assignment.tutorName
        itemView.findViewById<TextView>(R.id.tv_assignment_status)!!.apply {
            text = assignment.status
            try {
                // A null or unparseable statusColor throws a RuntimeException, which the catch
                // absorbs.
                setTextColor(Color.parseColor(assignment.statusColor))
            } catch (e: RuntimeException) {
                // no colour given: the layout's stays
            }
        }
    }
}
