/*
 * Fills the dependency fields of a CouponHistory screen through Dagger's MembersInjector contract.
 * Five providers are captured at construction. Each injection reads them once: four values go to
 * the BaseActivity_MembersInjector setters, and the presenter is written last through
 * setPresenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponHistoryMembersInjector implements MembersInjector<CouponHistory> {
  /**
   * Fields are stored as given; a null provider fails with a NullPointerException only when
   * injectFields calls get().
   */
  private Provider<DataManager> dataManager;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<ViewModelFactory> viewModelFactory;
  private Provider<UxCamTracker> uxCamTracker;
  /**
   * Typed with the presenter interface bound to CouponHistoryView, so any implementation this
   * provider yields can be assigned.
   */
  private Provider<CouponHistoryPresenter<CouponHistoryView>> presenter;

  public CouponHistoryMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponHistoryPresenter<CouponHistoryView>> presenterProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.viewModelFactory = viewModelFactoryProvider;
    this.uxCamTracker = uxCamTrackerProvider;
    this.presenter = presenterProvider;
  }

  /**
   * Builds the injector without reading any provider.
   */
  public static MembersInjector<CouponHistory> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponHistoryPresenter<CouponHistoryView>> presenterProvider) {
    return new CouponHistoryMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CouponHistory instance) {
    injectFields(instance);
  }

  /**
   * The base fields are set before the presenter. If a get() throws partway, the fields already
   * written stay, and the rest are left as they were.
   */
  public void injectFields(CouponHistory instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Direct field write, so presenter must be visible in this package; null is accepted as is.
   */
  public static void setPresenter(CouponHistory instance,
      CouponHistoryPresenter<CouponHistoryView> presenter) {
    instance.presenter = presenter;
  }
}
