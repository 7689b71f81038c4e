/*
 * Supplies BatchOverviewPresenter instances for dependency injection. It holds one provider for
 * each constructor argument and builds a new presenter from their current values on every get
 * call. The static create method wraps the providers in a factory. newBatchOverviewPresenter
 * builds a presenter directly from given instances, without any provider.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BatchOverviewPresenterFactory<V extends BatchOverviewView> 
        implements Factory<BatchOverviewPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchOverviewPresenterFactory(Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Each call asks all three providers again and returns a separate presenter, so nothing is
     * cached here. Whether dependencies are shared depends on what the providers return.
     */
    @Override
    public BatchOverviewPresenter<V> get() {
        return new BatchOverviewPresenter<V>(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    public static <V extends BatchOverviewView> BatchOverviewPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new BatchOverviewPresenterFactory<V>(
                dataManagerProvider, 
                schedulerProvider, 
                compositeDisposableProvider);
    }

    /**
     * Same construction as get, but for callers that already hold the dependency instances.
     */
    public static <V extends BatchOverviewView> BatchOverviewPresenter<V> newBatchOverviewPresenter(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new BatchOverviewPresenter<V>(
                dataManager,
                schedulerProvider,
                compositeDisposable);
    }
}
