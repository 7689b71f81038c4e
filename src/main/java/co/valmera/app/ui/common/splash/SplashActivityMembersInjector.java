/*
 * Fills the injectable fields of a KSplashActivity from six providers. The constructor or the
 * static create stores them, and injectMembers delegates to injectSplashActivity. That method
 * first sets the four base-activity fields through BaseActivity_MembersInjector, then the splash
 * presenter and the activity's own dataManager field. Every injection calls get() on each provider
 * again, so objects are shared between activities only if a provider itself returns shared
 * instances.
 */
package co.valmera.app.ui.common.splash;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<KSplashActivity> {
  /**
   * Feeds the activity's own dataManager field through setDataManager. It is kept apart from
   * dataManagerProvider, which feeds the base-class setter, so the two fields can receive
   * different instances.
   */
  private Provider<DataManager> dataManagerProvider3;

  private Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider2;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public SplashActivityMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider2,
      Provider<DataManager> dataManagerProvider3) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider2 = presenterProvider2;
    this.dataManagerProvider3 = dataManagerProvider3;
  }

  public static MembersInjector<KSplashActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SplashMvpPresenter<SplashMvpView>> presenterProvider2,
      Provider<DataManager> dataManagerProvider3) {
    return new SplashActivityMembersInjector(dataManagerProvider, schedulerProvider,
        viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider2, dataManagerProvider3);
  }

  @Override
  public void injectMembers(KSplashActivity instance) {
    injectSplashActivity(instance);
  }

  public void injectSplashActivity(KSplashActivity instance) {
    // Base-class fields are written first, and the activity's own presenter and dataManager come
    // last. The own dataManager is taken from dataManagerProvider3, not from the provider used
    // here.
    BaseActivity_MembersInjector.setDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTrackerProvider.get());
    setPresenter(instance, presenterProvider2.get());
    setDataManager(instance, dataManagerProvider3.get());
  }

  /**
   * Static, with the target passed in, so it can be called without an injector instance. It
   * assigns the field directly with no null check.
   */
  public static void setPresenter(KSplashActivity instance, SplashMvpPresenter<SplashMvpView> presenter) {
    instance.presenter = presenter;
  }

  public static void setDataManager(KSplashActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
