/*
 * Dagger Factory that builds EditMarksPresenter instances from three providers. Each get() call
 * reads the current value from every provider and constructs a new presenter through newInstance,
 * so no presenter is cached here. create wraps the providers in a factory, and newInstance builds
 * a presenter directly when the dependencies are already at hand.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class EditMarksPresenterFactory<V extends EditMarksMvpView> implements Factory<EditMarksPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * Stores the providers without calling them; nothing is resolved until get() or
     * createPresenter() runs.
     */
    public EditMarksPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public EditMarksPresenter<V> get() {
        return createPresenter();
    }

    public EditMarksPresenter<V> createPresenter() {
        // Providers are read in constructor order: data manager, schedulers, then the disposable
        // container.
        return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends EditMarksMvpView> EditMarksPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
                                                                         Provider<SchedulerProvider> schedulerProviderProvider,
                                                                         Provider<CompositeDisposable> compositeDisposableProvider) {
        return new EditMarksPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
    }

    public static <V extends EditMarksMvpView> EditMarksPresenter<V> newInstance(DataManager dataManager,
                                                                               SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new EditMarksPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
