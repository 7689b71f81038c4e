/*
 * Dagger factory that builds FeeRecordPresenter from three providers. get() resolves each provider
 * and builds a new presenter on every call with no caching, so how many presenters exist depends
 * on how the component scopes this binding. newInstance lets the presenter be built from
 * ready-made dependencies without any providers.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter is only passed through to the presenter; the factory itself uses no
 * FeeRecordView methods.
 */
public final class FeeRecordPresenter_Factory<V extends FeeRecordView> implements Factory<FeeRecordPresenter<V>> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FeeRecordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FeeRecordPresenter<V> get() {
    // The argument order matches the presenter constructor: data manager, scheduler provider, then
    // composite disposable.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends FeeRecordView> FeeRecordPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FeeRecordPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter directly, for callers that already hold all three dependencies.
   */
  public static <V extends FeeRecordView> FeeRecordPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new FeeRecordPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
