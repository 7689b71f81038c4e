package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateTestPresenter. The field names do not match the types they hold:
 * utilsProvider supplies the SchedulerProvider and schedulerProvider supplies the CompositeDisposable.
 */
public final class PresenterFactory<V extends UpdateTestView> implements Factory<UpdateTestPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> utilsProvider;

  private final Provider<CompositeDisposable> schedulerProvider;

  public PresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.utilsProvider = utilsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UpdateTestPresenter<V> get() {
    // This builds a new presenter on every call and caches nothing. It pulls one fresh value from
    // each provider, in constructor order.
    return newPresenter(dataManagerProvider.get(), utilsProvider.get(), schedulerProvider.get());
  }

  public static <V extends UpdateTestView> PresenterFactory<V> createFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulerProvider) {
    return new PresenterFactory<V>(dataManagerProvider, utilsProvider, schedulerProvider);
  }

  /**
   * Static so that callers that already hold the three dependencies can build a presenter without
   * going through providers.
   */
  public static <V extends UpdateTestView> UpdateTestPresenter<V> newPresenter(
      DataManager dataManager, SchedulerProvider utils, CompositeDisposable scheduler) {
    return new UpdateTestPresenter<V>(dataManager, utils, scheduler);
  }
}
