/*
 * Supplies UpdateBatchPresenter instances for injection. get takes a data manager, scheduler
 * provider and composite disposable from its providers and hands them to newInstance, which calls
 * the presenter's constructor. The factory keeps no presenter, so each get call constructs a new
 * one.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class UpdateBatchPresenter_Factory<V extends UpdateBatchMvpView>
    implements Factory<UpdateBatchPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * The providers are stored unchanged and read only when get is called.
   */
  public UpdateBatchPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UpdateBatchPresenter<V> get() {
    // Each call reads all three providers again, so a provider that returns new objects gives
    // every presenter its own composite disposable.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends UpdateBatchMvpView> UpdateBatchPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // A plain wrapper around the constructor, keeping the same argument order.
    return new UpdateBatchPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends UpdateBatchMvpView> UpdateBatchPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    // Builds a presenter directly from ready values, without any providers.
    return new UpdateBatchPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
