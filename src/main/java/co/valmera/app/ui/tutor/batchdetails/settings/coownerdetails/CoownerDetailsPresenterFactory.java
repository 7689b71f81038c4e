/*
 * Dagger factory that builds CoownerDetailsPresenter instances from three providers. get() asks
 * each provider for a value on every call and hands the values to newInstance, so each get()
 * returns a new presenter. create() wraps the providers in a factory, and newInstance() builds a
 * presenter from ready values without any factory.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class CoownerDetailsPresenterFactory<V extends CoownerDetailsMvpView> implements Factory<CoownerDetailsPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Only the providers are stored here; nothing is fetched from them until get() is called.
     */
    public CoownerDetailsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
                                          Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * The providers are queried at call time, so the presenter uses whatever instances they return
     * at that moment.
     */
    @Override
    public CoownerDetailsPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends CoownerDetailsMvpView> CoownerDetailsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new CoownerDetailsPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * The caller picks the type parameter V, and the presenter is built directly through its
     * injected constructor.
     */
    public static <V extends CoownerDetailsMvpView> CoownerDetailsPresenter<V> newInstance(DataManager dataManager,
            SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new CoownerDetailsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
