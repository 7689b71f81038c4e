/*
 * Sets every injectable field of an AgoraLiveClassesActivity from five stored providers.
 * injectMembers first fills the four fields inherited from the base activity through the static
 * helpers of BaseActivity_MembersInjector, then sets the presenter through injectPresenter. Each
 * provider is asked for exactly one value per injectMembers call.
 */
package co.valmera.app.ui.common.liveClasses;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgoraLiveClassesActivityMembersInjector implements MembersInjector<AgoraLiveClassesActivity> {
  private Provider<DataManager> dataManagerProvider;
  private Provider<SchedulerProvider> schedulerProviderProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<UxCamTracker> uxCamTrackerProvider;
  /**
   * Typed as the presenter contract bound to LiveClassesView, so any implementation the provider
   * returns can be assigned to the activity's presenter field.
   */
  private Provider<LiveClassesPresenterContract<LiveClassesView>> presenterProvider;

  public AgoraLiveClassesActivityMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<LiveClassesPresenterContract<LiveClassesView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AgoraLiveClassesActivity instance) {
    // Base-class fields are filled before the presenter, and no value is checked before it is
    // assigned.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so other injection code can set the presenter without an injector instance. It writes
   * the field directly, so the activity's presenter field must stay visible to this package and
   * must not be private.
   */
  public static void injectPresenter(AgoraLiveClassesActivity instance,
      LiveClassesPresenterContract<LiveClassesView> presenter) {
    
    instance.presenter = presenter;
  }
}
