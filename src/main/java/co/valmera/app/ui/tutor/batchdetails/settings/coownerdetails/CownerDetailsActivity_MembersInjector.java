package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity's dependencies first and then the presenter; provider field names do not
 * match the types they hold.
 */
public final class CownerDetailsActivity_MembersInjector implements MembersInjector {
  private Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider;

  private Provider<UxCamTracker> dataRepositoryProvider;

  private Provider<SchedulerProvider> deviceUtilsProvider;

  private Provider<DataManager> sessionManagerProvider;

  private Provider<ViewModelFactory> activityHelperProvider;

  public CownerDetailsActivity_MembersInjector(Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider,
      Provider<UxCamTracker> dataRepositoryProvider,
      Provider<SchedulerProvider> deviceUtilsProvider,
      Provider<DataManager> sessionManagerProvider,
      Provider<ViewModelFactory> activityHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.deviceUtilsProvider = deviceUtilsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.activityHelperProvider = activityHelperProvider;
  }

  public static MembersInjector<CownerDetailsActivity> create(Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider,
      Provider<UxCamTracker> dataRepositoryProvider,
      Provider<SchedulerProvider> deviceUtilsProvider,
      Provider<DataManager> sessionManagerProvider,
      Provider<ViewModelFactory> activityHelperProvider) {
    return new CownerDetailsActivity_MembersInjector(presenterProvider, dataRepositoryProvider, deviceUtilsProvider, sessionManagerProvider, activityHelperProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectActivity((CownerDetailsActivity) instance);
  }

  /**
   * The presenter is set last, after the base-class members, and before onCreate calls
   * presenter.onAttach.
   */
  public void injectActivity(CownerDetailsActivity instance) {
	    BaseActivity_MembersInjector.injectDataManager(instance, sessionManagerProvider.get());
	    BaseActivity_MembersInjector.injectSchedulerProvider(instance, deviceUtilsProvider.get());
	    BaseActivity_MembersInjector.injectViewModelFactory(instance, activityHelperProvider.get());
	    BaseActivity_MembersInjector.injectUxCamTracker(instance, dataRepositoryProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(CownerDetailsActivity instance,
      CownerDetailsPresenter<CoownerDetailsMvpView> presenter) {
    instance.presenter = presenter;
  }
}
