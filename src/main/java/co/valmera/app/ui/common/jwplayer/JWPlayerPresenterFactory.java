/*
 * Builds JWPlayerPresenterImpl instances for Dagger. get delegates to createPresenter, which pulls
 * one DataManager, one SchedulerProvider and one CompositeDisposable from the providers and passes
 * them to newPresenter. The type parameter V only fixes the view type of the presenter produced
 * and adds no runtime check.
 */
package co.valmera.app.ui.common.jwplayer;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JWPlayerPresenterFactory<V extends JWPlayerMvpView> implements Factory<JWPlayerPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

  @Override
  public JWPlayerPresenterImpl<V> get() {
    return createPresenter();
  }

  public JWPlayerPresenterFactory(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }

  public JWPlayerPresenterImpl<V> createPresenter() {
    // Nothing is cached here, so two get() calls give two separate presenters unless the providers
    // themselves hand back shared dependencies.
    return newPresenter(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  public static <V extends JWPlayerMvpView> JWPlayerPresenterFactory<V> create(
      Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
    return new JWPlayerPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
  }

  /**
   * Static path for building a presenter from ready-made dependencies without going through any
   * provider.
   */
  public static <V extends JWPlayerMvpView> JWPlayerPresenterImpl<V> newPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new JWPlayerPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
