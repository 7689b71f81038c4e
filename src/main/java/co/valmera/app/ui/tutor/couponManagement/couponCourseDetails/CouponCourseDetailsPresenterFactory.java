/*
 * Builds CouponCourseDetailsPresenterImpl objects when asked. The factory holds three providers.
 * get() runs through createPresenter, which draws one DataManager, SchedulerProvider and
 * CompositeDisposable and hands them to the static create overload that calls the constructor.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CouponCourseDetailsPresenterFactory<V extends CouponCourseDetailsView> implements Factory<CouponCourseDetailsPresenterImpl<V>> {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  public CouponCourseDetailsPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.compositeDisposable = compositeDisposableProvider;
  }

  /**
   * Yields a new presenter object on every call, because nothing here caches the result.
   */
  @Override
  public CouponCourseDetailsPresenterImpl<V> get() {
    return createPresenter();
  }

  public CouponCourseDetailsPresenterImpl<V> createPresenter() {
    // Whether presenters share a CompositeDisposable or other dependency is decided by the
    // providers, which are read again on each call.
    return create(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
  }

  /**
   * The two create overloads differ by argument type: this one takes providers and returns a
   * factory, the one below takes ready values and returns a presenter directly.
   */
  public static <V extends CouponCourseDetailsView> CouponCourseDetailsPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CouponCourseDetailsPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  public static <V extends CouponCourseDetailsView> CouponCourseDetailsPresenterImpl<V> create(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CouponCourseDetailsPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
