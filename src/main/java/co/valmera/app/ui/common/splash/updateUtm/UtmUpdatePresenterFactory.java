/*
 * Produces UtmUpdatePresenterImpl instances. get() delegates to buildPresenter, which reads one
 * value from each of the three providers and hands them to the static newUtmUpdatePresenterImpl
 * constructor wrapper. Every get() yields a new presenter, and create is a static shortcut for the
 * constructor.
 */
package co.valmera.app.ui.common.splash.updateUtm;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class UtmUpdatePresenterFactory implements Factory<UtmUpdatePresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UtmUpdatePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UtmUpdatePresenterImpl get() {
    return buildPresenter();
  }

  /**
   * Providers are read in constructor-argument order: DataManager, then SchedulerProvider, then
   * CompositeDisposable. An exception from any get() propagates out of get(), and no presenter is
   * built.
   */
  public UtmUpdatePresenterImpl buildPresenter() {
    return newUtmUpdatePresenterImpl(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * The providers are not checked for null here. A null provider fails only later, when
   * buildPresenter calls get() on it.
   */
  public static UtmUpdatePresenterFactory create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UtmUpdatePresenterFactory(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Proxies {@link UtmUpdatePresenterImpl#UtmUpdatePresenterImpl(DataManager, SchedulerProvider,
   * CompositeDisposable)}.
   */
  public static UtmUpdatePresenterImpl newUtmUpdatePresenterImpl(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new UtmUpdatePresenterImpl(dataManager, schedulerProvider, compositeDisposable);
  }
}
