/*
 * Turns a filter's options into rows of one kind, chosen by type. Every tick or bound change goes
 * to the listener with the adapter's position, and the caller records the choice. Options are
 * normalised into NameIds by updateItems. selectedIds, min and max are set by the caller and read
 * only when a row is bound. A range filter always shows a single row of two number boxes, whatever
 * the list holds.
 */
package co.valmera.app.ui.common.videostore.genericfilters

import android.text.InputType
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.base.NameId
import co.valmera.app.utils.AppHelper

/**
 * The options of one filter (the filter at `position` of the filter list): a radio or check row per
 * option, or, for a range, its lower and upper bound. A `limited` list shows its first
 * [LIMITED_COUNT] options; "SEE ALL" opens the rest. Options are [NameId]s or [FilterItem]s.
 */
class OptionsAdapter(private val position: Int,
                     private val limited: Boolean,
                     private val type: AppHelper.SurveyQuestionType,
                     list: List<Any>,
                     private val listener: OptionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OptionListener {
        fun onItemSelected(position: Int, selectedItem: NameId, select: Boolean)
        fun onRangeChanged(questionPosition: Int, min: Int, max: Int, selectedMin: Int, selectedMax: Int)
    }

    /**
     * FilterItem options keep only their name and id here; their key is dropped.
     */
    private val items = ArrayList<NameId>()

    /**
     * Ids of the options to show as ticked. Set this before rows are bound, since rows read it
     * only in onBindViewHolder.
     */
    var selectedIds: HashMap<Int, NameId> = HashMap()
    /**
     * The range's full bounds. They are shown in the boxes and reported in place of a box that
     * holds no number.
     */
    var min: Int = 0
    var max: Int = 0

    init {
        updateItems(true, list)
    }

    /**
     * refresh replaces the options; false appends after them. Entries that are neither NameId nor
     * FilterItem are skipped.
     */
    fun updateItems(refresh: Boolean, list: List<Any>) {
        if (refresh) items.clear()
        list.forEach { option ->
            when (option) {
                is NameId -> items.add(option)
                is FilterItem -> items.add(NameId(option.name, option.id))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * For example, a limited list of 12 options shows 5 rows, while a RANGE adapter shows 1 row
     * even with no options.
     */
    override fun getItemCount(): Int = when {
        type == AppHelper.SurveyQuestionType.RANGE -> 1
        limited -> minOf(items.size, LIMITED_COUNT)
        else -> items.size
    }

    /**
     * All rows share one view type, because the whole adapter has a single type.
     */
    override fun getItemViewType(position: Int): Int = type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (type) {
            AppHelper.SurveyQuestionType.RADIO -> RadioButton(parent.context)
            AppHelper.SurveyQuestionType.CHECK -> CheckBox(parent.context)
            AppHelper.SurveyQuestionType.RANGE -> LinearLayout(parent.context).apply {
                addView(EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER })
                addView(EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER })
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Only the range row is a LinearLayout, so this tells it apart from the check and radio
        // rows.
        if (view is LinearLayout) {
            val lower = view.getChildAt(0) as EditText
            val upper = view.getChildAt(1) as EditText
            lower.setText(min.toString())
            upper.setText(max.toString())
            // Sends the full bounds together with the typed ones. An empty or non-numeric box
            // reports the full bound instead: an empty lower box with min 0 reports selectedMin 0.
            val report = {
                listener.onRangeChanged(this.position, min, max,
                        lower.text.toString().toIntOrNull() ?: min, upper.text.toString().toIntOrNull() ?: max)
            }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = report()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            // Both boxes share one watcher, so a change in either reports both bounds.
            lower.addTextChangedListener(watcher)
            upper.addTextChangedListener(watcher)
            return
        }
        val item = items[position]
        val button = view as android.widget.CompoundButton
        // The listener is cleared before isChecked is set, so filling a recycled row doesn't
        // report a tick the user never made.
        button.setOnCheckedChangeListener(null)
        button.text = item.name
        button.isChecked = selectedIds.containsKey(item.id)
        // this.position is the filter's position in the filter list, not the row's.
        button.setOnCheckedChangeListener { _, checked -> listener.onItemSelected(this.position, item, checked) }
    }

    companion object {
        const val LIMITED_COUNT = 5
    }
}
