/*
 * Builds BatchInfoPresenterImpl instances for dependency injection. get and createPresenter take
 * one value from each of the three providers and pass them to the constructor through
 * newBatchInfoPresenterImpl, while create wraps the providers in a new factory. Each get call
 * constructs a fresh presenter, and the factory caches nothing.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BatchInfoPresenterImpl_Factory<V extends BatchInfoView> implements Factory<BatchInfoPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public BatchInfoPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public BatchInfoPresenterImpl<V> get() {
    return createPresenter();
  }

  /**
   * Providers are read in constructor order: data manager, then scheduler provider, then
   * disposable.
   */
  public BatchInfoPresenterImpl<V> createPresenter() {
    return newBatchInfoPresenterImpl(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends BatchInfoView> BatchInfoPresenterImpl_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    return new BatchInfoPresenterImpl_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build a presenter without any
   * providers.
   */
  public static <V extends BatchInfoView> BatchInfoPresenterImpl<V> newBatchInfoPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new BatchInfoPresenterImpl<V>(dataManager, schedulerProvider, disposable);
  }
}
