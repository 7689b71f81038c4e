/*
 * Fills the injectable fields of a TestTakingActivity. The constructor stores one Provider per
 * dependency, and injectMembers asks each Provider for a value and assigns it. The four
 * base-activity fields are set through BaseActivity_MembersInjector's static helpers, and the
 * presenter is set last, directly on the activity. Nothing is cached here, so each Provider's
 * scoping decides whether instances are shared.
 */
package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestTakingActivity_MembersInjector implements MembersInjector<TestTakingActivity> {
  private Provider<TestTakingPresenter<TestTakingView>> presenterProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> analyticsHelperProvider;

  public TestTakingActivity_MembersInjector(
      Provider<TestTakingPresenter<TestTakingView>> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> analyticsHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(TestTakingActivity instance) {
    // Every injection calls get() again on each Provider. The base-class fields are always filled
    // before the presenter, in the same order.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set the presenter on its own. It writes the field directly, so
   * presenter must stay visible within this package.
   */
  public static void setPresenter(
      TestTakingActivity instance, TestTakingPresenter<TestTakingView> presenter) {
    instance.presenter = presenter;
  }
}
