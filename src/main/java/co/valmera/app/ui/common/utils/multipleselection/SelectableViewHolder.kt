/*
 * Shows one row as a name and a checkbox, and reports check changes for the item the row was last
 * bound to.
 */
package co.valmera.app.ui.common.utils.multipleselection

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.base.Selectable
import co.valmera.aryains.R

class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var nameView:TextView? = itemView.findViewById(R.id.tv_selectable_name)
    private var checkBox:CheckBox? = itemView.findViewById(R.id.cb_selectable)

    init {
        // A tap anywhere on the row flips the checkbox, which fires its checked-change listener,
        // so row taps and box taps update the selection the same way.
        itemView.setOnClickListener {
            checkBox?.apply {
                this.isChecked = !this.isChecked
            }
        }
    }

    fun bind(selectable: Selectable, isSelected:Boolean, listener: SelectionListener) {
        nameView?.apply {
            this.text = selectable.itemName
        }
        // The old listener is removed first, so setting the state of a recycled row does not
        // report a change for the item it showed before.
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = isSelected
        checkBox?.setOnCheckedChangeListener(CheckChangeListener(listener,selectable))
    }

    class CheckChangeListener (val listener: SelectionListener, val selectable: Selectable) :CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            listener.onSelectionChanged(selectable,isChecked)
        }

    }
}
