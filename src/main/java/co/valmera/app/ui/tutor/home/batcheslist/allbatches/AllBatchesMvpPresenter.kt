/*
 * Declares an empty presenter interface that only extends MvpPresenter for a given MvpView type.
 */
package co.valmera.app.ui.tutor.home.batcheslist.allbatches

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface AllBatchesMvpPresenter<V : MvpView> :MvpPresenter<V> {

}
