/*
 * Declares the presenter calls for loading categories, optionally filtered by a selection, and for
 * submitting the chosen ones.
 */
package co.valmera.app.ui.common.chatV2.options

import co.valmera.app.data.model.chatV2.Category
import co.valmera.app.ui.base.MvpPresenter

interface CategoryPresenter<V : CategoryView> : MvpPresenter<V> {
    fun fetchCategories(selectedCategory: HashSet<Category> = HashSet(0))
    fun submitCategories(selectedItems: HashSet<Category>)
}
