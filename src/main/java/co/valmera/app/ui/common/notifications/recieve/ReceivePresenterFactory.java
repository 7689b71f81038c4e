/*
 * Builds ReceivePresenterImpl objects for the fragment's dependency graph. Providers for the data
 * manager, scheduler provider and disposable container are held. Each get() resolves them through
 * createPresenter and passes them to newPresenter, which calls the constructor, so every call
 * returns a distinct presenter. The static createFactory wires the providers into a factory, and
 * the static newPresenter accepts plain values.
 */
package co.valmera.app.ui.common.notifications.recieve;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ReceivePresenterFactory<V extends ReceiveView>
        implements Factory {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> disposables;

    public ReceivePresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposables = compositeDisposableProvider;
    }

    /**
     * Returns Object because Factory is implemented raw, so callers cast the result.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Resolution order follows the arguments: data manager, scheduler provider, then disposables.
     */
    public ReceivePresenterImpl<V> createPresenter() {
        return newPresenter(dataManager.get(), schedulerProvider.get(), disposables.get());
    }

    public static <V extends ReceiveView> ReceivePresenterFactory<V> createFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new ReceivePresenterFactory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * V is checked only at compile time; erasure leaves the presenter with no runtime trace of it.
     */
    public static <V extends ReceiveView> ReceivePresenterImpl<V> newPresenter(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new ReceivePresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
