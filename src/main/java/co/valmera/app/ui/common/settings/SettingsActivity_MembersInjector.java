package co.valmera.app.ui.common.settings;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics2.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a SettingsActivity: BaseActivity's members, then the presenter.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UxCamTracker> uxCamTrackerProvider;

  private final Provider<SettingsPresenter<SettingsView>> presenterProvider;

  public SettingsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SettingsPresenter<SettingsView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SettingsPresenter<SettingsView>> presenterProvider) {
    return new SettingsActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsActivity instance, SettingsPresenter<SettingsView> presenter) {
    instance.presenter = presenter;
  }
}
