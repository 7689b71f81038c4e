/*
 * Declares the two callbacks RecommendReceiptPresenterImpl uses beyond MvpView. showUsers takes
 * response.data as it is, so it may be null; onFiltersLoaded gets the whole filters response.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt

import co.valmera.app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel

/**
 * What RecommendReceiptPresenterImpl shows: a page of students (replacing the list on a refresh)
 * and the filters to narrow them.
 */
interface RecommendReceiptView : MvpView {
    fun showUsers(isRefresh: Boolean, response: RecommendUserResponseModel.RecommendUserResponse?)
    fun onFiltersLoaded(genericFiltersModel: GenericFiltersModel)
}
