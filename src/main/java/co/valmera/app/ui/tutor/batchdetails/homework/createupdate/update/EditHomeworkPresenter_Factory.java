package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the presenter from three providers. Despite their names, the second supplies the
 * SchedulerProvider and the third the CompositeDisposable, in constructor order.
 */
public final class EditHomeworkPresenter_Factory<V extends EditHomeworkMvpView> implements Factory<EditHomeworkPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> utilsHelperProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public EditHomeworkPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsHelperProvider, Provider<CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsHelperProvider = utilsHelperProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public EditHomeworkPresenter<V> get() {
        return provideInstance();
    }

    public EditHomeworkPresenter<V> provideInstance() {
        return newInstance(dataManagerProvider.get(), utilsHelperProvider.get(), schedulerProvider.get());
    }

    public static <V extends EditHomeworkMvpView> EditHomeworkPresenter_Factory<V> newFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsHelperProvider, Provider<CompositeDisposable> schedulerProvider) {
        return new EditHomeworkPresenter_Factory<>(dataManagerProvider, utilsHelperProvider, schedulerProvider);
    }

    public static <V extends EditHomeworkMvpView> EditHomeworkPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new EditHomeworkPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
