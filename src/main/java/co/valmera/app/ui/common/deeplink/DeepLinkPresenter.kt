/*
 * Presenter for the deep link screen that declares nothing of its own, so isTaxEnabled and the
 * other checks DeepLinkActivity calls are inherited from BasePresenter or DeepLinkMvpPresenter.
 */
package co.valmera.app.ui.common.deeplink

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DeepLinkPresenter<V : DeepLinkView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DeepLinkMvpPresenter<V> {

}
