/*
 * Fills the dependency fields of a StudentHwActivity from six providers, two of which supply a
 * DataManager. injectMembers first sets the base-activity fields through
 * BaseActivity_MembersInjector: the data manager, scheduler provider, view model factory and
 * tracker. It then writes the presenter, and finally the activity's own dataManager field, through
 * the static helpers here. Both helpers assign package-visible fields directly.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentHwActivityMembersInjector implements MembersInjector<StudentHwActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<StudentHwMvpPresenter<StudentHwView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * This provider is used only for the direct write in injectDataManager, not for the
   * base-activity injection.
   */
  private Provider<DataManager> secondaryDataManagerProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public StudentHwActivityMembersInjector(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<StudentHwMvpPresenter<StudentHwView>> presenterProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DataManager> secondaryDataManagerProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
      this.dataManagerProvider = dataManagerProvider;
      this.schedulerProvider = schedulerProvider;
      this.presenterProvider = presenterProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.secondaryDataManagerProvider = secondaryDataManagerProvider;
      this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  @Override
  public void injectMembers(StudentHwActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // This runs after the base injection and is the last write in injectMembers.
    injectDataManager(instance, secondaryDataManagerProvider.get());
  }

  public static void injectPresenter(
      StudentHwActivity instance, StudentHwMvpPresenter<StudentHwView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataManager(
      StudentHwActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
