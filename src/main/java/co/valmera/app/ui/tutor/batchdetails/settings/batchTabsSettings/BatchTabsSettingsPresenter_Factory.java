/*
 * Builds BatchTabsPresenter instances from providers for DataManager, SchedulerProvider and
 * CompositeDisposable, which are held from construction. Each get() draws one value from each
 * provider and hands them to newInstance. create wraps the providers in a new factory, and
 * newInstance builds a presenter from ready values. V only fixes the presenter's view type and is
 * never checked at runtime.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BatchTabsSettingsPresenter_Factory<V extends BatchTabsView> implements Factory<BatchTabsPresenter<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposable;

    public BatchTabsSettingsPresenter_Factory(Provider<DataManager> dataManager,
                                              Provider<SchedulerProvider> schedulerProvider,
                                              Provider<CompositeDisposable> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public BatchTabsPresenter<V> get() {
        // Every call returns a new presenter, and nothing is cached in this factory.
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    }

    public static <V extends BatchTabsView> BatchTabsSettingsPresenter_Factory<V> create(
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposable) {
        return new BatchTabsSettingsPresenter_Factory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Constructs the presenter directly, for callers that already hold all three dependencies.
     */
    public static <V extends BatchTabsView> BatchTabsPresenter<V> newInstance(DataManager dataManager,
                                                                              SchedulerProvider schedulerProvider,
                                                                              CompositeDisposable compositeDisposable) {
        return new BatchTabsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
