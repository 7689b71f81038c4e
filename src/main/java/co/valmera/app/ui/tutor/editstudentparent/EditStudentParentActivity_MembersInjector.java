/*
 * Dagger members injector that fills in an EditStudentParentActivity's dependencies once the
 * activity exists. It keeps the five providers given to its constructor or to create, and on each
 * injectMembers call asks every provider for a value. Data manager, scheduler, view-model factory
 * and tracker go through BaseActivity_MembersInjector's static setters. The presenter is assigned
 * straight into the activity's field.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditStudentParentActivity_MembersInjector
    implements MembersInjector<EditStudentParentActivity> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<UxCamTracker> analyticsHelperProvider;

  private Provider<EditStudentParentMvpPresenter<EditStudentParentMvpView>>
      presenterProvider;

  public EditStudentParentActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<EditStudentParentMvpPresenter<EditStudentParentMvpView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that wraps the same providers in a new injector. It does no injection
   * itself; each activity still needs injectMembers.
   */
  public static MembersInjector<EditStudentParentActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<EditStudentParentMvpPresenter<EditStudentParentMvpView>> presenterProvider) {
    return new EditStudentParentActivity_MembersInjector(viewModelFactoryProvider, schedulerProvider, dataManagerProvider, analyticsHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EditStudentParentActivity instance) {
    injectActivity(instance);
  }

  /**
   * Base-class fields are filled first and the presenter last. Each call asks every provider
   * again, so repeated injection repeats all five lookups. The activity calls presenter.onAttach
   * only after this has run.
   */
  public void injectActivity(EditStudentParentActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the activity's presenter field directly, so that field must be reachable from this
   * package and cannot be private.
   */
  public static void injectPresenter(EditStudentParentActivity instance,
      EditStudentParentMvpPresenter<EditStudentParentMvpView> presenter) {
    instance.presenter = presenter;
  }
}
