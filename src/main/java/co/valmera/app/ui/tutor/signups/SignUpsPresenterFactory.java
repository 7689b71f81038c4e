/*
 * Builds SignUpsPresenter instances from three Providers in the shape of a Dagger factory. The
 * constructor or create stores the providers; each get or getPresenter call asks every provider
 * for a value and passes them to newInstance, which calls the presenter's constructor, so each
 * call yields a new presenter.
 */
package co.valmera.app.ui.tutor.signups;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignUpsPresenterFactory<V extends SignUpsView> implements Factory {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public SignUpsPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Returns Object because Factory is implemented without a type argument; getPresenter gives
     * the typed result.
     */
    @Override
    public Object get() {
        return getPresenter();
    }

    /**
     * Whether the three dependencies are shared between presenters depends on what each provider
     * returns.
     */
    public SignUpsPresenter<V> getPresenter() {
        return newInstance(
                dataManagerProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }

    public static <V extends SignUpsView> SignUpsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SignUpsPresenterFactory<>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter directly from ready dependencies, without going through any provider.
     */
    public static <V extends SignUpsView> SignUpsPresenter<V> newInstance(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new SignUpsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
