/*
 * Shows one header row per filter item, each holding a nested option list built by OptionsAdapter.
 * The adapter itself listens to those option lists: a selection or range change is written back
 * into the matching FilterItem, and only selection changes re-bind that row. "SEE ALL" and
 * below-header taps go to the host through FilterClickListener, passing the row position and item.
 */
package co.valmera.app.ui.common.videostore.genericfilters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.AppIds.ViewIds
import co.valmera.app.data.model.base.NameId
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

class FilterAdapter(private val listener: FilterClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OptionsAdapter.OptionListener {

    /**
     * The adapter keeps its own list, so setFilters copies entries in rather than holding the
     * caller's list; the FilterItem objects themselves are shared and get mutated by the selection
     * callbacks.
     */
    private var data: ArrayList<FilterItem> = ArrayList()

    fun setFilters(data: ArrayList<FilterItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only one view type exists, so viewType is ignored and every row is a header.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHeaderViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only ever creates HeaderViewHolder.
        bindHeader(holder as HeaderViewHolder, position)
    }

    fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_header, parent, false)
        return HeaderViewHolder(view)
    }

    fun bindHeader(holder: HeaderViewHolder, position: Int) {
        populateHeader(holder, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.tv_header)
        val rightHeaderView: TextView = itemView.findViewById(ViewIds.tv_option_header_right)
        val belowHeaderView: TextView = itemView.findViewById(ViewIds.tv_option_header_below)
        val filtersView: RecyclerView = itemView.findViewById(ViewIds.rv_filters)
    }

    private fun populateHeader(holder: HeaderViewHolder, position: Int) {
        with(holder) {

            with(data[position]) {
                titleView.text = name
                rightHeaderView.text = "SEE ALL"
                // "SEE ALL" is shown only when there are more options than listed here
                rightHeaderView.visibility = if (count > list?.size ?: 0) View.VISIBLE else View.GONE
                rightHeaderView.setOnClickListener {
                    // The position captured at bind time is reported, together with the bound
                    // item.
                    listener.onRightHeaderClicked(position, this)
                }

                // Turning off nested scrolling keeps the inner option list from scrolling on its
                // own inside the outer list.
                ViewCompat.setNestedScrollingEnabled(filtersView, false)
                belowHeaderView.setOnClickListener {
                    listener.onBelowHeaderClicked()
                }

                // For a non-null option list, the type string is mapped case-sensitively to a
                // question type, with null or any unrecognized value becoming CHECK, and a new
                // OptionsAdapter is built on every bind.
                list?.let { list ->
                    val type = when (type) {
                        "radio" -> {
                            AppHelper.SurveyQuestionType.RADIO
                        }
                        "check" -> {
                            AppHelper.SurveyQuestionType.CHECK
                        }
                        "range" -> {
                            AppHelper.SurveyQuestionType.RANGE
                        }
                        else -> AppHelper.SurveyQuestionType.CHECK
                    }

                    // The row position is passed in so option callbacks can say which filter they
                    // belong to.
                    val adapter = OptionsAdapter(position, true, type, list, this@FilterAdapter)
                    // The item's current selections and range bounds are handed to the option
                    // adapter so a re-bind shows the stored state.
                    adapter.selectedIds = selectedIds
                    adapter.min = min
                    adapter.max = max

                    with(filtersView) {
                        this.layoutManager = LinearLayoutManager(itemView.context)
                        this.adapter = adapter
                    }
                }
            }
        }
    }

    /**
     * Radio filters keep exactly one entry, so selecting id 5 when {3} is held leaves {5}; check
     * filters add on select and remove on deselect; other types leave the map unchanged, but the
     * row is still re-bound.
     */
    override fun onItemSelected(position: Int, selectedItem: NameId, select: Boolean) {
        if (data[position].type.equals("radio", true)) {
            data[position].selectedIds.clear()
            data[position].selectedIds[selectedItem.id] = selectedItem

        } else if (data[position].type.equals("check", true)) {
            if (select) {
                data[position].selectedIds[selectedItem.id] = selectedItem
            } else {
                data[position].selectedIds.remove(selectedItem.id)
            }
        }

        // Re-binding this row rebuilds its option adapter from the updated selectedIds.
        notifyItemChanged(position)
    }

    /**
     * Only range filters store the values, and no notify follows, so the row is not redrawn here.
     */
    override fun onRangeChanged(questionPosition: Int, min: Int, max: Int, selectedMin: Int, selectedMax: Int) {
        if (data[questionPosition].type.equals("range", true)) {
            data[questionPosition].min = min
            data[questionPosition].max = max
            data[questionPosition].selectedMin = selectedMin
            data[questionPosition].selectedMax = selectedMax
        }
    }

    /**
     * Implemented by the screen hosting the list to react to the two header taps.
     */
    interface FilterClickListener {
        fun onRightHeaderClicked(position: Int, item: FilterItem)
        fun onBelowHeaderClicked()
    }
}
