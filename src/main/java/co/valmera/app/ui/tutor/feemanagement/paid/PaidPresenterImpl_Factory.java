/*
 * Builds PaidPresenterImpl instances for Dagger. Each call to get pulls a data manager, a
 * scheduler provider and a disposable container from its three providers and passes them to
 * newInstance, which calls the constructor. create wraps the providers in a new factory, and
 * newInstance also works on its own with dependencies the caller already has.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PaidPresenterImpl_Factory<V extends PaidView> implements Factory<PaidPresenterImpl<V>> {
    /**
     * Held as providers rather than values, so each get can ask for the dependencies again.
     */
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public PaidPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProvider,
                                     Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public PaidPresenterImpl<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends PaidView> PaidPresenterImpl_Factory<V> create(Provider<DataManager> dataManagerProvider,
                                                                           Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new PaidPresenterImpl_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Static, so a presenter can be built from ready dependencies without creating any providers.
     */
    public static <V extends PaidView> PaidPresenterImpl<V> newInstance(DataManager dataManager,
                                                                        SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new PaidPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
