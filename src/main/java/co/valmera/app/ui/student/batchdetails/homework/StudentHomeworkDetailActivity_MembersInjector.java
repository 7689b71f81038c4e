/*
 * Dagger members injector for StudentHomeworkDetailActivity. It receives six providers and, on
 * injection, first fills the base activity fields through BaseActivity_MembersInjector, then sets
 * the activity's own presenter and dataManager fields. The static helpers write those
 * package-visible fields directly, so they can also be called without an injector instance.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentHomeworkDetailActivity_MembersInjector implements MembersInjector<StudentHomeworkDetailActivity> {
  /**
   * This provider fills the base activity's DataManager field, while dataManagerProvider below
   * fills the activity's own dataManager field; the two are injected separately.
   */
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> analyticsProvider;

  private Provider<HomeworkDetailContract<HomeworkDetailView>> presenterProvider;

  private Provider<DataManager> dataManagerProvider;

  public StudentHomeworkDetailActivity_MembersInjector(
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> analyticsProvider,
      Provider<HomeworkDetailContract<HomeworkDetailView>> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(StudentHomeworkDetailActivity instance) {
    // Delegates to injectActivity, which holds the full field sequence.
    injectActivity(instance);
  }

  public void injectActivity(StudentHomeworkDetailActivity instance) {
    // Base class fields are filled first, so the presenter and the activity's own DataManager are
    // set only after the inherited dependencies are in place.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsProvider.get());
    // Each get call asks the provider again, so a new injection can receive a new presenter,
    // depending on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Assigns the field directly, which requires presenter to be non-private and visible from this
   * package.
   */
  public static void injectPresenter(StudentHomeworkDetailActivity instance,
      HomeworkDetailContract<HomeworkDetailView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataManager(StudentHomeworkDetailActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
