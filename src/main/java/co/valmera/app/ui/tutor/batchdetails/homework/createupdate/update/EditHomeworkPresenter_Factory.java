/*
 * Creates EditHomeworkPresenter instances for Dagger, drawing a DataManager, a SchedulerProvider
 * and a CompositeDisposable from its providers. Presenters come either from get on a factory built
 * by newFactory, or directly from the static newInstance.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds the presenter from three providers: the second supplies the SchedulerProvider and the
 * third the CompositeDisposable, in constructor order.
 */
public final class EditHomeworkPresenter_Factory<V extends EditHomeworkMvpView> implements Factory<EditHomeworkPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public EditHomeworkPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public EditHomeworkPresenter<V> get() {
        // Each get builds a new presenter; the factory keeps no instance between calls.
        return provideInstance();
    }

    public EditHomeworkPresenter<V> provideInstance() {
        // The providers are read at call time, so each presenter gets whatever they return at that
        // moment.
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends EditHomeworkMvpView> EditHomeworkPresenter_Factory<V> newFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new EditHomeworkPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter without any providers when the three dependencies are already at hand.
     */
    public static <V extends EditHomeworkMvpView> EditHomeworkPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new EditHomeworkPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
