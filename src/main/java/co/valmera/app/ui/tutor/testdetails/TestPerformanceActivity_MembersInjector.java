package co.valmera.app.ui.tutor.testdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity members first, then the presenter.
 */
public final class TestPerformanceActivity_MembersInjector
implements MembersInjector<TestPerformanceActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Despite the names, utilsProvider supplies the ViewModelFactory and dbProvider supplies the
   * UxCamTracker.
   */
  private Provider<ViewModelFactory> utilsProvider;

  private Provider<UxCamTracker> dbProvider;

  private Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider;

  public TestPerformanceActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> utilsProvider,
      Provider<UxCamTracker> dbProvider,
      Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.utilsProvider = utilsProvider;
    this.dbProvider = dbProvider;
    this.presenterProvider = presenterProvider;
  }

  public static TestPerformanceActivity_MembersInjector create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> utilsProvider,
      Provider<UxCamTracker> dbProvider,
      Provider<TestDetailsPresenter<TestPerformanceView>> presenterProvider) {
    return new TestPerformanceActivity_MembersInjector(dataManagerProvider, schedulerProvider, utilsProvider, dbProvider, presenterProvider);
  }


  /**
   * The provider fields are never assigned in this class, so each one must be set before this runs
   * or get() throws NullPointerException.
   */
  @Override
  public void injectMembers(TestPerformanceActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, utilsProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, dbProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TestPerformanceActivity instance, TestDetailsPresenter<TestPerformanceView> presenter) {
    // Plain field write, so presenter must be accessible from this package.
    instance.presenter = presenter;
  }
}
