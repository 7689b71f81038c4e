/*
 * Builds StudentListPresenter instances for Dagger from three providers, passing the data manager,
 * scheduler provider and disposable container to the presenter's constructor.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudentListPresenterFactory<V extends StudentListView> implements Factory<StudentListPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> disposableProvider;

    /**
     * Only stores the providers; none of them is read until get is called.
     */
    public StudentListPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.disposableProvider = disposableProvider;  }

    /**
     * Reads each provider on every call and returns a new presenter built from whatever the
     * providers return at that moment.
     */
    @Override
    public StudentListPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), disposableProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; the view type parameter comes from the
     * caller's context.
     */
    public static <V extends StudentListView> StudentListPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> disposableProvider) {
        return new StudentListPresenterFactory<V>( dataManagerProvider,  schedulerProviderProvider,  disposableProvider);
    }

    /**
     * Builds a presenter directly from ready instances, without going through any provider.
     */
    public static <V extends StudentListView> StudentListPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
        return new StudentListPresenter<V>( dataManager,  schedulerProvider,  disposable);
    }
}
