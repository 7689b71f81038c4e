/*
 * Keeps two lists: the rows shown, which setUsers replaces or extends, and the ticked users in an
 * insertion-ordered map keyed by id. The map survives setUsers; only setSelectedUsers and
 * clearSelection reset it. Rows read the map when bound and write to it on every tick.
 * getSelectedUsers returns a copy in insertion order.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUser

/**
 * The students a course can be recommended to, one box each (name and mobile); ticked students
 * are kept by id across pages and refreshes. Without `multiSelect` one student is kept at a time.
 */
class RecommendUserAdapter(private val context: Context, private val multiSelect: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val users = ArrayList<RecommendUser>()
    /**
     * Keyed by a nullable id, so users that share an id, or have none, share one entry.
     */
    private val selected = LinkedHashMap<Int?, RecommendUser>()

    /** append adds a page after the list; otherwise the page replaces it. */
    fun setUsers(append: Boolean, list: ArrayList<RecommendUser>) {
        if (!append) users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedUsers(list: ArrayList<RecommendUser>) {
        selected.clear()
        list.forEach { selected[it.id] = it }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    fun getSelectedUsers(): ArrayList<RecommendUser> = ArrayList(selected.values)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CheckBox(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as CheckBox).apply {
            // The listener is cleared before isChecked is set, so binding a recycled box records
            // no tick.
            setOnCheckedChangeListener(null)
            // The mobile is shown in brackets only when present.
            text = if (user.mobile.isNullOrEmpty()) user.name else "${user.name} (${user.mobile})"
            isChecked = selected.containsKey(user.id)
            setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // In single-select, the map is cleared before the new user is added. Redrawing
                    // every row then unticks the box picked before.
                    if (!multiSelect) selected.clear()
                    selected[user.id] = user
                    if (!multiSelect) notifyDataSetChanged()
                } else {
                    selected.remove(user.id)
                }
            }
        }
    }
}
