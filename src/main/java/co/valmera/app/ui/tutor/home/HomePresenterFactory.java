/*
 * Builds HomePresenter instances from providers of the data manager, the scheduler provider and
 * the composite disposable. get() calls newPresenter, which pulls one value from each provider and
 * passes them to the static newInstance. The static create only wraps the providers in a new
 * factory. newInstance builds a presenter from ready values without providers.
 */
package co.valmera.app.ui.tutor.home;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomePresenterFactory<V extends HomeMvpView> implements Factory<HomePresenter<V>> {
    private final Provider<DataManager> mDataManagerProvider;

    private final Provider<SchedulerProvider> mSchedulerProvider;

    private final Provider<CompositeDisposable> mCompositeDisposableProvider;

    public HomePresenterFactory(Provider<DataManager> mDataManagerProvider, Provider<SchedulerProvider> mSchedulerProvider, Provider<CompositeDisposable> mCompositeDisposableProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mCompositeDisposableProvider = mCompositeDisposableProvider;
    }

    /**
     * No caching happens here: each call builds a new presenter, so any single-instance behaviour
     * must come from the scope around this factory.
     */
    @Override
    public HomePresenter<V> get() {
        return newPresenter();
    }

    public HomePresenter<V> newPresenter() {
        return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
    }

    public static <V extends HomeMvpView> HomePresenterFactory<V> create(Provider<DataManager> mDataManagerProvider, Provider<SchedulerProvider> mSchedulerProvider, Provider<CompositeDisposable> mCompositeDisposableProvider) {
        return new HomePresenterFactory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
    }

    public static <V extends HomeMvpView> HomePresenter<V> newInstance(DataManager mDataManager, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        return new HomePresenter<V>(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }
}
