/*
 * Builds BatchDetailsViewModel instances for Dagger from four providers. create and the
 * constructor only store the providers. get goes through provideInstance, which resolves each
 * provider afresh and hands the values to newInstance, the one place the constructor is called.
 * Nothing is cached, so every get returns a new view model.
 */
package co.valmera.app.ui.tutor.batchdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Produces a BatchDetailsViewModel. Its parameter order (data, disposables, schedulers, base)
 * differs from the other factories.
 */
public final class BatchDetailsViewModel_Factory implements Factory<BatchDetailsViewModel> {
  /**
   * Providers are held unresolved; their get methods run only when a view model is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<BaseViewModel> baseDependencyProvider;

  public BatchDetailsViewModel_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseViewModel> baseDependencyProvider) {
    // Providers are stored as given with no null check, so a null provider fails only when get is
    // first called.
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
    this.baseDependencyProvider = baseDependencyProvider;
  }

  /**
   * This is the Factory entry point Dagger calls; it shares provideInstance, so both paths build
   * the view model the same way.
   */
  @Override
  public BatchDetailsViewModel get() {
    return provideInstance();
  }

  /**
   * Resolves all four providers on every call and passes them on in constructor order.
   */
  public BatchDetailsViewModel provideInstance() {
    return newInstance(
        dataManagerProvider.get(),
        compositeDisposableProvider.get(),
        schedulerProvider.get(),
        baseDependencyProvider.get());
  }

  /**
   * Wraps the four providers in a factory without resolving any of them yet.
   */
  public static BatchDetailsViewModel_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseViewModel> baseDependencyProvider) {
    return new BatchDetailsViewModel_Factory(
        dataManagerProvider, compositeDisposableProvider, schedulerProvider, baseDependencyProvider);
  }

  /**
   * Static entry point that builds the view model directly from ready dependencies, in constructor
   * order.
   */
  public static BatchDetailsViewModel newInstance(
      DataManager dataManager,
      CompositeDisposable compositeDisposable,
      SchedulerProvider schedulerProvider,
      BaseViewModel baseDependency) {
    return new BatchDetailsViewModel(dataManager, compositeDisposable, schedulerProvider, baseDependency);
  }
}
