/*
 * Presenter contract for loading a category's items and for creating a named sub category under a
 * category id.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface SubCategoryPresenter<V : MvpView> : MvpPresenter<V> {

    fun loadCategories(categoryId:Int)

    fun createSubCategory(categoryId: Int, name: String)
}
