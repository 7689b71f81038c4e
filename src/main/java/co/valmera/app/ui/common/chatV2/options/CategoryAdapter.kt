/*
 * Lists categories as tappable rows in a RecyclerView and tracks which ones the user has selected.
 * Tapping a row toggles it in selectedItems, tells the listener the new state, and redraws every
 * row so colors and backgrounds match the selection. New data from setData replaces the list but
 * leaves selectedItems untouched, so earlier picks stay selected across reloads.
 */
package co.valmera.app.ui.common.chatV2.options

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.Category
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

class CategoryAdapter(private val context: Context, private val listener: SelectionListener) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private val dataList = ArrayList<Category>()

    /**
     * Public, and membership here is what decides the filled or outlined look in onBindViewHolder.
     */
    val selectedItems = hashSetOf<Category>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_options_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = dataList[position]

        holder.nameView.text = item.name

        if (selectedItems.contains(item)) {
            ViewUtils.setTextColorOrDefault(holder.nameView, "#FFFFFF", "#FFFFFF")
            holder.optionsLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_dark_blue_solid_r4)
        } else {
            ViewUtils.setTextColorOrDefault(holder.nameView, "#00688F", "#00688F")
            holder.optionsLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_dark_blue_outline_r4)
        }

        // The listener is told the state after the toggle; for example, tapping an unselected item
        // adds it and reports true.
        holder.nameView.setOnClickListener {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            } else {
                selectedItems.add(item)
            }
            listener.onCategoryToggled(item, selectedItems.contains(item))
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * A null list is ignored, leaving the current rows on screen.
     */
    fun setData(data: ArrayList<Category>?) {
        data?.let {
            dataList.clear()
            dataList.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Called on each tap with the category and whether it is now selected.
     */
    interface SelectionListener {
        fun onCategoryToggled(category: Category, isSelected: Boolean)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(co.valmera.aryains.R.id.tvName)
        val optionsLayout: LinearLayout = itemView.findViewById(co.valmera.aryains.R.id.llOptions)
    }

}
