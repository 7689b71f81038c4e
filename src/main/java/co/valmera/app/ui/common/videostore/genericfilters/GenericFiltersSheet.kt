/*
 * Builds its whole layout in code from the filters given before it is shown. The user's choices
 * stay in the views until APPLY. Each view registers a closure in bounds that copies its state
 * back into its FilterItem. APPLY runs them all, so the FilterItems change only then, and hands
 * the same list, not a copy, to the listener. setFilters must come before onCreateView, because
 * the views are built from the list held at that point.
 */
package co.valmera.app.ui.common.videostore.genericfilters

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet of filters: each filter's options to tick, or a range's bounds to type. APPLY
 * hands the filters, with what the user chose, to the listener.
 */
class GenericFiltersSheet : BottomSheetDialogFragment() {

    interface GenericFiltersListener {
        fun setFilters(filters: ArrayList<FilterItem>)
    }

    private var listener: GenericFiltersListener? = null
    private var filters: ArrayList<FilterItem> = ArrayList()

    fun setListener(listener: GenericFiltersListener) {
        this.listener = listener
    }

    /** The filters to show; a range's bounds as given are kept as its initial ones. */
    fun setFilters(filters: ArrayList<FilterItem>) {
        // Only range filters whose initial bounds are both still 0 get them copied, so a second
        // call with the same items keeps the bounds first given. For example, min 100 and max 500
        // give initialMin 100 and initialMax 500.
        filters.filter { it.type.equals("range", true) && it.initialMin == 0 && it.initialMax == 0 }
            .forEach { it.initialMin = it.min; it.initialMax = it.max }
        this.filters = filters
    }

    /**
     * Both aliases do exactly what setFilters does.
     */
    fun setFilterList(filters: ArrayList<FilterItem>) = setFilters(filters)

    fun setFilterItems(filters: ArrayList<FilterItem>) = setFilters(filters)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        // Write-backs run only on APPLY, so closing the sheet any other way leaves every
        // FilterItem as it was.
        val bounds = ArrayList<() -> Unit>()
        for (filter in filters) {
            column.addView(TextView(context).apply { text = filter.name; textSize = 16f })
            if (filter.type.equals("range", true)) {
                val min = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; setText(filter.min.toString()) }
                val max = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; setText(filter.max.toString()) }
                column.addView(min)
                column.addView(max)
                bounds.add {
                    // A blank or non-numeric bound falls back to the initial one. For example, an
                    // empty lower box with initialMin 100 sets min to 100.
                    filter.min = min.text.toString().toIntOrNull() ?: filter.initialMin
                    filter.max = max.text.toString().toIntOrNull() ?: filter.initialMax
                }
            } else {
                for (option in filter.list ?: arrayListOf()) {
                    // An option is keyed by its key, or by its name when the key is empty. The
                    // same id sets the box's first state and is what gets stored.
                    val id = if (option.key.isEmpty()) option.name else option.key
                    column.addView(CheckBox(context).apply {
                        text = option.name
                        isChecked = filter.selectedValues.containsKey(id)
                        bounds.add {
                            if (isChecked) filter.selectedValues[id] = option.name else filter.selectedValues.remove(id)
                        }
                    })
                }
            }
        }
        column.addView(Button(context).apply {
            text = "APPLY"
            setOnClickListener {
                bounds.forEach { it() }
                // The listener receives the sheet's own list, now carrying the choices, and the
                // sheet closes.
                listener?.setFilters(this@GenericFiltersSheet.filters)
                dismiss()
            }
        })
        return ScrollView(context).apply { addView(column) }
    }
}
