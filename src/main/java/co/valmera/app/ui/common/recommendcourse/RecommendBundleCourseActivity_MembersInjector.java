/*
 * Dagger members injector that fills the fields of a RecommendBundleCourseActivity after it
 * exists. injectMembers delegates to injectFields, which sets the four base-activity dependencies
 * through BaseActivity_MembersInjector and then assigns the activity's own presenter. Each
 * provider is asked for a value at injection time, not when the injector is built.
 */
package co.valmera.app.ui.common.recommendcourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendBundleCourseActivity_MembersInjector
    implements MembersInjector<RecommendBundleCourseActivity> {
  /**
   * The five provider fields are set once in the constructor and read on every injection.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<RecommendCoursePresenter<RecommendCourseView>> presenterProvider;


  public RecommendBundleCourseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProviderProvider,
          Provider<ViewModelFactory> viewModelFactoryProvider,
          Provider<UxCamTracker> uxCamTrackerProvider,
          Provider<RecommendCoursePresenter<RecommendCourseView>> presenterProvider) {
      this.dataManagerProvider = dataManagerProvider;
      this.schedulerProviderProvider = schedulerProviderProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.uxCamTrackerProvider = uxCamTrackerProvider;
      this.presenterProvider = presenterProvider;
  }

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<RecommendBundleCourseActivity> create(Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProviderProvider,
          Provider<ViewModelFactory> viewModelFactoryProvider,
          Provider<UxCamTracker> uxCamTrackerProvider,
          Provider<RecommendCoursePresenter<RecommendCourseView>> presenterProvider) {
      return new RecommendBundleCourseActivity_MembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }
  @Override
  public void injectMembers(RecommendBundleCourseActivity instance) {
    injectFields(instance);
  }

  public void injectFields(RecommendBundleCourseActivity instance) {
    // Base-class fields are injected first, in the order of the constructor parameters, and the
    // subclass presenter last.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RecommendBundleCourseActivity instance,
      RecommendCoursePresenter<RecommendCourseView> presenter) {
    // Assigns the activity's presenter field directly, so that field must not be private and must
    // keep this name and type.
    instance.presenter = presenter;
  }
}
