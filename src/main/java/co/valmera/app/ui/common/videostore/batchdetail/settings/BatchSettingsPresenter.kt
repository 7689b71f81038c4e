/*
 * Presenter contract for batch settings: beyond MvpPresenter attachment, it deletes a batch by its
 * code.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface BatchSettingsPresenter<V : MvpView> : MvpPresenter<V> {
    fun deleteBatch(batchCode: String)
}
