/*
 * all keeps every recipient, and items is what the list shows. Both are the same list until filter
 * replaces items with a matching subset. Selection lives on the RecipientModel objects themselves,
 * so a tap, updateItems and selectAll all change shared objects and then rebind the rows.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.notifications.RecipientModel
import co.valmera.aryains.R

/**
 * Check list of notification recipients (app-download groups, batches or courses). A tap flips
 * the row's RecipientModel.isSelected and tells the listener. While selectable (the default, the
 * recipients screen) it shows the first PREVIEW_COUNT rows, "view all" opening the rest elsewhere;
 * setSelectable(false) lists every row, which can then be filtered by name.
 */
class RecipientsAdapter(
    private val context: Context,
    items: ArrayList<RecipientModel>,
    private val listener: RecipientSelectionListener
) : RecyclerView.Adapter<RecipientsAdapter.RecipientViewHolder>() {

    interface RecipientSelectionListener {
        /** isBulkUpdate is true while selectAll changes every row. */
        fun onRecipientSelected(recipient: RecipientModel, isBulkUpdate: Boolean)
    }

    /** Every recipient, whatever the filter shows. */
    private val all: ArrayList<RecipientModel> = items

    /** The recipients the filter shows. */
    var items: List<RecipientModel> = items
        private set
    private var selectable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder =
        RecipientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_checkbox, parent, false))

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val recipient = items[position]
        holder.name.text = recipient.name
        // The listener is cleared before isChecked is set. Otherwise, setting the state on a
        // recycled row would fire the listener of the recipient that row showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = recipient.isSelected
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            recipient.isSelected = checked
            listener.onRecipientSelected(recipient, false)
        }
        // Toggling the box fires its listener, so a tap on the row takes the same path as a tap on
        // the box.
        holder.itemView.setOnClickListener { holder.checkBox.toggle() }
    }

    /**
     * The cap applies to the filtered items. While selectable, 12 items show 5 and 3 show 3; when
     * not selectable, all 12 show.
     */
    override fun getItemCount(): Int = if (selectable) minOf(items.size, PREVIEW_COUNT) else items.size

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        notifyDataSetChanged()
    }

    /** Takes the selection state of the returned recipients, matched by value. */
    fun updateItems(updates: ArrayList<RecipientModel>) {
        for (update in updates) {
            // Every recipient with a matching value is updated, duplicates included. Unknown
            // values are skipped, and the listener is not called.
            all.filter { it.value == update.value }.forEach { it.isSelected = update.isSelected }
        }
        notifyDataSetChanged()
    }

    /**
     * An empty list counts as not all selected.
     */
    fun isAllSelected(): Boolean = all.isNotEmpty() && all.all { it.isSelected }

    /** Selects (1) or clears (any other value) every recipient. */
    fun selectAll(allSelected: Int) {
        val select = allSelected == 1
        for (recipient in all) {
            // Only recipients whose state changes reach the listener. Selecting all when 3 of 5
            // are already selected calls it twice.
            if (recipient.isSelected != select) {
                recipient.isSelected = select
                listener.onRecipientSelected(recipient, true)
            }
        }
        notifyDataSetChanged()
    }

    /** Shows the recipients whose name contains the text, all of them for null. */
    fun filter(text: String?) {
        // Matching ignores case, so "bat" finds "Batch A". A recipient with no name never matches,
        // and an empty string shows everyone.
        items = if (text.isNullOrEmpty()) all else all.filter { it.name?.contains(text, true) == true }
        notifyDataSetChanged()
    }

    class RecipientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.filter_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.filter_checkbox)
    }

    companion object {
        const val PREVIEW_COUNT = 5
    }
}
