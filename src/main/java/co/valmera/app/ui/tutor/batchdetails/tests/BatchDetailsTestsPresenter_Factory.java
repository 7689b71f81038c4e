/*
 * Builds BatchTestsPresenterImpl objects from three providers: data manager, scheduler provider
 * and CompositeDisposable. get delegates to provideInstance, which resolves all three providers
 * and calls the static constructor helper.
 */
package co.valmera.app.ui.tutor.batchdetails.tests;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter V passes through to the presenter it creates and is limited to BatchTestsView
 * subtypes.
 */
public final class BatchDetailsTestsPresenter_Factory<V extends BatchTestsView> implements Factory<BatchTestsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Supplies an CompositeDisposable for the presenter's compositeDisposable parameter.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchDetailsTestsPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                              Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public BatchTestsPresenterImpl<V> get() {
        // Returns a new presenter on every call, because nothing is cached here.
        return provideInstance();
    }

    public BatchTestsPresenterImpl<V> provideInstance() {
        // get() is called once on each provider for each presenter, so every presenter receives
        // whatever compositeDisposableProvider supplies at that moment.
        return newBatchDetailsTestsPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends BatchTestsView> BatchDetailsTestsPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider,
                                                                                         Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new BatchDetailsTestsPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Lets callers construct the presenter from objects they already have, without going through
     * providers.
     */
    public static <V extends BatchTestsView> BatchTestsPresenterImpl<V> newBatchDetailsTestsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new BatchTestsPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
