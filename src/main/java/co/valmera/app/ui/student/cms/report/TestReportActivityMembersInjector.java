/*
 * Fills the injectable fields of a TestReportActivity from five Providers handed in at
 * construction. injectMembers casts the incoming object and delegates to injectBaseMembers. That
 * method routes the four shared dependencies through BaseActivity_MembersInjector, then assigns
 * the screen's own presenter. Each Provider is asked for a value on every injection call, so
 * whether instances are shared depends on how those Providers are scoped.
 */
package co.valmera.app.ui.student.cms.report;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestReportActivityMembersInjector implements MembersInjector {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<TestReportMvpPresenter<TestReportMvpView>> presenter;

  public TestReportActivityMembersInjector(
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<TestReportMvpPresenter<TestReportMvpView>> presenter) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if the object passed in is not a TestReportActivity.
    injectBaseMembers((TestReportActivity) instance);
  }

  public void injectBaseMembers(TestReportActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
    // The presenter is assigned last, through the static setter below, which writes the activity's
    // presenter field directly.
    setPresenter(instance, presenter.get());
  }

  /**
   * Static, so it can be called without an injector instance; writing the field from this class
   * requires the activity's presenter field to be non-private.
   */
  public static void setPresenter(TestReportActivity testReportActivity,
      TestReportMvpPresenter<TestReportMvpView> presenter) {
    testReportActivity.presenter = presenter;
  }
}
