package co.valmera.app.ui.common.videostore.batchdetail.settings;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Each get() builds a separate presenter; no scoping or caching happens in this factory.
 */
public final class BatchSettingsInteractorFactory<V extends OnlineBatchSettingsView> implements
        Factory<BatchSettingsPresenterImpl<V>> {

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> appUtilsProvider;

    /**
     * Despite its name, this supplies the CompositeDisposable passed as the third constructor
     * argument.
     */
    private final Provider<CompositeDisposable> schedulerProvider;

    public BatchSettingsInteractorFactory(Provider<DataManager> dataManagerProvider,
                                           Provider<SchedulerProvider> appUtilsProvider,
                                          Provider<CompositeDisposable> schedulerProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public BatchSettingsPresenterImpl<V> get() {
        // The providers are resolved in constructor order: data manager, scheduler provider,
        // disposable.
        return newInstance(
                dataManagerProvider.get(),
                appUtilsProvider.get(),
                schedulerProvider.get());
    }

    public static <V extends OnlineBatchSettingsView> BatchSettingsInteractorFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {

        return new BatchSettingsInteractorFactory<>(dataManagerProvider, appUtilsProvider,
                schedulerProvider);
    }

    /**
     * The static entry point for building the presenter from ready values, bypassing the
     * providers.
     */
    public static <V extends OnlineBatchSettingsView> BatchSettingsPresenterImpl<V> newInstance (
            DataManager dataManager,
            SchedulerProvider appUtils,
            CompositeDisposable scheduler
    ) {

        return new BatchSettingsPresenterImpl<>(dataManager, appUtils, scheduler);
    }
}
