/*
 * Supplies a RecommendCourseActivity with its dependencies from five providers set at
 * construction. injectMembers calls injectActivity, which pulls each provider once. The data
 * manager, scheduler provider, view model factory and tracker go through
 * BaseActivity_MembersInjector, and the presenter is written straight into the activity's field.
 * For example, three injections cause fifteen get calls in total, three per provider.
 */
package co.valmera.app.ui.common.videostore.recommendCourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendCourseActivityMembersInjector implements MembersInjector<RecommendCourseActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> analyticsHelper;

  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * The activity's presenter is typed as RecommendCourseContract with RecommendCourseView, so any
   * provider of that parametrized type can be passed here.
   */
  private Provider<RecommendCourseContract<RecommendCourseView>> presenter;


  public RecommendCourseActivityMembersInjector(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<RecommendCourseContract<RecommendCourseView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.analyticsHelper = analyticsHelper;
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
  }

  public static MembersInjector<RecommendCourseActivity> create(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<RecommendCourseContract<RecommendCourseView>> presenter) {
      return new RecommendCourseActivityMembersInjector(dataManager, schedulerProvider, analyticsHelper, viewModelFactory, presenter);
  }
  @Override
  public void injectMembers(RecommendCourseActivity instance) {
    injectActivity(instance);
  }

  /**
   * Order matters for failure handling: the base-class values are set first. If a later provider
   * is null or its get throws, those earlier values are already in place and the presenter is not.
   */
  public void injectActivity(RecommendCourseActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static, so the presenter can be assigned with no injector instance; null is stored as is.
   */
  public static void injectPresenter(RecommendCourseActivity instance, RecommendCourseContract<RecommendCourseView> presenter) {
    instance.presenter = presenter;
  }
}
