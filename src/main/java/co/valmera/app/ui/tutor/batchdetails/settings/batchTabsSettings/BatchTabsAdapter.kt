/*
 * Shows a batch's tabs as rows in a RecyclerView and edits the backing list in place. Binding
 * gives each row a switch whose changes write isActive 1 or 0 into the tab at the row's current
 * position. moveItem, called through TabsReorderListener, reorders the same list, and
 * updateHolderVisibility shows the drag icon. getBatchTabs and getBatchTabsList hand back that
 * same list, so a caller reads both the new order and the switch states from it once the user is
 * done.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.itemtouch.TabsReorderListener
import co.valmera.aryains.R

class BatchTabsAdapter(
    val context: Context,
    private val batchTabs: ArrayList<BatchTabsModel>
) : RecyclerView.Adapter<BatchTabsAdapter.BatchTabViewHolder>(), TabsReorderListener {

    /**
     * Only picks which analytics event a switch change sends: "ONLINE" gives the online event, and
     * any other value gives the offline one.
     */
    private var batchType: String = "OFFLINE"
    /**
     * Last non-null holder passed to updateHolderVisibility, reused when a later call passes null.
     */
    private var currentHolder: RecyclerView.ViewHolder? = null

    override fun onBindViewHolder(holder: BatchTabViewHolder, position: Int) {
        bindTabView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchTabViewHolder {
        return createTabViewHolder(parent, viewType)
    }

    override fun updateHolderVisibility(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        if (viewHolder != null) currentHolder = viewHolder

        // Throws if no earlier call has supplied a non-null holder.
        currentHolder!!.itemView.apply {
            // Position 0 hides the indicator and the icon; other positions show the hamburger icon.
            if (position == 0) {
                findViewById<View>(R.id.v_batch_tabs_indicator)!!.visibility = View.GONE
                findViewById<View>(R.id.iv_batch_tabs_icon)!!.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_batch_tabs_icon)!!.setImageResource(R.drawable.ic_hamburger_menu)
                findViewById<View>(R.id.v_batch_tabs_indicator)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.iv_batch_tabs_icon)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made by switches and moves show
     * up here.
     */
    fun getBatchTabs() : ArrayList<BatchTabsModel>{
        return batchTabs
    }
    fun getBatchType(): String = batchType
    fun setBatchType(batchType: String) {
        this.batchType = batchType
    }

    fun createTabViewHolder(parent: ViewGroup, viewType: Int): BatchTabViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_batch_tabs, parent, false)
        return BatchTabViewHolder(view)
    }

    fun bindTabView(holder: BatchTabViewHolder, position: Int) {

        val TabLabel = batchTabs[position]
        // Clears the listener a recycled holder kept from its last row, so setting the checked
        // state below does not write into that row's tab or send an event.
        holder.tabSwitch.setOnCheckedChangeListener(null)
        // A tab whose id is Int.MAX_VALUE is shown disabled and without a switch.
        if (TabLabel.id == null || TabLabel.id!! != Int.MAX_VALUE) {
            // Enabled tabs are drawn at full opacity, with the switch shown and the icon hidden.
            holder.parentLayout.apply {
                isEnabled = true
                alpha = 1f
            }
            holder.tabSwitch.visibility = View.VISIBLE
            holder.iconView.visibility = View.GONE

            holder.tabSwitch.isChecked = TabLabel.isActive == 1

            // The listener reads the holder's current adapter position, so a row moved without
            // rebinding still writes isActive to its own tab.
            holder.tabSwitch.setOnCheckedChangeListener { _, isChecked ->
                val currentPosition = holder.adapterPosition
                // NO_POSITION means the holder no longer maps to a row, so nothing is written.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                if (batchType == "ONLINE")
                    AppHelper.trackEvent(context, "Edit tabs click - online")
                else
                    AppHelper.trackEvent(context, "Edit tabs click - offline")

                // Maps the switch to isActive: checked gives 1 and unchecked gives 0.
                if (isChecked) {
                    getBatchTabs()[currentPosition].isActive = 1
                } else {
                    getBatchTabs()[currentPosition].isActive = 0
                }
            }
        } else {
            // The fixed tab is greyed to half opacity and cannot be toggled.
            holder.parentLayout.apply {
                isEnabled = false
                alpha = 0.5f
            }
            holder.tabSwitch.visibility = View.GONE
        }
        holder.labelView.isAllCaps = true
        holder.labelView.text = TabLabel.label
        holder.tabSwitch.isChecked = TabLabel.isActive != 0
    }

    override fun getItemCount(): Int = batchTabs.size

    /**
     * Looks up the row views once per holder; each id must exist in item_batch_tabs, or the !!
     * throws at creation.
     */
    inner class BatchTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout = itemView.findViewById<LinearLayout>(R.id.ll_batch_tabs_parent)!!
        val labelView = itemView.findViewById<TextView>(R.id.tv_batch_tabs_label)!!
        private val indicatorView = itemView.findViewById<View>(R.id.v_batch_tabs_indicator)!!
        val iconView = itemView.findViewById<ImageView>(R.id.iv_batch_tabs_icon)!!
        val tabSwitch = itemView.findViewById<Switch>(R.id.switch_batch_tab)!!

        init {
            parentLayout.setBackgroundResource(R.drawable.shape_rectangle_elevated)
        }
    }

    /**
     * Both holders' adapterPosition values are read before notifyItemMoved, so they still hold the
     * indices from before the move. Removing and then inserting shifts the rows in between: moving
     * index 1 to 3 in [A, B, C, D] gives [A, C, D, B]. Dropping a holder on itself leaves the list
     * alone, and true is returned in every case.
     */
    override fun moveItem(fromPosition: RecyclerView.ViewHolder, toPosition: RecyclerView.ViewHolder): Boolean {
        val model = batchTabs[fromPosition.adapterPosition]
        if (fromPosition != toPosition) {
            batchTabs.removeAt(fromPosition.adapterPosition)
            batchTabs.add(toPosition.adapterPosition, model)

            notifyItemMoved(fromPosition.adapterPosition, toPosition.adapterPosition)
        }
        return true
    }

    fun getBatchTabsList(): ArrayList<BatchTabsModel> {
        return batchTabs
    }
}
