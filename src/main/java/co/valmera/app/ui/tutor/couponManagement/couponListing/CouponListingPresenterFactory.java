/*
 * Builds CouponListingPresenterImpl objects when asked. get() runs through createPresenter, which
 * takes one value from each stored provider and hands the three values to the static create
 * overload that calls the constructor.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponListingPresenterFactory<V extends CouponListingView> implements Factory<CouponListingPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  public CouponListingPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.compositeDisposable = compositeDisposableProvider;
  }

  /**
   * Returns a new presenter on each call, because no instance is cached.
   */
  @Override
  public CouponListingPresenterImpl<V> get() {
    return createPresenter();
  }

  public CouponListingPresenterImpl<V> createPresenter() {
    // The providers are read again on every call; whether values such as the CompositeDisposable
    // are shared depends on those providers.
    return create(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  /**
   * This overload takes providers and returns a factory; the one below takes resolved values and
   * returns a presenter directly.
   */
  public static <V extends CouponListingView> CouponListingPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CouponListingPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  public static <V extends CouponListingView> CouponListingPresenterImpl<V> create(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CouponListingPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
