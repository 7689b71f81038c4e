package co.valmera.app.ui.tutor.couponManagement.couponHelp;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the help screen: the base-activity fields first, then the presenter.
 */
public final class CouponHelpMembersInjector implements MembersInjector<CouponHelp> {
  private Provider<DataManager> dataManager;
  private Provider<SchedulerProvider> utils;
  private Provider<ViewModelFactory> baseHelper;
  private Provider<UxCamTracker> dataAccess;
  private Provider<CouponHelpPresenter<CouponHelpView>> presenter;

  public CouponHelpMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<ViewModelFactory> baseHelperProvider,
      Provider<UxCamTracker> dataAccessProvider,
      Provider<CouponHelpPresenter<CouponHelpView>> presenterProvider) {
    this.dataManager = dataManagerProvider;
    this.utils = utilsProvider;
    this.baseHelper = baseHelperProvider;
    this.dataAccess = dataAccessProvider;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<CouponHelp> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<ViewModelFactory> baseHelperProvider,
      Provider<UxCamTracker> dataAccessProvider,
      Provider<CouponHelpPresenter<CouponHelpView>> presenterProvider) {
    return new CouponHelpMembersInjector(dataManagerProvider, utilsProvider, baseHelperProvider, dataAccessProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CouponHelp instance) {
    injectFields(instance);
  }

  public void injectFields(CouponHelp instance) {
    // Each provider is read once per call to injectFields.
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, utils.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, baseHelper.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, dataAccess.get());
    // Set after the base fields are in place.
    setPresenter(instance, presenter.get());
  }

  public static void setPresenter(CouponHelp instance,
      CouponHelpPresenter<CouponHelpView> presenter) {
    // Direct field write; presenter must stay reachable from this package.
    instance.presenter = presenter;
  }
}
