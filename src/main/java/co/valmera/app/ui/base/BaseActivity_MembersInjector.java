package co.valmera.app.ui.base;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the four members of BaseActivity. The screens' injectors call the static members
 * first; the other names below are the ones they use for the same four fields.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UxCamTracker> uxCamTrackerProvider;

  public BaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    return new BaseActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUxCamTracker(instance, uxCamTrackerProvider.get());
  }

  public static void injectDataManager(BaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSchedulerProvider(BaseActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectViewModelFactory(BaseActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUxCamTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    instance.appUpdater = uxCamTracker;
  }

  public static void setDataManager(BaseActivity instance, DataManager dataManager) {
    injectDataManager(instance, dataManager);
  }

  public static void setSchedulerProvider(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void injectAppUtils(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void injectUtilsHelper(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void setAppUtils(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void setCommonUtils(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void setUtils(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void setViewModelFactory(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void injectActivityHelper(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void injectBaseHelper(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void injectBaseNavigator(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setBaseDependency(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setBaseView(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setPreferenceHelper(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setViewHelper(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setUxCamTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectAnalyticsHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectAdpTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectAnalyticsManager(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectDataHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectDataStore(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectDbHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectPreferenceHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectSessionManager(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void injectTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void setApiHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void setDataHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void setErrorHandler(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }

  public static void setPreferenceHelper(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }
}
