/*
 * Fills the dependency fields of a CouponListing screen through Dagger's MembersInjector contract.
 * Five providers are stored at construction. Each injection reads them once, hands the four shared
 * values to the BaseActivity_MembersInjector setters, and then writes the presenter through
 * setPresenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponListingMembersInjector implements MembersInjector<CouponListing> {
  /**
   * No provider is checked here; a null one only fails, with a NullPointerException, when
   * injectFields reads it.
   */
  private Provider<DataManager> dataManager;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<ViewModelFactory> viewModelFactory;
  private Provider<UxCamTracker> uxCamTracker;
  /**
   * Declared with the presenter interface bound to CouponListingView, so the screen takes whatever
   * implementation this provider yields.
   */
  private Provider<CouponListingPresenter<CouponListingView>> presenter;

  public CouponListingMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponListingPresenter<CouponListingView>> presenterProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.viewModelFactory = viewModelFactoryProvider;
    this.uxCamTracker = uxCamTrackerProvider;
    this.presenter = presenterProvider;
  }

  /**
   * Wraps the providers in a new injector; no value is fetched at this point.
   */
  public static MembersInjector<CouponListing> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponListingPresenter<CouponListingView>> presenterProvider) {
    return new CouponListingMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CouponListing instance) {
    injectFields(instance);
  }

  /**
   * Base fields come first, then the presenter. A get() that throws stops the run, leaving earlier
   * fields set and later ones unchanged.
   */
  public void injectFields(CouponListing instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Writes the field directly with no null check, so presenter must not be private.
   */
  public static void setPresenter(CouponListing instance,
      CouponListingPresenter<CouponListingView> presenter) {
    instance.presenter = presenter;
  }
}
