/*
 * Builds a SplashPresenter for any view type V that extends SplashMvpView. get() goes through
 * buildPresenter, which takes one DataManager, SchedulerProvider and CompositeDisposable from the
 * stored providers and passes them to newSplashPresenter, a static wrapper around the constructor.
 * Each get() creates a new presenter; whether the three collaborators are shared between
 * presenters depends only on the providers.
 */
package co.valmera.app.ui.common.splash;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SplashPresenterFactory<V extends SplashMvpView> implements Factory<SplashPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SplashPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SplashPresenter<V> get() {
    return buildPresenter();
  }

  /**
   * Each provider's get() is called once per build. A CompositeDisposable provider that returns
   * new instances therefore gives each presenter its own disposable set.
   */
  public SplashPresenter<V> buildPresenter() {
    return newSplashPresenter(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static and generic: V is inferred at the call site and is not checked at runtime, because of
   * erasure.
   */
  public static <V extends SplashMvpView> SplashPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SplashPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Proxies {@link SplashPresenter#SplashPresenter(DataManager, SchedulerProvider,
   * CompositeDisposable)}.
   */
  public static <V extends SplashMvpView> SplashPresenter<V> newSplashPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new SplashPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
