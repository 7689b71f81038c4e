/*
 * Builds BatchResourcesPresenter instances for dependency injection from three providers. get and
 * provideInstance resolve every provider on each call, so each call returns a new presenter built
 * from what the providers give at that moment. provideNewInstance skips the providers and builds
 * one from objects passed in, and create is the static way to make the factory itself.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object.
 */
public final class BatchResourcesPresenterFactory<V extends BatchResourcesView>
        implements Factory {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchResourcesPresenterFactory(Provider<DataManager> dataManagerProvider,
                                          Provider<SchedulerProvider> schedulerProvider,
                                          Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public BatchResourcesPresenter<V> provideInstance() {
        // Each provider is asked for its value here, once per presenter built.
        return provideNewInstance(
                dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends BatchResourcesView>
    BatchResourcesPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new BatchResourcesPresenterFactory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends BatchResourcesView> BatchResourcesPresenter<V> provideNewInstance(
            DataManager dataManager, SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new BatchResourcesPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
