/*
 * Fills the dependency fields of a CouponHelp screen through Dagger's MembersInjector contract.
 * The injector keeps five providers from construction. On each injection it reads every provider
 * once, gives the DataManager, SchedulerProvider, ViewModelFactory and UxCamTracker to the
 * BaseActivity_MembersInjector setters, and then assigns the presenter.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHelp;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponHelpMembersInjector implements MembersInjector<CouponHelp> {
  private Provider<DataManager> dataManager;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<ViewModelFactory> viewModelFactory;
  private Provider<UxCamTracker> uxCamTracker;
  /**
   * Uses the presenter interface bound to CouponHelpView, so the screen receives whatever
   * implementation this provider yields.
   */
  private Provider<CouponHelpPresenter<CouponHelpView>> presenter;

  public CouponHelpMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponHelpPresenter<CouponHelpView>> presenterProvider) {
    this.dataManager = dataManagerProvider;
    this.schedulerProvider = schedulerProviderProvider;
    this.viewModelFactory = viewModelFactoryProvider;
    this.uxCamTracker = uxCamTrackerProvider;
    this.presenter = presenterProvider;
  }

  /**
   * Wraps the providers in a new injector; nothing is fetched until injection runs.
   */
  public static MembersInjector<CouponHelp> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<CouponHelpPresenter<CouponHelpView>> presenterProvider) {
    return new CouponHelpMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CouponHelp instance) {
    injectFields(instance);
  }

  /**
   * Each provider is read once per call. A null provider or a failing get() ends the run early,
   * leaving earlier fields assigned and later ones unset.
   */
  public void injectFields(CouponHelp instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Plain field write with no null check, so presenter must be reachable from this package.
   */
  public static void setPresenter(CouponHelp instance,
      CouponHelpPresenter<CouponHelpView> presenter) {
    instance.presenter = presenter;
  }
}
