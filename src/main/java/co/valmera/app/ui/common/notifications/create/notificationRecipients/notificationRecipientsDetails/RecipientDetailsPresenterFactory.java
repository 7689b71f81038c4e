/*
 * Produces RecipientDetailsPresenterImpl instances for the dependency graph. Three providers are
 * held: data manager, scheduler provider and disposable container. get() delegates to
 * createPresenter, which resolves the three and calls newPresenter, and that always invokes the
 * presenter constructor, so no two calls return the same presenter object. createFactory is the
 * static way to build the factory from providers, while newPresenter builds a presenter from ready
 * values.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecipientDetailsPresenterFactory<V extends RecipientDetailsView>
        implements Factory {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> disposables;

    public RecipientDetailsPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposables = compositeDisposableProvider;
    }

    /**
     * Returns Object rather than the presenter type because Factory is implemented raw, so callers
     * cast.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * The providers are resolved in argument order: data manager, then scheduler provider, then
     * disposables.
     */
    public RecipientDetailsPresenterImpl<V> createPresenter() {
        return newPresenter(dataManager.get(), schedulerProvider.get(), disposables.get());
    }

    public static <V extends RecipientDetailsView> RecipientDetailsPresenterFactory<V>
            createFactory(
                    Provider<DataManager> dataManagerProvider,
                    Provider<SchedulerProvider> schedulerProvider,
                    Provider<CompositeDisposable> compositeDisposableProvider) {
        return new RecipientDetailsPresenterFactory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * The view type V is fixed by the caller only. Erasure means the constructed presenter carries
     * no runtime check of it.
     */
    public static <V extends RecipientDetailsView> RecipientDetailsPresenterImpl<V> newPresenter(
            DataManager dataManager,
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable) {
        return new RecipientDetailsPresenterImpl<V>(
                dataManager,
                schedulerProvider,
                compositeDisposable);
    }
}
