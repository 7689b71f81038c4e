/*
 * Builds LeaderboardPresenter objects for dependency injection from three stored providers. Each
 * get() call goes through createPresenter, which asks every provider for a value and passes the
 * three values to newInstance, which calls the presenter constructor. The static create method
 * wraps the providers in a factory, and newInstance builds a presenter directly from values that
 * are already at hand.
 */
package co.valmera.app.ui.common.leaderboard;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LeaderboardPresenterFactory<V extends LeaderboardView> implements Factory<LeaderboardPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the CompositeDisposable handed to the presenter as its third constructor argument.
   */
  private final Provider<CompositeDisposable> disposableProvider;

  public LeaderboardPresenterFactory(Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProvider,
                                     Provider<CompositeDisposable> disposableProvider) {
    
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public LeaderboardPresenter<V> get() {
    // No caching happens here, so whether two calls share a presenter depends only on what the
    // three providers return.
    return createPresenter();
  }

  public LeaderboardPresenter<V> createPresenter() {
    // Argument order must match the LeaderboardPresenter constructor: data manager, scheduler
    // provider, then CompositeDisposable.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  /**
   * V is fixed by the caller's target type. The providers are only stored here and not called
   * until get().
   */
  public static <V extends LeaderboardView> LeaderboardPresenterFactory<V> create(
                                           Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    return new LeaderboardPresenterFactory<V>(dataManagerProvider, schedulerProvider,
        disposableProvider);}

  /**
   * Skips the providers entirely, so a caller that already holds the three objects can build a
   * presenter without a factory.
   */
  public static <V extends LeaderboardView> LeaderboardPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new LeaderboardPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
