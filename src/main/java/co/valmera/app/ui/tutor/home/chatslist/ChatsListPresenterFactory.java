/*
 * Supplies chat-list presenters to dependency injection. create wraps three providers, and get and
 * createPresenter pull one value from each and pass them to newChatsListPresenter.
 * newChatsListPresenter can also be called on its own when the three dependencies are already at
 * hand.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for ChatsListPresenterImpl. Each call to get() builds a new presenter from fresh
 * values taken from the three providers.
 */
public final class ChatsListPresenterFactory<V extends ChatsListView> implements Factory {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> disposableProvider;

    public ChatsListPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    /**
     * Returns Object because Factory is implemented raw, so the caller casts the result to the
     * presenter type it expects.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public ChatsListPresenterImpl<V> createPresenter() {
        return newChatsListPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
    }

    /**
     * The view type V is inferred at the call site, and one factory instance yields presenters of
     * that V only.
     */
    public static <V extends ChatsListView>  ChatsListPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
        return new ChatsListPresenterFactory<>(dataManagerProvider, schedulerProvider, disposableProvider);
    }

    /**
     * Needs no providers; it passes the three values straight to the presenter constructor.
     */
    public static <V extends ChatsListView> ChatsListPresenterImpl<V> newChatsListPresenter(
            DataManager dataManager,SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new ChatsListPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
    }
}
