/*
 * Builds InstalmentsPresenter instances for dependency injection through the Dagger Factory
 * interface. Three providers are kept from construction, one each for the data manager, scheduler
 * provider and composite disposable. Each get() call asks every provider for a value and passes
 * them to newInstance, which constructs a fresh presenter, so no presenter is cached here.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class InstalmentsPresenterFactory<V extends InstalmentsMvpView> implements Factory<InstalmentsPresenter<V>> {

    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public InstalmentsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public InstalmentsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static entry point that wraps the given providers in a new factory without calling any of
     * them.
     */
    public static <V extends InstalmentsMvpView> InstalmentsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new InstalmentsPresenterFactory<>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter directly from ready values, bypassing the providers.
     */
    public static <V extends InstalmentsMvpView> InstalmentsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new InstalmentsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
