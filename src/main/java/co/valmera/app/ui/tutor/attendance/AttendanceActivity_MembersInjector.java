/*
 * Dagger members injector that fills an AttendanceActivity's injected fields from five providers.
 * injectMembers first passes the data manager, scheduler provider, view-model factory and tracker
 * to the base-activity injector, then sets the presenter field itself. It calls get on each
 * provider once per injection, so what the activity receives depends on each provider's scope.
 */
package co.valmera.app.ui.tutor.attendance;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceActivity_MembersInjector implements MembersInjector<AttendanceActivity> {
  private Provider<AttendanceMvpPresenter<AttendanceView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public AttendanceActivity_MembersInjector(Provider<AttendanceMvpPresenter<AttendanceView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  @Override
  public void injectMembers(AttendanceActivity instance) {
    // The four base-activity fields are set through BaseActivity_MembersInjector, so they are
    // filled the same way as on any other activity. The presenter is set last.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so AttendanceActivity.presenter must
   * stay visible to this package. Being static, it can also be called on its own without a full
   * injectMembers pass.
   */
  public static void injectPresenter(AttendanceActivity instance,
      AttendanceMvpPresenter<AttendanceView> presenter) {
    instance.presenter = presenter;
  }
}
