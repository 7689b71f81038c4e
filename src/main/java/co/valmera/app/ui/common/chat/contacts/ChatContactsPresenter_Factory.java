/*
 * Builds ChatContactsPresenter instances from three providers: the data manager, the scheduler
 * provider and the composite disposable. get and provideInstance read each provider and pass the
 * values to newInstance, so every call returns a new presenter. create is the static way to build
 * the factory itself, and newInstance can be called directly when the dependencies are already at
 * hand.
 */
package co.valmera.app.ui.common.chat.contacts;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatContactsPresenter_Factory<V extends ChatContactsMvpView> implements Factory {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    public ChatContactsPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                         Provider<SchedulerProvider> schedulerProvider,
                                         Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ChatContactsPresenter<V> provideInstance() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends ChatContactsMvpView> ChatContactsPresenter_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new ChatContactsPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends ChatContactsMvpView> ChatContactsPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        // The type argument is inferred from the caller, so one factory class serves any
        // ChatContactsMvpView subtype.
        return new ChatContactsPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
