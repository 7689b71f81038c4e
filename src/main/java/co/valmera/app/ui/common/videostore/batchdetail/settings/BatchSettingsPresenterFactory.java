/*
 * Builds BatchSettingsPresenterImpl for injection from three providers. get() pulls each
 * dependency from its provider on every call. The static create and newInstance let callers build
 * the factory or the presenter directly, and every path ends in the same constructor call. Whether
 * two presenters share a data manager, scheduler provider or disposable therefore depends only on
 * how those providers are scoped.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Each get() builds a separate presenter; no scoping or caching happens in this factory.
 */
public final class BatchSettingsPresenterFactory<V extends OnlineBatchSettingsView> implements
        Factory<BatchSettingsPresenterImpl<V>> {

    /**
     * Supplies the DataManager passed as the first constructor argument.
     */
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the SchedulerProvider passed as the second constructor argument.
     */
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Supplies the CompositeDisposable passed as the third constructor argument.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchSettingsPresenterFactory(Provider<DataManager> dataManagerProvider,
                                           Provider<SchedulerProvider> schedulerProviderProvider,
                                          Provider<CompositeDisposable> compositeDisposableProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public BatchSettingsPresenterImpl<V> get() {
        // The providers are resolved in constructor order: data manager, scheduler provider,
        // disposable.
        return newInstance(
                dataManagerProvider.get(),
                schedulerProviderProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Builds a factory without calling any provider; nothing is resolved until get().
     */
    public static <V extends OnlineBatchSettingsView> BatchSettingsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {

        return new BatchSettingsPresenterFactory<>(dataManagerProvider, schedulerProviderProvider,
                compositeDisposableProvider);
    }

    /**
     * The static entry point for building the presenter from ready values, bypassing the
     * providers.
     */
    public static <V extends OnlineBatchSettingsView> BatchSettingsPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable
    ) {

        // The argument order must match the presenter's constructor: data manager, scheduler
        // provider, disposable.
        return new BatchSettingsPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
