package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CouponCreatePresenterImpl on every get().
 */
public final class CouponCreateDiscountTypePresenterFactory<V extends CouponCreateView> implements
    Factory<CouponCreatePresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  /**
   * Holds the SchedulerProvider passed as the second constructor argument.
   */
  private final Provider<SchedulerProvider> utils;

  /**
   * Holds the CompositeDisposable passed as the third constructor argument.
   */
  private final Provider<CompositeDisposable> schedulers;

  public CouponCreateDiscountTypePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulersProvider) {
    this.dataManager = dataManagerProvider;
    this.utils = utilsProvider;
    this.schedulers = schedulersProvider;
  }

  @Override
  public CouponCreatePresenterImpl<V> get() {
    // A fresh presenter per call; any reuse depends on how the binding is scoped.
    return createPresenter();
  }

  public CouponCreatePresenterImpl<V> createPresenter() {
    // Order must match the presenter constructor: DataManager, SchedulerProvider,
    // CompositeDisposable.
    return create(dataManager.get(), utils.get(), schedulers.get());
  }

  public static <V extends CouponCreateView> CouponCreateDiscountTypePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilsProvider,
      Provider<CompositeDisposable> schedulersProvider) {
    return new CouponCreateDiscountTypePresenterFactory<V>(dataManagerProvider, utilsProvider, schedulersProvider);
  }

  public static <V extends CouponCreateView> CouponCreatePresenterImpl<V> create(
      DataManager dataManager, SchedulerProvider utils, CompositeDisposable schedulers) {
    // Lets callers build the presenter from existing dependencies without going through the
    // providers.
    return new CouponCreatePresenterImpl<V>(dataManager, utils, schedulers);
  }
}
