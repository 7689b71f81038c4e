/*
 * Fills the dependency fields of a SelectHomeworkStudentActivity after the activity exists.
 * injectMembers takes one value from each of its five providers. Four go to the base-activity
 * fields through BaseActivity_MembersInjector, and the presenter is set last through the static
 * injectPresenter. injectPresenter writes the activity's presenter field directly, so that field
 * must stay visible to this package. The providers are stored once in the constructor and read
 * again on every injectMembers call.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectHomeworkStudentActivityMembersInjector
    implements MembersInjector<SelectHomeworkStudentActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<StudentSelectPresenter<StudentSelectView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public SelectHomeworkStudentActivityMembersInjector(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<StudentSelectPresenter<StudentSelectView>> presenterProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
      this.dataManagerProvider = dataManagerProvider;
      this.schedulerProvider = schedulerProvider;
      this.presenterProvider = presenterProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  @Override
  public void injectMembers(SelectHomeworkStudentActivity instance) {
    // The base fields are filled before the presenter, so they are already in place when
    // injectPresenter runs.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SelectHomeworkStudentActivity instance,
      StudentSelectPresenter<StudentSelectView> presenter) {
    // This is a plain field assignment, so no setter on the activity is involved.
    instance.presenter = presenter;
  }
}
