/*
 * Supplies BatchCoursePresenter instances through Dagger's Factory interface. It holds three
 * providers; each get() pulls one value from every provider and passes them to newInstance, which
 * calls the presenter's constructor. create builds the factory the same way the constructor does.
 */
package co.valmera.app.ui.common.videostore.batchdetail;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Produces a fresh BatchCoursePresenter on each get(); providers are only consulted at that time,
 * not at construction.
 */
public final class BatchCoursePresenterFactory<V extends BatchCourseView> implements
        Factory<BatchCoursePresenter<V>> {

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public BatchCoursePresenterFactory(Provider<DataManager> dataManagerProvider,
                                        Provider<SchedulerProvider> schedulerProviderProvider,
                                        Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public BatchCoursePresenter<V> get() {
        // The providers are called in argument order on every get(), and whether presenters share
        // a data manager, scheduler provider or disposable container depends on what each provider
        // returns.
        return newInstance(dataManagerProvider.get(),
                schedulerProviderProvider.get(),
                compositeDisposableProvider.get());
    }

    public static <V extends BatchCourseView> BatchCoursePresenterFactory<V> create (
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {

        // Same as calling the constructor; V is inferred from the call site.
        return new BatchCoursePresenterFactory<>(dataManagerProvider, schedulerProviderProvider,
                compositeDisposableProvider);
    }

    /**
     * The type argument is given explicitly; construction order is data manager, scheduler
     * provider, disposable.
     */
    public static <V extends BatchCourseView> BatchCoursePresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable
    ) {

        // V appears in none of the parameters, so the caller's target type decides it.
        return new BatchCoursePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
