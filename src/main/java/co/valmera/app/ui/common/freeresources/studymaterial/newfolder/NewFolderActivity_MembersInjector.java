/*
 * Fills the injected fields of a NewFolderActivity for Dagger. injectMembers hands off to
 * injectActivity, which reads each of the five providers once per call, passes the four
 * base-activity dependencies to BaseActivity_MembersInjector's static setters and then stores the
 * presenter. The presenter is written straight into the activity's presenter field, so that field
 * cannot be private to the activity.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFolderActivity_MembersInjector implements MembersInjector<NewFolderActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<NewFolderMvpPresenter<NewFolderMvpView>> presenter;

  public NewFolderActivity_MembersInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NewFolderMvpPresenter<NewFolderMvpView>> presenter) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
  }

  public static NewFolderActivity_MembersInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory, Provider<UxCamTracker> uxCamTracker, Provider<NewFolderMvpPresenter<NewFolderMvpView>> presenter) {
    return new NewFolderActivity_MembersInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
  }

  @Override
  public void injectMembers(NewFolderActivity instance) {
    injectActivity(instance);
  }

  /**
   * Base-activity fields are set first and the presenter last. Each provider's get runs on every
   * injection, so whether two activities share an instance depends on how the provider is scoped.
   */
  public void injectActivity(NewFolderActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static and separate, so a presenter that already exists can be set on an activity without
   * going through the providers.
   */
  public static void injectPresenter(NewFolderActivity instance,
      NewFolderMvpPresenter<NewFolderMvpView> presenter) {
    instance.presenter = presenter;
  }
}
