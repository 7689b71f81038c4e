/*
 * Builds CouponHelpPresenterImpl objects when asked. get() runs through createPresenter, which
 * takes one value from each of the three stored providers and passes them to the static create
 * overload that calls the constructor.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponHelpPresenterFactory<V extends CouponHelpView> implements Factory<CouponHelpPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  public CouponHelpPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.compositeDisposable = compositeDisposableProvider;
  }

  /**
   * Returns a new presenter each time, since no instance is cached.
   */
  @Override
  public CouponHelpPresenterImpl<V> get() {
    return createPresenter();
  }

  public CouponHelpPresenterImpl<V> createPresenter() {
    // The providers are read again on every call; whether their values are shared between
    // presenters is up to those providers.
    return create(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  /**
   * Takes providers and returns a factory, while the overload below takes resolved values and
   * returns a presenter.
   */
  public static <V extends CouponHelpView> CouponHelpPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CouponHelpPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  public static <V extends CouponHelpView> CouponHelpPresenterImpl<V> create(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CouponHelpPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
