/*
 * Builds chat presenters from three providers and pulls a fresh value from each one on every get()
 * call. The static newInstance builds a presenter straight from a data manager, scheduler provider
 * and disposable container, with no providers involved.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Creates the chat presenter; the type actually built is ChatWindowPresenterImpl, which implements
 * ChatWindowPresenter.
 */
public final class ChatWindowPresenter_Factory<V extends ChatWindowMvpView> implements Factory {
  /**
   * Queried on every get(), so instances are shared only if this provider returns the same object
   * each time.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ChatWindowPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Typed form of get(), giving the presenter type without a cast.
   */
  public ChatWindowPresenterImpl<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends ChatWindowMvpView> ChatWindowPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ChatWindowPresenter_Factory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter directly from ready values.
   */
  public static <V extends ChatWindowMvpView> ChatWindowPresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new ChatWindowPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
