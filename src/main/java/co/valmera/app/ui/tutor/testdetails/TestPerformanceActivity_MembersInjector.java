/*
 * Fills a TestPerformanceActivity's injectable fields from five providers. The constructor or
 * create only stores the providers. Each injectMembers call takes one value from every provider.
 * The first four values go through the base activity injector's static setters, and the presenter
 * is assigned last through injectPresenter. Whether two activities share an instance depends on
 * how each provider scopes its value, not on this class.
 */
package co.valmera.app.ui.tutor.testdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the activity's members are set on an instance that
 * already exists.
 */
public final class TestPerformanceActivity_MembersInjector
implements MembersInjector<TestPerformanceActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider;

  public TestPerformanceActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same argument order as the constructor. It exists so callers need not
   * use the constructor directly.
   */
  public static TestPerformanceActivity_MembersInjector create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider) {
    return new TestPerformanceActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }


  @Override
  public void injectMembers(TestPerformanceActivity instance) {
    // Base class members are injected before the presenter. Code that runs during presenter
    // assignment can then assume the data manager, schedulers, view model factory and tracker are
    // already set.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the presenter alone can be assigned without building an injector. It writes the
   * field directly, so that field must be visible from this package.
   */
  public static void injectPresenter(
      TestPerformanceActivity instance, TestDetailsPresenter<TestPerformanceView> presenter) {
    instance.presenter = presenter;
  }
}
