/*
 * Presenter contract for the test-type screen; it adds nothing to MvpPresenter.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.ui.base.MvpPresenter;

public interface TestTypeMvpPresenter<V extends TestTypeMvpView> extends MvpPresenter<V> {

}
