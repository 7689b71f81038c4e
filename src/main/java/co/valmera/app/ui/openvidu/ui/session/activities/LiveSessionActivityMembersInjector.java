package co.valmera.app.ui.openvidu.ui.session.activities;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LiveSessionActivity; it fills the base-activity fields first and
 * then the activity's own fields.
 */
public final class LiveSessionActivityMembersInjector implements MembersInjector<LiveSessionActivity> {
  private Provider<DataManager> apiProvider;

  /**
   * Supplies the ViewModelFactory; the name does not match the type it provides.
   */
  private Provider<ViewModelFactory> baseActivityProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<io.reactivex.disposables.CompositeDisposable> rxBusProvider;

  private Provider<SchedulerProvider> configProvider;

  private Provider<SchedulerProvider> utilsProvider;

  private Provider<UxCamTracker> prefsProvider;

  public LiveSessionActivityMembersInjector(Provider<DataManager> apiProvider, Provider<ViewModelFactory> baseActivityProvider, Provider<DataManager> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> rxBusProvider, Provider<SchedulerProvider> configProvider, Provider<SchedulerProvider> utilsProvider, Provider<UxCamTracker> prefsProvider) {
    this.apiProvider = apiProvider;
    this.baseActivityProvider = baseActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.rxBusProvider = rxBusProvider;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(LiveSessionActivity instance) {
    injectLiveSessionActivity(instance);
  }

  /**
   * Order matters: setDataManager below reassigns instance.dataManager from apiProvider, so the
   * activity's own value replaces whatever the base step set if both write the same field.
   */
  public void injectLiveSessionActivity(LiveSessionActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, this.dataManagerProvider.get());
    // The base scheduler comes from utilsProvider, while setConfig later stores configProvider's
    // value in schedulerProvider on the activity.
    BaseActivity_MembersInjector.setSchedulerProvider(instance, this.utilsProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, this.baseActivityProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, this.prefsProvider.get());
    setDataManager(instance, this.apiProvider.get());
    setRxBus(instance, this.rxBusProvider.get());
    setConfig(instance, this.configProvider.get());
  }

  public static void setDataManager(LiveSessionActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void setRxBus(LiveSessionActivity instance, io.reactivex.disposables.CompositeDisposable rxBus) {
    instance.rxBus = rxBus;
  }

  /**
   * Despite its name this sets schedulerProvider, not a config field.
   */
  public static void setConfig(LiveSessionActivity instance, SchedulerProvider config) {
    instance.schedulerProvider = config;
  }
}
