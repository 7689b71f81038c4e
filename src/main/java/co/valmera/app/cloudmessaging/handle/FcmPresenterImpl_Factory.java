/*
 * Supplies FcmPresenterImpl instances for dependency injection from three providers. Each get call
 * asks every provider for a value and constructs a new presenter, so nothing is cached in this
 * class. create builds the factory, and newInstance constructs a presenter directly from values
 * already in hand.
 */
package co.valmera.app.cloudmessaging.handle;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FcmPresenterImpl_Factory implements Factory<FcmPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  public FcmPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public FcmPresenterImpl get() {
    // A new presenter is built on every call, using fresh values from the three providers.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposablesProvider.get());
  }

  public static FcmPresenterImpl_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new FcmPresenterImpl_Factory(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  public static FcmPresenterImpl newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable disposables) {
    return new FcmPresenterImpl(dataManager, schedulerProvider, disposables);
  }
}
