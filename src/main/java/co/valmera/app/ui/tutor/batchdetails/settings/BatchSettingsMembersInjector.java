/*
 * Fills the injectable fields of a BatchSettingsActivity from five providers handed in at
 * construction, either directly or through create. injectMembers calls injectFields, which asks
 * each provider for one value per call. The four base-activity dependencies go through the static
 * setters on BaseActivity_MembersInjector, and the screen's presenter is written straight into the
 * activity's presenter field. Whether two injections share an instance depends only on how each
 * provider is scoped.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchSettingsMembersInjector implements MembersInjector<BatchSettingsActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<BatchSettingsMvpPresenter<BatchSettingsView>> presenter;

  public BatchSettingsMembersInjector(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<BatchSettingsMvpPresenter<BatchSettingsView>> presenter) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
  }

  public static MembersInjector<BatchSettingsActivity> create(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<BatchSettingsMvpPresenter<BatchSettingsView>> presenter) {
    return new BatchSettingsMembersInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
  }

  @Override
  public void injectMembers(BatchSettingsActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BatchSettingsActivity instance) {
    // The base-class fields are set first and the presenter last, so the presenter is the final
    // field assigned on the activity.
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Static so that any caller in this package can set the presenter without an injector instance.
   * It assigns the activity's presenter field directly, so that field must stay visible to this
   * package.
   */
  public static void setPresenter(BatchSettingsActivity instance,
      BatchSettingsMvpPresenter<BatchSettingsView> presenter) {
    instance.presenter = presenter;
  }
}
