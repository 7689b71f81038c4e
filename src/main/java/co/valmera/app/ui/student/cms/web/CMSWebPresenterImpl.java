/*
 * Presenter for the CMS web screen. It answers whether a user is logged in by reading the stored
 * login mode from the data manager, and it passes its other dependencies straight to
 * BasePresenter.
 */
package co.valmera.app.ui.student.cms.web;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Inject;

public class CMSWebPresenterImpl<T extends CMSWebView> extends BasePresenter<T> implements CMSWebPresenter<T> {

    @Inject
    public CMSWebPresenterImpl(DataManager dataManager, SchedulerProvider mSchedulerProvider, io.reactivex.disposables.CompositeDisposable mCompositeDisposable) {
        super(dataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public boolean isLoggedIn() {
        // Compares the stored mode with the logged-in mode's type code, so any other stored mode
        // counts as logged out.
        return getDataManager().getLoggedInMode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }
}
