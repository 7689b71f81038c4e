/*
 * Fills the injectable fields of a BatchTabsSettingsActivity from five providers given at
 * construction, either directly or through create. injectMembers calls injectFields, which draws
 * one value from each provider per call. The four base-activity dependencies are set through
 * BaseActivity_MembersInjector's static setters, and the BatchTabsContract presenter is written
 * straight into the activity's presenter field. Whether instances are shared across injections
 * depends on how each provider is scoped.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchTabsSettingsMembersInjector implements MembersInjector<BatchTabsSettingsActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<BatchTabsContract<BatchTabsView>> presenter;

  public BatchTabsSettingsMembersInjector(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<BatchTabsContract<BatchTabsView>> presenter) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
  }

  public static MembersInjector<BatchTabsSettingsActivity> create(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<BatchTabsContract<BatchTabsView>> presenter) {
    return new BatchTabsSettingsMembersInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
  }

  @Override
  public void injectMembers(BatchTabsSettingsActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BatchTabsSettingsActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    // The presenter is assigned only after the four base-class fields are set.
    setPresenter(instance, presenter.get());
  }

  /**
   * Static, so other code in this package can set the presenter without an injector. It assigns
   * the field directly, so the activity's presenter field must stay visible here.
   */
  public static void setPresenter(BatchTabsSettingsActivity instance,
      BatchTabsContract<BatchTabsView> presenter) {
    instance.presenter = presenter;
  }
}
