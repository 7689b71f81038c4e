/*
 * Fills the dependency fields of a CouponCourseDetails screen through Dagger's MembersInjector
 * contract. The five providers are captured once at construction and read nowhere else but
 * injectFields. Each injection pulls one value from every provider, passes the four shared ones to
 * the BaseActivity_MembersInjector setters, and writes the presenter last through setPresenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponCourseDetailsMembersInjector implements MembersInjector<CouponCourseDetails> {
  private Provider<DataManager> dataManager;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<ViewModelFactory> viewModelFactory;
  private Provider<UxCamTracker> uxCamTracker;
  /**
   * Declared with the presenter interface bound to CouponCourseDetailsView, so the screen takes
   * whatever implementation this provider yields.
   */
  private Provider<CouponCourseDetailsPresenter<CouponCourseDetailsView>> presenter;

  public CouponCourseDetailsMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponCourseDetailsPresenter<CouponCourseDetailsView>> presenterProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.viewModelFactory = viewModelFactoryProvider;
    this.uxCamTracker = uxCamTrackerProvider;
    this.presenter = presenterProvider;
  }

  /**
   * Only wraps the providers in a new injector; no provider is read until injection runs.
   */
  public static MembersInjector<CouponCourseDetails> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponCourseDetailsPresenter<CouponCourseDetailsView>> presenterProvider) {
    return new CouponCourseDetailsMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CouponCourseDetails instance) {
    injectFields(instance);
  }

  /**
   * Every call reads each provider once, so whether two screens share an object is up to the
   * provider passed in. A null provider or a throwing get() stops the run partway, leaving earlier
   * fields set and later ones untouched.
   */
  public void injectFields(CouponCourseDetails instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Direct field write, so presenter must be visible from this package; a null value is stored
   * without a check.
   */
  public static void setPresenter(CouponCourseDetails instance,
      CouponCourseDetailsPresenter<CouponCourseDetailsView> presenter) {
    instance.presenter = presenter;
  }
}
