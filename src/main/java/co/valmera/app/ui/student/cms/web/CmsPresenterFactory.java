/*
 * Builds CMSWebPresenterImpl instances for injection from three providers: a DataManager, a
 * SchedulerProvider and a CompositeDisposable. A factory is made through create, and each later
 * get call goes through createPresenter. createPresenter pulls a fresh value from every provider
 * and hands them to the static newInstance. Nothing is cached, so each get yields a new presenter.
 */
package co.valmera.app.ui.student.cms.web;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast the result to
 * CMSWebPresenterImpl.
 */
public final class CmsPresenterFactory<T extends CMSWebView> implements Factory {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    @Override
    public Object get() {
        return createPresenter();
    }

    public CmsPresenterFactory(Provider<DataManager> dataManager,
                               Provider<SchedulerProvider> schedulerProvider,
                               Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    public CMSWebPresenterImpl<T> createPresenter() {
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    }

    public static <T extends CMSWebView> CmsPresenterFactory<T> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new CmsPresenterFactory<T>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Takes ready dependencies rather than providers, so createPresenter and direct callers build
     * the presenter the same way.
     */
    public static <T extends CMSWebView> CMSWebPresenterImpl<T> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new CMSWebPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
