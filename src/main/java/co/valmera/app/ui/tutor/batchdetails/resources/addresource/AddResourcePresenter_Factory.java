/*
 * Supplies AddResourcePresenter instances for dependency injection. get() pulls a data manager,
 * scheduler provider and composite disposable from its providers and passes them to newInstance,
 * which calls the presenter's constructor. create builds a factory from the three providers, and
 * newInstance also serves callers that already hold the dependencies.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import javax.inject.Provider;

public final class AddResourcePresenter_Factory<V extends AddResourceMvpView> implements dagger.internal.Factory {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    /**
     * The presenter adds every subscription to the disposable this provider returns.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public AddResourcePresenter_Factory(Provider<DataManager> dataManagerProvider,
                                        Provider<SchedulerProvider> schedulerProvider,
                                        Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public Object get() {
        // Builds a new presenter on every call and caches nothing here, so any sharing of
        // presenters depends on the scope around this factory.
        return createPresenter();
    }

    public AddResourcePresenter<V> createPresenter() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends AddResourceMvpView> AddResourcePresenter_Factory<V> create(Provider<DataManager> dataManagerProvider,
                                                                                        Provider<SchedulerProvider> schedulerProvider,
                                                                                        Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new AddResourcePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends AddResourceMvpView> AddResourcePresenter<V> newInstance(DataManager dataManager,
                                                                                      SchedulerProvider schedulerProvider,
                                                                                      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        return new AddResourcePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
