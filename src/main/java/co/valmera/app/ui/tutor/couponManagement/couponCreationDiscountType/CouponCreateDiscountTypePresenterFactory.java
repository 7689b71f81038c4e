/*
 * Builds CouponCreatePresenterImpl objects, for views bound to CouponCreateView, when asked. get()
 * runs through createPresenter, which pulls one DataManager, SchedulerProvider and
 * CompositeDisposable from the stored providers and passes them to the static create overload that
 * calls the constructor.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponCreateDiscountTypePresenterFactory<V extends CouponCreateView> implements
    Factory<CouponCreatePresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  public CouponCreateDiscountTypePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.compositeDisposable = compositeDisposableProvider;
  }

  @Override
  public CouponCreatePresenterImpl<V> get() {
    // Every call yields a new presenter, because the result is not kept.
    return createPresenter();
  }

  public CouponCreatePresenterImpl<V> createPresenter() {
    return create(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  /**
   * This overload takes providers and returns a factory; the one below takes resolved values and
   * returns a presenter, skipping the providers.
   */
  public static <V extends CouponCreateView> CouponCreateDiscountTypePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CouponCreateDiscountTypePresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  public static <V extends CouponCreateView> CouponCreatePresenterImpl<V> create(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CouponCreatePresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
