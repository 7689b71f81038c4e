package co.valmera.app.ui.tutor.couponManagement.couponListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for the listing presenter, building a new instance on each get().
 */
public final class CouponListingPresenterFactory<V extends CouponListingView> implements Factory<CouponListingPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> utils;

  /**
   * Holds the CompositeDisposable given to the presenter.
   */
  private final Provider<CompositeDisposable> schedulers;

  public CouponListingPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulersProvider) {
    this.dataManager = dataManagerProvider;
    this.utils = utilsProvider;
    this.schedulers = schedulersProvider;
  }

  @Override
  public CouponListingPresenterImpl<V> get() {
    // No caching; each call returns a new presenter.
    return createPresenter();
  }

  public CouponListingPresenterImpl<V> createPresenter() {
    // Dependencies are pulled at call time in constructor order: DataManager, SchedulerProvider,
    // CompositeDisposable.
    return create(dataManager.get(), utils.get(), schedulers.get());
  }

  public static <V extends CouponListingView> CouponListingPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulersProvider) {
    return new CouponListingPresenterFactory<V>(dataManagerProvider, utilsProvider, schedulersProvider);
  }

  public static <V extends CouponListingView> CouponListingPresenterImpl<V> create(
      DataManager dataManager, SchedulerProvider utils, CompositeDisposable schedulers) {
    // Builds the presenter from existing dependencies, bypassing the providers.
    return new CouponListingPresenterImpl<V>(dataManager, utils, schedulers);
  }
}
