/*
 * Builds StudentDashboardPresenterImpl instances for dependency injection. create wraps three
 * providers in a factory. get reads one value from each provider and passes them to newInstance,
 * which calls the presenter constructor. The view type V is carried unchanged from create to the
 * returned presenter.
 */
package co.valmera.app.ui.student.dashboard;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory building StudentDashboardPresenterImpl from three providers; each get() pulls fresh
 * values from them, so scoping is decided by the providers.
 */
public final class StudentDashboardPresenter_Factory<V extends StudentDashboardView> implements Factory<StudentDashboardPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public StudentDashboardPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public StudentDashboardPresenterImpl<V> get() {
        // Providers are read in the order data manager, scheduler, disposable. Each call
        // constructs a new presenter, so code that needs the same presenter must keep the returned
        // instance rather than call get again.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static entry point used instead of the constructor. It stores the providers without calling
     * them, so nothing is resolved until get runs.
     */
    public static <V extends StudentDashboardView> StudentDashboardPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new StudentDashboardPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * The constructor argument order must match StudentDashboardPresenterImpl's injected constructor.
     */
    public static <V extends StudentDashboardView> StudentDashboardPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StudentDashboardPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
