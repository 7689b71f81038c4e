/*
 * Binds a list of recipient labels to chip rows in a RecyclerView. setRecipients stores its own
 * copy of the list it is given, so later edits to the caller's list don't show until it is set
 * again. setRecipients, clearRecipients and setRemovable each rebind every row. A chip's cross
 * reports the row's current adapter position to the listener.
 */
package co.valmera.app.ui.common.recipients.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R

/**
 * A notification's recipient groups as chips ("12 Batch(s)" ...); while removable, a chip's cross
 * tells the listener which one the user removes.
 */
class NotificationRecipientsAdapter(
    private val context: Context,
    private var recipients: ArrayList<String>,
    private var removable: Boolean,
    private val listener: RecipientsAdapterListener
) : RecyclerView.Adapter<NotificationRecipientsAdapter.ChipViewHolder>() {

    interface RecipientsAdapterListener {
        fun onRecipientRemoved(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder =
        ChipViewHolder(LayoutInflater.from(context).inflate(R.layout.item_capsule_click_to_remove_new, parent, false))

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.name.text = recipients[position]
        // setRemovable rebinds all rows, so the cross appears or hides on every chip together.
        holder.remove.visibility = if (removable) View.VISIBLE else View.GONE
        // adapterPosition is read at click time, not at bind time, so it stays right after rows
        // shift. It can be RecyclerView.NO_POSITION (-1) while a row is being removed.
        holder.remove.setOnClickListener { listener.onRecipientRemoved(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = recipients.size

    fun setRecipients(list: ArrayList<String>) {
        recipients = ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * Goes through setRecipients, so the display is refreshed the same way.
     */
    fun clearRecipients() = setRecipients(ArrayList())

    fun setRemovable(removable: Boolean) {
        this.removable = removable
        notifyDataSetChanged()
    }

    class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val remove: ImageView = itemView.findViewById(R.id.iv_remove)
    }
}
