/*
 * Supplies settings presenters for dependency injection. Each get or getPresenter call asks the
 * three stored providers for a DataManager, a SchedulerProvider and a CompositeDisposable, then
 * passes them to the presenter constructor through newSettingsPresenterImpl. The static create
 * method lets generated wiring build the factory without naming its type argument.
 */
package co.valmera.app.ui.common.settings;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SettingsPresenterImpl on every get call, taking the current value
 * from each provider each time.
 */
public final class SettingsPresenterFactory<V extends SettingsView> implements dagger.internal.Factory {
    /**
     * Kept as providers rather than values, so nothing is resolved until a presenter is asked for.
     */
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public SettingsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
                                    Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Returns Object because the class implements Factory without a type argument; getPresenter
     * gives the same result typed as SettingsPresenterImpl<V>.
     */
    @Override
    public Object get() {
        return getPresenter();
    }

    public SettingsPresenterImpl<V> getPresenter() {
        // All three providers are queried again on every call, so the factory itself caches no
        // dependency between presenters.
        return newSettingsPresenterImpl(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends SettingsView> SettingsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
                                                                              Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new SettingsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Proxies {@link SettingsPresenterImpl#SettingsPresenterImpl(DataManager, SchedulerProvider, io.reactivex.disposables.CompositeDisposable)}.
     */
    public static <V extends SettingsView> SettingsPresenterImpl<V> newSettingsPresenterImpl(DataManager dataManager,
                                                                                       SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new SettingsPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
