/*
 * Adds to the base MVP view the two callbacks the presenter uses: delivering fetched categories
 * and reporting a successful submit.
 */
package co.valmera.app.ui.common.chatV2.options

import co.valmera.app.data.model.chatV2.CategoryResponseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.MvpView

interface CategoryView : MvpView {
    fun setCategoryResponse(data: CategoryResponseModel.CategoryResponse?)
    fun showSuccessDialog(message: String?, deeplink: DeeplinkModel?)
}
