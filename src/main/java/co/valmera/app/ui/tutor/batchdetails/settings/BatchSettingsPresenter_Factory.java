/*
 * Builds BatchSettingsPresenter instances from three providers, for DataManager, SchedulerProvider
 * and CompositeDisposable. The providers are fixed at construction, and each get() draws one value
 * from each of them and passes the three to newInstance. create is a static way to wrap the
 * providers, and newInstance builds a presenter from values that are already available. The type
 * parameter V is only carried through to the presenter's view type.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BatchSettingsPresenter_Factory<V extends BatchSettingsView> implements Factory<BatchSettingsPresenter<V>> {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposable;

    public BatchSettingsPresenter_Factory(Provider<DataManager> dataManager,
                                          Provider<SchedulerProvider> schedulerProvider,
                                          Provider<CompositeDisposable> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public BatchSettingsPresenter<V> get() {
        // No caching happens here: every get() returns a new presenter, and any sharing of the
        // three dependencies comes from the providers' own scoping.
        return newInstance(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    }

    public static <V extends BatchSettingsView> BatchSettingsPresenter_Factory<V> create(
            Provider<DataManager> dataManager,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposable) {
        return new BatchSettingsPresenter_Factory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Lets a caller that already holds the three dependencies build a presenter without any
     * providers.
     */
    public static <V extends BatchSettingsView> BatchSettingsPresenter<V> newInstance(DataManager dataManager,
                                                                                      SchedulerProvider schedulerProvider,
                                                                                      CompositeDisposable compositeDisposable) {
        return new BatchSettingsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
