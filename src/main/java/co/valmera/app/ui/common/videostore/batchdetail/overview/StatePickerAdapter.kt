/*
 * Binds each visible state to a full-width RadioButton and keeps one selection across the list. A
 * row counts as checked only when both its key and its name match the selected state. This means
 * two states that share a key are still told apart by name.
 */
package co.valmera.app.ui.common.videostore.batchdetail.overview

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.overview.GetOverviewModel

/**
 * The states a course can be bought in (for its tax), one radio row each; `shown` is the part of
 * `states` on screen. Tapping a row selects it and tells the listener.
 */
class StatePickerAdapter(@Suppress("unused") private val states: ArrayList<GetOverviewModel.States>,
                         private val shown: ArrayList<GetOverviewModel.States>,
                         private var selected: GetOverviewModel.States,
                         private val listener: StateSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface StateSelectListener {
        fun onStateSelected(countryResponse: GetOverviewModel.States)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(RadioButton(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val state = shown[position]
        (holder.itemView as RadioButton).apply {
            text = state.name
            isChecked = state.key == selected.key && state.name == selected.name
            setOnClickListener {
                selected = state
                listener.onStateSelected(state)
                // Every visible row is rebound after a tap so that the previously checked button
                // unchecks. Radio buttons in separate rows form no group, so nothing else would
                // clear it.
                notifyItemRangeChanged(0, shown.size)
            }
        }
    }

}
