/*
 * Dagger factory that builds a new ProfilePresenter on each get(), taking the DataManager,
 * scheduler provider and composite disposable from their providers at that moment. create wraps
 * the three providers in a factory, and newInstance is the direct constructor call that get()
 * delegates to, so a presenter can also be built from ready values.
 */
package co.valmera.app.ui.common.profile;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfilePresenter_Factory<V extends ProfileMvpView> implements Factory<ProfilePresenter<V>> {
    /**
     * Supplies the data manager, passed as the first constructor argument.
     */
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the scheduler provider, passed as the second constructor argument.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Supplies the composite disposable, passed as the third constructor argument.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public ProfilePresenter_Factory(Provider<DataManager> dataManagerProvider,
                                    Provider<SchedulerProvider> schedulerProvider,
                                    Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public ProfilePresenter<V> get() {
        // All three providers are asked again on every call, so whether instances are shared
        // depends on how those providers are scoped.
        return newInstance(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Static equivalent of the constructor; V is fixed by the caller's type context.
     */
    public static <V extends ProfileMvpView> ProfilePresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new ProfilePresenter_Factory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends ProfileMvpView> ProfilePresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new ProfilePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
