/*
 * Holds the editable category rows of a course and reports taps to the Listener. The Listener
 * opens pickers and later calls back through updateCategory or updateSubCategories with a row
 * position. The adapter edits the list it was given in place, and getCategories returns that same
 * list so the caller reads the edits back. Reselling mode only blocks the taps; the rows still
 * show.
 */
package co.valmera.app.ui.common.videostore.editCourse

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel.CategoryResponse

/**
 * A course's categories, one row each: the category (a tap changes it) over its chosen
 * sub-categories (a tap picks them). A category that another row already holds is refused. In
 * reselling mode the rows can't be changed.
 */
class CourseCategoryAdapter(private val categories: ArrayList<CategoryResponse>,
                            private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun openSubCategories(position: Int, categoryId: Int, subCat: ArrayList<NameId>)
        fun openCategories(position: Int)
        fun onDuplicateCategory(name: String)
    }

    private var reselling = false

    fun getCategories(): ArrayList<CategoryResponse> = categories

    fun setCategories(list: ArrayList<CategoryResponse>) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the list
        // before copying it into itself.
        if (list !== categories) {
            categories.clear()
            categories.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setResellingMode(reselling: Boolean) {
        this.reselling = reselling
        notifyDataSetChanged()
    }

    /** Puts the category in the row, with no sub-categories yet. */
    fun updateCategory(position: Int, category: CategoryResponse) {
        // Only other rows are checked for the same id, so choosing a row's own category again is
        // allowed. For example, with rows [5, 8], picking 8 for row 0 is refused.
        if (categories.withIndex().any { it.index != position && it.value.id == category.id }) {
            listener.onDuplicateCategory(category.name ?: "")
            return
        }
        // A new object replaces the row, so sub-categories chosen under the previous category
        // never carry over.
        categories[position] = CategoryResponse().apply {
            id = category.id
            name = category.name
            subCat = ArrayList()
        }
        notifyItemChanged(position)
    }

    fun updateSubCategories(position: Int, subCategories: ArrayList<NameId>) {
        categories[position].subCat = subCategories
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        val name = holder.itemView.findViewById<TextView>(android.R.id.text1)
        val subCategories = holder.itemView.findViewById<TextView>(android.R.id.text2)
        name.text = category.name
        // With no sub-categories, the prompt shows instead.
        subCategories.text = category.subCat?.joinToString { it.name ?: "" }?.ifEmpty { null } ?: "Select Sub Categories"
        // adapterPosition is read at tap time, so the position reported stays correct after rows
        // move.
        name.setOnClickListener { if (!reselling) listener.openCategories(holder.adapterPosition) }
        subCategories.setOnClickListener {
            // A row without a chosen category (id null or -1) cannot open sub-categories.
            if (!reselling && (category.id ?: -1) != -1)
                listener.openSubCategories(holder.adapterPosition, category.id ?: -1, category.subCat ?: ArrayList())
        }
    }
}
