/*
 * Builds NotificationRecipientsPresenterImpl objects for the dependency graph. The factory keeps
 * providers for the data manager, the scheduler provider and a disposable container. Each get()
 * resolves all three and passes them through newPresenter to the presenter's constructor, so every
 * call returns a newly constructed presenter. The static createFactory wires up the providers, and
 * the static newPresenter builds a presenter from values already in hand.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecipientsPresenterFactory<V extends NotificationRecipientsView>
        implements Factory {
    private final Provider<DataManager> dataManager;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> disposables;

    public RecipientsPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManager = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposables = compositeDisposableProvider;
    }

    /**
     * Returns Object because Factory is implemented without a type argument, so callers must cast
     * the result.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Arguments are evaluated left to right: the data manager is resolved first, then the
     * scheduler provider, then the disposable container.
     */
    public NotificationRecipientsPresenterImpl<V> createPresenter() {
        return newPresenter(dataManager.get(), schedulerProvider.get(), disposables.get());
    }

    public static <V extends NotificationRecipientsView> RecipientsPresenterFactory<V>
            createFactory(
                    Provider<DataManager> dataManagerProvider,
                    Provider<SchedulerProvider> schedulerProvider,
                    Provider<CompositeDisposable> compositeDisposableProvider) {
        return new RecipientsPresenterFactory<V>(
                dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * V only sets the view type the caller sees. Because of erasure, nothing about V is checked
     * when the presenter is built.
     */
    public static <V extends NotificationRecipientsView> NotificationRecipientsPresenterImpl<V>
            newPresenter(
                    DataManager dataManager,
                    SchedulerProvider schedulerProvider,
                    CompositeDisposable compositeDisposable) {
        return new NotificationRecipientsPresenterImpl<V>(
                dataManager,
                schedulerProvider,
                compositeDisposable);
    }
}
