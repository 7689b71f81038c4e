/*
 * Shows category names as rows with a right chevron in a RecyclerView and narrows them by typed
 * text. categories is the list that gets drawn and counted, while categoriesSearch holds the full
 * set that the filter matches against. replaceData refills both lists from one source. A filter
 * pass swaps categories for the matched subset. Taps and the size of each new match list go to the
 * OnCategoryClickListener.
 */
package co.valmera.app.ui.common.videostore.categoryListing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel
import co.valmera.app.utils.StringUtils
import co.valmera.aryains.R

/**
 * Both lists start as the caller's instances. publishResults later points categories at a fresh
 * result list, so after the first filter pass the adapter no longer draws from the caller's list.
 */
class CategoryListAdapter(
    private var categories: ArrayList<GetCategoryResponseModel.Category>,
    private var categoriesSearch: ArrayList<GetCategoryResponseModel.Category>,
    private var categoryItemListener: OnCategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * onCategoryClick gets the tapped row's model. onCountUpdate gets the number of rows left
     * after each filter pass that produced results, which is 0 when nothing matched.
     */
    interface OnCategoryClickListener {
        fun onCategoryClick(category: GetCategoryResponseModel.Category)
        fun onCountUpdate(count: Int)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title_category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_category_listing,
            parent,
            false
        )
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val titleView = (holder as CategoryViewHolder).titleView
        titleView.text = categories[position].name
        titleView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_chevron_right_gray,
            0
        );
        titleView.setOnClickListener {
            categoryItemListener.onCategoryClick(categories[position])
        }
    }

    /**
     * Refills both lists so that later filtering searches the new data. The rows show the full set
     * again until the next filter pass.
     */
    fun replaceData(data: ArrayList<GetCategoryResponseModel.Category>) {
        this.categories.clear()
        this.categoriesSearch.clear()
        this.categories.addAll(data)
        this.categoriesSearch.addAll(data)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint leaves results.values unset, and publishResults takes that to mean
             * no change. Any other text keeps, in their original order, the categories whose name
             * StringUtils.containsIgnoreCase matches against it.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()
                val tempList = ArrayList<GetCategoryResponseModel.Category>()
                if (categoriesSearch == null) {
                    categoriesSearch = categories
                }
                if (charSequence != null) {
                    if (categoriesSearch != null && categoriesSearch.size > 0) {
                        for (category in categoriesSearch) {
                            if (StringUtils.containsIgnoreCase(category.name, charSequence.toString()))
                                tempList.add(category)
                        }
                    }
                    results.values = tempList
                }
                return results
            }

            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                // Runs only when performFiltering set values. categories is then replaced by the
                // match list, the listener gets its size, and every row is redrawn.
                results.values?.let {
                    categories = results.values as ArrayList<GetCategoryResponseModel.Category>
                    categoryItemListener.onCountUpdate(categories.size)
                    notifyDataSetChanged()
                }
            }

        }
    }

}
