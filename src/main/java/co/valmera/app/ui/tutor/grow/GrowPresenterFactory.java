package co.valmera.app.ui.tutor.grow;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GrowPresenterFactory implements Factory<PostersViewModel> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<BaseViewModel> baseViewModelProvider;

    public GrowPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseViewModel> baseViewModelProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.schedulerProvider = schedulerProvider;
        this.baseViewModelProvider = baseViewModelProvider;
    }

    @Override
    public PostersViewModel get() {
        return newPresenter();
    }

    public PostersViewModel newPresenter() {
        return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get(), baseViewModelProvider.get());
    }

    public static GrowPresenterFactory create(Provider<DataManager> dataManagerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseViewModel> baseViewModelProvider) {
        return new GrowPresenterFactory(dataManagerProvider, compositeDisposableProvider, schedulerProvider, baseViewModelProvider);
    }

    public static PostersViewModel newInstance(DataManager dataManager, CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, BaseViewModel baseViewModel) {
        return new PostersViewModel(dataManager, compositeDisposable, schedulerProvider, baseViewModel);
    }
}
