/*
 * Sets every injected field of a LiveSessionActivity from seven providers, fetching one value from
 * each provider per injection. injectMembers delegates to injectLiveSessionActivity. That method
 * first fills the base-class fields through BaseActivity_MembersInjector, then the activity's own
 * dataManager, rxBus and schedulerProvider through this class's static setters. DataManager and
 * SchedulerProvider each come from two separate providers, one feeding the base step and one the
 * activity's field, so the two can supply different objects.
 */
package co.valmera.app.ui.openvidu.ui.session.activities;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveSessionActivityMembersInjector implements MembersInjector<LiveSessionActivity> {
  /**
   * Feeds the activity's own dataManager through setDataManager; dataManagerProvider below feeds
   * the base-class step instead.
   */
  private Provider<DataManager> activityDataManagerProvider;

  /**
   * Supplies the ViewModelFactory.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the CompositeDisposable that setRxBus stores in the activity's rxBus field.
   */
  private Provider<io.reactivex.disposables.CompositeDisposable> rxBusProvider;

  private Provider<SchedulerProvider> activitySchedulerProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers or
   * injectLiveSessionActivity runs.
   */
  public LiveSessionActivityMembersInjector(Provider<DataManager> activityDataManagerProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DataManager> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> rxBusProvider, Provider<SchedulerProvider> activitySchedulerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
    this.activityDataManagerProvider = activityDataManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.rxBusProvider = rxBusProvider;
    this.activitySchedulerProvider = activitySchedulerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  @Override
  public void injectMembers(LiveSessionActivity instance) {
    injectLiveSessionActivity(instance);
  }

  /**
   * Order matters: setDataManager below reassigns instance.dataManager from
   * activityDataManagerProvider, so the activity's own value replaces whatever the base step set
   * if both write the same field.
   */
  public void injectLiveSessionActivity(LiveSessionActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, this.dataManagerProvider.get());
    // The base scheduler comes from schedulerProviderProvider, while setSchedulerProvider later
    // stores activitySchedulerProvider's value in the activity's own schedulerProvider.
    BaseActivity_MembersInjector.setSchedulerProvider(instance, this.schedulerProviderProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, this.uxCamTrackerProvider.get());
    setDataManager(instance, this.activityDataManagerProvider.get());
    setRxBus(instance, this.rxBusProvider.get());
    setSchedulerProvider(instance, this.activitySchedulerProvider.get());
  }

  /**
   * Public and static, so it writes the field without an injector instance and without a null
   * check; setRxBus and setSchedulerProvider work the same way.
   */
  public static void setDataManager(LiveSessionActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void setRxBus(LiveSessionActivity instance, io.reactivex.disposables.CompositeDisposable rxBus) {
    instance.rxBus = rxBus;
  }

  public static void setSchedulerProvider(LiveSessionActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
