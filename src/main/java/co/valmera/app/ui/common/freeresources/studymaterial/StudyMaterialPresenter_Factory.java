package co.valmera.app.ui.common.freeresources.studymaterial;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a new presenter from the three providers each time get() is called.
 */
public final class StudyMaterialPresenter_Factory<V extends StudyMaterialMvpView> implements Factory<StudyMaterialPresenter<V>> {
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    @Override
    public StudyMaterialPresenter<V> get() {
        // The providers are read on each call, so every presenter gets whatever instances they
        // supply then.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }

    public StudyMaterialPresenter_Factory(Provider<DataManager> dataManagerProvider2, Provider<SchedulerProvider> schedulerProvider2, Provider<CompositeDisposable> compositeDisposableProvider2) {
        this.dataManagerProvider = dataManagerProvider2;
        this.schedulerProvider = schedulerProvider2;
        this.compositeDisposableProvider = compositeDisposableProvider2;
    }

    public static <V extends StudyMaterialMvpView> StudyMaterialPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider2, Provider<SchedulerProvider> schedulerProvider2, Provider<CompositeDisposable> compositeDisposableProvider2) {
        return new StudyMaterialPresenter_Factory<>(dataManagerProvider2, schedulerProvider2, compositeDisposableProvider2);
    }

    /**
     * Static builder usable without a factory instance; the constructor arguments keep the
     * presenter's order.
     */
    public static <V extends StudyMaterialMvpView> StudyMaterialPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider2, CompositeDisposable compositeDisposable) {
        return new StudyMaterialPresenter<>(dataManager, schedulerProvider2, compositeDisposable);
    }
}
