/*
 * View contract for the course list screen. It receives filter options, categories that may be
 * null, and each course page together with the clearList flag of the request that fetched it.
 */
package co.valmera.app.ui.common.videostore.courseListing

import co.valmera.app.data.model.videostore.categories.CategoryResponseModel
import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel

interface CourseListView : MvpView {
    fun showFilters(genericFilters: GenericFiltersModel)
    fun showCourses(clearList: Boolean, courseList: CourseListModel?)
    fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)
}
