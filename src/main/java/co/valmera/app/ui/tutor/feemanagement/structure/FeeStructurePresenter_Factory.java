/*
 * Builds fee-structure presenters from three stored providers, one for each constructor
 * dependency. Each get call asks every provider for a value and builds a new presenter from them.
 * The static newPresenter builds one directly from values the caller already holds. The type
 * parameter only fixes the view type of the presenters produced.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FeeStructurePresenter_Factory<V extends FeeStructureMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * No instance is cached, so each get returns a different presenter object.
   */
  @Override
  public FeeStructurePresenter<V> get() {
    return buildPresenter();
  }

  public FeeStructurePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public FeeStructurePresenter<V> buildPresenter() {
    // The providers are read in constructor-argument order: data manager, schedulers, then the
    // disposable container.
    return newPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends FeeStructureMvpView>  FeeStructurePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FeeStructurePresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * This bypasses the providers, so the caller owns the choice of CompositeDisposable the
   * presenter will add its subscriptions to.
   */
  public static <V extends FeeStructureMvpView> FeeStructurePresenter<V> newPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new FeeStructurePresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
