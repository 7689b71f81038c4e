/*
 * Supplies OnlineBatchDetailPresenterImpl instances for dependency injection. The three providers
 * given to the constructor or to create() are kept. Every get() draws one value from each provider
 * and hands them to newInstance, which calls the presenter constructor. The view type V is left
 * open to the injection site.
 */
package co.valmera.app.ui.common.videostore.batchdetail;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Builds a new presenter on every get(); nothing is cached, so each injection receives its own
 * instance.
 */
public final class OnlineBatchDetailPresenterFactory<V extends OnlineBatchDetailView> implements
        Factory<OnlineBatchDetailPresenterImpl<V>> {

    /**
     * Drawn once per get(), so whether presenters share a data manager depends only on what this
     * provider returns.
     */
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Each get() draws from this provider anew, so presenters share a disposable only if the
     * provider hands out the same one.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public OnlineBatchDetailPresenterFactory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<CompositeDisposable> compositeDisposableProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public OnlineBatchDetailPresenterImpl<V> get() {
        // The argument order must match the presenter constructor: data manager, scheduler
        // provider, then disposable.
        return newInstance(
                dataManagerProvider.get(),
                schedulerProviderProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Same as calling the constructor, with V inferred at the call site.
     */
    public static <V extends OnlineBatchDetailView> OnlineBatchDetailPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {

        return new OnlineBatchDetailPresenterFactory<>(dataManagerProvider, schedulerProviderProvider,
                compositeDisposableProvider);
    }

    /**
     * Allows direct construction without providers, using the same argument order as get().
     */
    public static <V extends OnlineBatchDetailView> OnlineBatchDetailPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable
    ) {

        // Nothing is checked here; null arguments go straight to the presenter constructor.
        return new OnlineBatchDetailPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
