/*
 * Declares the callbacks through which the sub-category screen's presenter reaches its view. It
 * adds no behaviour of its own beyond MvpView.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection

import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.ui.base.MvpView

/**
 * What SubCategoryPresenterImpl shows: the categories to pick from, a sub-category just created,
 * and a refused request.
 */
interface SubCategoryView : MvpView {
    fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)
    fun showSubCategories(subCategories: ArrayList<NameId>)
    fun showErrorMessage(message: String?)
}
