/*
 * Creates BatchTimingPresenter objects for Dagger from providers of DataManager, SchedulerProvider
 * and CompositeDisposable. get() forwards to provideInstance, which asks each provider for a value
 * on every call, so two get() calls give two presenter objects. create wraps providers into a
 * factory, and newInstance builds a presenter from ready values without any provider.
 */
package co.valmera.app.ui.tutor.batchTimings;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class BatchTimingsPresenterFactory<V extends BatchTimingView> implements Factory<BatchTimingPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchTimingsPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public BatchTimingPresenter<V> get() {
        return provideInstance();
    }

    /**
     * The get() calls follow the presenter constructor's parameter order: data manager,
     * schedulers, then disposable.
     */
    public BatchTimingPresenter<V> provideInstance() {
        return newInstance(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * V is inferred at the call site. The factory holds no state besides the three providers it is
     * given.
     */
    public static <V extends BatchTimingView> BatchTimingsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new BatchTimingsPresenterFactory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends BatchTimingView> BatchTimingPresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new BatchTimingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
