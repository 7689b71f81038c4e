/*
 * View contract for the category screen: showCategories receives the loaded list, which may be
 * null.
 */
package co.valmera.app.ui.common.videostore.categoryListing

import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel
import co.valmera.app.ui.base.MvpView

interface CategoryListView : MvpView {
    fun showCategories(categoryList: GetCategoryResponseModel.CategoryList?)
}
