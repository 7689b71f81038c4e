/*
 * Supplies StudentsPresenterImpl instances to the dependency-injection graph. create wraps three
 * providers, and every get call reads one value from each and constructs a fresh presenter through
 * newInstance. newInstance can also be called directly with ready-made dependencies. Nothing is
 * cached, so any sharing of a presenter must come from how this factory is bound.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudentsPresenterFactory<V extends StudentsView> implements Factory {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public StudentsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Providers are read here, at request time, not when the factory is built.
     */
    public StudentsPresenterImpl<V> createPresenter() {
        return newInstance(dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Static helper so callers need not spell out the type argument, which is inferred at the call
     * site.
     */
    public static <V extends StudentsView> StudentsPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
                                                                              Provider<SchedulerProvider> schedulerProvider,
                                                                              Provider<CompositeDisposable> compositeDisposableProvider) {
        return new StudentsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends StudentsView> StudentsPresenterImpl<V> newInstance(DataManager dataManager,
                                                                                SchedulerProvider schedulerProvider,
                                                                                CompositeDisposable compositeDisposable) {

        return new StudentsPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public Object get() {
        // The raw Factory type makes get return Object, so callers cast it to the presenter type.
        return createPresenter();
    }
}
