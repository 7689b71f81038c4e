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
public final class OnlineBatchInteractorFactory<V extends BatchCourseView> implements
        Factory<BatchCoursePresenter<V>> {

    private final Provider<DataManager> dataManagerProvider;

    /**
     * The name is misleading: this provider yields the SchedulerProvider, and schedulerProvider
     * yields the CompositeDisposable.
     */
    private final Provider<SchedulerProvider> appUtilsProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public OnlineBatchInteractorFactory(Provider<DataManager> dataManagerProvider,
                                        Provider<SchedulerProvider> appUtilsProvider,
                                        Provider<CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public BatchCoursePresenter<V> get() {
        return newInstance(dataManagerProvider.get(),
                appUtilsProvider.get(),
                schedulerProvider.get());
    }

    public static <V extends BatchCourseView> OnlineBatchInteractorFactory<V> create (
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {

        return new OnlineBatchInteractorFactory<>(dataManagerProvider, appUtilsProvider,
                schedulerProvider);
    }

    /**
     * The type argument is given explicitly; construction order is data manager, scheduler
     * provider, disposable.
     */
    public static <V extends BatchCourseView> BatchCoursePresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider appUtils,
            CompositeDisposable scheduler
    ) {

        return new BatchCoursePresenter<V>(dataManager, appUtils, scheduler);
    }
}
