/*
 * Shows categories as tappable cards that toggle in and out of a selection. Selected cards are
 * tinted light blue and the others white. The selection is kept as string ids in selectedIds
 * rather than row positions, so it outlives updateCategories. A tap flips the id and then tells
 * interactionListener which category was tapped. The new tint shows the next time that row is
 * bound.
 */
package co.valmera.app.ui.common.videostore.courseListing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

/**
 * A null list shows no rows, and updateCategories then has nothing to refill.
 */
class CategoryFilterAdapter(
    private var categories: ArrayList<CategoryResponseModel.CategoryResponse>?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var interactionListener: OnCategoryItemClickListener? = null
    /**
     * Ids are stored as id.toString(), so every check must use the same string form.
     */
    val selectedIds = HashSet<String>()

    interface OnCategoryItemClickListener {
        fun onCategoryClick(category: CategoryResponseModel.CategoryResponse)
    }

    override fun getItemCount() = categories?.size ?: 0

    fun updateCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>) {
        // Refills the existing list in place and redraws. When the list is null the call does
        // nothing, not even a refresh.
        this.categories?.run {
            clear()
            addAll(categories)
            notifyDataSetChanged()
        }
    }

    fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    fun onBindItemViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val category = categories?.get(position)
        category?.run {
            if(selectedIds.contains(id.toString())) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.lightblue))
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            }
            holder.headingView.text = name
            ViewUtils.setTextColorOrDefault(holder.headingView, "#DE0000000", "#000000")
            // The toggle happens before the listener call, so the listener already sees the
            // updated selectedIds. For example, tapping category 7 while it is unselected adds
            // "7".
            holder.itemView.setOnClickListener {
                val categoryId = id.toString()
                if(selectedIds.contains(categoryId)) {
                    selectedIds.remove(categoryId)
                } else {
                    selectedIds.add(categoryId)
                }
                interactionListener?.onCategoryClick(this)
            }
        }

    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateItemViewHolder(group, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only creates CategoryItemViewHolder.
        onBindItemViewHolder(holder as CategoryItemViewHolder, position)
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.cvCategory)
        val headingView: TextView = itemView.findViewById(R.id.heading)
    }
}
