/*
 * Dagger members injector that fills in a DeleteUserActivity's dependencies after the activity
 * object exists. It keeps the five providers passed to its constructor or to create. On each
 * injectMembers call it asks every provider for a value. Four of those values go to
 * BaseActivity_MembersInjector's static setters for the base-class fields. The presenter is
 * written straight into the activity's own field.
 */
package co.valmera.app.ui.tutor.deleteuser;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteUserActivity_MembersInjector implements MembersInjector<DeleteUserActivity> {
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<UxCamTracker> analyticsHelperProvider;

  private Provider<DeleteUserPresenter<DeleteUserView>> presenterProvider;

  public DeleteUserActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<DeleteUserPresenter<DeleteUserView>> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that wraps the same five providers in a new injector. It injects nothing
   * itself, so each activity still needs its own injectMembers call.
   */
  public static MembersInjector<DeleteUserActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<DeleteUserPresenter<DeleteUserView>> presenterProvider) {
    return new DeleteUserActivity_MembersInjector(viewModelFactoryProvider, schedulerProvider, dataManagerProvider, analyticsHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DeleteUserActivity instance) {
    injectActivity(instance);
  }

  /**
   * Base-class fields are set first, in the order data manager, scheduler, view-model factory,
   * tracker. The presenter comes last. Every provider is asked again on each call, so injecting
   * the same activity twice repeats all five lookups.
   */
  public void injectActivity(DeleteUserActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the activity's presenter field directly, so that field must be visible from this
   * package rather than private.
   */
  public static void injectPresenter(DeleteUserActivity instance,
      DeleteUserPresenter<DeleteUserView> presenter) {
    instance.presenter = presenter;
  }
}
