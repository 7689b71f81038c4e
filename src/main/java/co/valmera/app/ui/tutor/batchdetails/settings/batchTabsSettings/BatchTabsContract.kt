/*
 * Declares the two presenter calls for the tab settings screen: loading a batch's tabs and saving
 * them.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView
import com.google.gson.JsonObject

interface BatchTabsContract<V : MvpView> : MvpPresenter<V> {
    fun fetchBatchTabs(batchCode : String)
    fun updateBatchTabsOnline(jsonTabsObject: JsonObject, batchCode: String)
}
