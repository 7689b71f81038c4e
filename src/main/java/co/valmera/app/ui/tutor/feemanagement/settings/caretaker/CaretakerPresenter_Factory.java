/*
 * Builds CaretakerPresenterImpl instances for dependency injection from providers of DataManager,
 * SchedulerProvider and CompositeDisposable. The static create wraps the three providers in a
 * factory. Each get then resolves them and passes the values to the static newInstance, which can
 * also be called directly with values already in hand.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CaretakerPresenter_Factory<V extends CaretakerView>
  implements Factory
{
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;
  
  /**
   * Each call asks all three providers again and constructs a new presenter. Whether the
   * presenters share dependencies depends on what the providers return.
   */
  @Override
  public Object get()
  {
    return createPresenter();
  }
  
  public CaretakerPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider)
  {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }
  
  /**
   * The value order must match the CaretakerPresenterImpl constructor: data manager, then
   * schedulers, then the disposable container.
   */
  public CaretakerPresenterImpl<V> createPresenter()
  {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }
  
  public static <V extends CaretakerView> CaretakerPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider)
  {
    return new CaretakerPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
  
  /**
   * Needs no factory instance, so a presenter can be built from values already resolved.
   */
  public static <V extends CaretakerView> CaretakerPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable)
  {
    return new CaretakerPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
