/*
 * Callbacks a presenter uses to drive a screen: an error message, a request to refresh the
 * overview, and category, sub category and overview data, each of which may be null.
 */
package co.valmera.app.ui.common.videostore.editCourse

import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.base.MvpView

interface EditCourseView : MvpView {
    fun showErrorMessage(message: String)
    fun refreshOverview()
    fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)
    fun showSubCategories(subCategories: ArrayList<CategoryResponseModel.CategoryResponse>?)
    fun showOverview(overview: GetOverviewModel.OverViewModel?)
}
