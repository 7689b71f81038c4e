/*
 * Builds LiveClassesPresenter objects for dependency injection from three stored providers. get()
 * delegates to createPresenter, which takes one value from each provider and hands them to
 * newInstance, which calls the presenter constructor. create builds the factory from the
 * providers, and newInstance builds a presenter from values that are already resolved.
 */
package co.valmera.app.ui.common.liveClasses;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LiveClassesPresenterFactory<V extends LiveClassesView> implements Factory<LiveClassesPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public LiveClassesPresenterFactory(Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProvider,
                                     Provider<CompositeDisposable> disposableProvider) {
    
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public LiveClassesPresenter<V> get() {
    // Each call asks the providers again, so the factory keeps no presenter of its own between
    // calls.
    return createPresenter();
  }

  public LiveClassesPresenter<V> createPresenter() {
    // The order data manager, scheduler provider, CompositeDisposable must stay in step with the
    // LiveClassesPresenter constructor.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  /**
   * Only stores the providers. None is called until get() runs, and V is inferred from the
   * caller's target type.
   */
  public static <V extends LiveClassesView> LiveClassesPresenterFactory<V> create(
                                           Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    return new LiveClassesPresenterFactory<V>(dataManagerProvider, schedulerProvider,
        disposableProvider);}

  /**
   * Lets a caller build a presenter straight from resolved objects without creating a factory.
   */
  public static <V extends LiveClassesView> LiveClassesPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new LiveClassesPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
