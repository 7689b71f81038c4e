/*
 * Builds PostersViewModel instances for Dagger from four providers. create only wraps the
 * providers and calls none of them, so nothing is resolved until get runs. newInstance serves
 * callers that already hold plain values and skips the providers.
 */
package co.valmera.app.ui.tutor.grow;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PostersViewModel_Factory implements Factory<PostersViewModel> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<BaseViewModel> baseProvider;

    public PostersViewModel_Factory(Provider<DataManager> dataManagerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseViewModel> baseProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.schedulerProvider = schedulerProvider;
        this.baseProvider = baseProvider;
    }

    /**
     * Each call builds a new view model from the providers' current values; no instance is kept
     * here.
     */
    @Override
    public PostersViewModel get() {
        return createViewModel();
    }

    public PostersViewModel createViewModel() {
        // The arguments must stay in the constructor's order: data manager, disposables,
        // schedulers, base.
        return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get(), baseProvider.get());
    }

    public static PostersViewModel_Factory create(Provider<DataManager> dataManagerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseViewModel> baseProvider) {
        return new PostersViewModel_Factory(dataManagerProvider, compositeDisposableProvider, schedulerProvider, baseProvider);
    }

    public static PostersViewModel newInstance(DataManager dataManager, CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, BaseViewModel base) {
        return new PostersViewModel(dataManager, compositeDisposable, schedulerProvider, base);
    }
}
