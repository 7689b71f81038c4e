/*
 * Fills the injected fields of a BaseActivity from four providers. injectMembers reads each
 * provider once per call and writes through the static inject methods, which assign the fields
 * directly. Because it writes the fields without setters, this class must stay in BaseActivity's
 * package, and those fields must stay non-private.
 */
package co.valmera.app.ui.base;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the four members of BaseActivity. The screens' injectors call the static members
 * first; the set methods are the names some of them use for the same four fields.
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

  /**
   * Adds nothing to the constructor; a caller can use either one.
   */
  public static MembersInjector<BaseActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    return new BaseActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get() runs at injection time: a provider that builds new objects gives this activity
    // its own instance, while a caching one hands it the shared one.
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

  /**
   * The tracker goes into the field named appUpdater; the field's name and its type differ, so
   * trace the tracker's use through appUpdater.
   */
  public static void injectUxCamTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    instance.appUpdater = uxCamTracker;
  }

  /**
   * Delegates to injectDataManager, so both names set the same field and do nothing more.
   */
  public static void setDataManager(BaseActivity instance, DataManager dataManager) {
    injectDataManager(instance, dataManager);
  }

  public static void setSchedulerProvider(BaseActivity instance, SchedulerProvider schedulerProvider) {
    injectSchedulerProvider(instance, schedulerProvider);
  }

  public static void setViewModelFactory(BaseActivity instance, ViewModelFactory viewModelFactory) {
    injectViewModelFactory(instance, viewModelFactory);
  }

  public static void setUxCamTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    injectUxCamTracker(instance, uxCamTracker);
  }
}
