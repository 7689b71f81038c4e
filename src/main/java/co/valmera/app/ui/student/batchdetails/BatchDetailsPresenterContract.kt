/*
 * Declares the presenter calls the batch details screen makes for batch data, tab ordering and the
 * resources feature flag.
 */
package co.valmera.app.ui.student.batchdetails

import co.valmera.app.ui.base.MvpPresenter

interface BatchDetailsPresenterContract<V: BatchDetailsView> : MvpPresenter<V> {
    fun fetchBatchDetails(batchCode:String)
    fun fetchTabSettings(batchCode: String)
    fun isResourcesFeatureEnabled() : Boolean

    /** The name the screen asks by. */
    fun isResourcesEnabled(): Boolean = isResourcesFeatureEnabled()
}
