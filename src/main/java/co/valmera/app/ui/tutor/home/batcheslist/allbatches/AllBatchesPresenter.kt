package co.valmera.app.ui.tutor.home.batcheslist.allbatches

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.base.MvpView
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Adds nothing beyond BasePresenter; implements AllBatchesMvpPresenter, so it is itself an MvpPresenter
 * for V.
 */
class AllBatchesPresenter<V : MvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AllBatchesMvpPresenter<V> {

}
