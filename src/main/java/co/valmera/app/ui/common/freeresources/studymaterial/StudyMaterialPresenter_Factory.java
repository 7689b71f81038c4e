/*
 * Builds StudyMaterialPresenter instances for dependency injection from three providers. create
 * wraps the providers. Each call to get pulls a DataManager, a SchedulerProvider and a
 * CompositeDisposable from them and passes them to newInstance, which calls the presenter
 * constructor. So every get returns a new presenter unless a caller caches it.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudyMaterialPresenter_Factory<V extends StudyMaterialMvpView> implements Factory<StudyMaterialPresenter<V>> {
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    @Override
    public StudyMaterialPresenter<V> get() {
        // Arguments go in constructor order (data manager, scheduler provider, disposable), which
        // differs from the order of the fields.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public StudyMaterialPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends StudyMaterialMvpView> StudyMaterialPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new StudyMaterialPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter straight from the three dependencies, with no providers involved.
     */
    public static <V extends StudyMaterialMvpView> StudyMaterialPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new StudyMaterialPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
