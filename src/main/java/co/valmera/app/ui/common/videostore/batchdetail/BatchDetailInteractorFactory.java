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
public final class BatchDetailInteractorFactory<V extends OnlineBatchDetailView> implements
        Factory<OnlineBatchDetailPresenterImpl<V>> {

    private final Provider<DataManager> dataManagerProvider;

    /**
     * The field names do not match their types: this one supplies a SchedulerProvider and the next
     * a CompositeDisposable.
     */
    private final Provider<SchedulerProvider> appUtilsProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public BatchDetailInteractorFactory(Provider<DataManager> dataManagerProvider,
                                               Provider<SchedulerProvider> appUtilsProvider,
                                               Provider<CompositeDisposable> schedulerProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public OnlineBatchDetailPresenterImpl<V> get() {
        // The argument order must match the presenter constructor: data manager, scheduler
        // provider, then disposable.
        return newInstance(
                dataManagerProvider.get(),
                appUtilsProvider.get(),
                schedulerProvider.get());
    }

    public static <V extends OnlineBatchDetailView> BatchDetailInteractorFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {

        return new BatchDetailInteractorFactory<>(dataManagerProvider, appUtilsProvider,
                schedulerProvider);
    }

    /**
     * Allows direct construction without providers, using the same argument order as get().
     */
    public static <V extends OnlineBatchDetailView> OnlineBatchDetailPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider appUtils,
            CompositeDisposable scheduler
    ) {

        return new OnlineBatchDetailPresenterImpl<>(dataManager, appUtils, scheduler);
    }
}
