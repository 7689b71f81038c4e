/*
 * Presenter contract for the course list: paged, searchable and filterable course fetching,
 * loading of filter options and categories, and getCanLoadMore and getIsLoading, which let the
 * view decide whether to request another page.
 */
package co.valmera.app.ui.common.videostore.courseListing

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface CourseListPresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchCourses(
        clearList: Boolean,
        searchQuery: String?,
        queryMap: HashMap<String, String>?,
        filterQueryMap: HashMap<String, String>?,
        sortQueryMap: HashMap<String, String>?
    )

    fun fetchFilters(categoryId: Int)
    fun fetchCategories(categoryIds: ArrayList<String>)
    fun getCanLoadMore(): Boolean
    fun getIsLoading(): Boolean
}
