/*
 * Builds CouponHistoryPresenterImpl objects when asked. get() runs through createPresenter, which
 * draws one DataManager, SchedulerProvider and CompositeDisposable from the stored providers and
 * passes them to the static create overload that calls the constructor.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponHistoryPresenterFactory<V extends CouponHistoryView> implements Factory<CouponHistoryPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  public CouponHistoryPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.compositeDisposable = compositeDisposableProvider;
  }

  /**
   * Each call builds a new presenter, because nothing keeps the previous one.
   */
  @Override
  public CouponHistoryPresenterImpl<V> get() {
    return createPresenter();
  }

  public CouponHistoryPresenterImpl<V> createPresenter() {
    // The providers are read again per presenter; whether their values are shared is up to those
    // providers.
    return create(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  /**
   * The overloads differ by argument type: providers give back a factory, and resolved values give
   * back a presenter.
   */
  public static <V extends CouponHistoryView> CouponHistoryPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CouponHistoryPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  public static <V extends CouponHistoryView> CouponHistoryPresenterImpl<V> create(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CouponHistoryPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
