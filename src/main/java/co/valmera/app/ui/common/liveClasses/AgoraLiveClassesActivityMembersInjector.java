package co.valmera.app.ui.common.liveClasses;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an AgoraLiveClassesActivity: four base fields through BaseActivity_MembersInjector, then
 * its own presenter.
 */
public final class AgoraLiveClassesActivityMembersInjector implements MembersInjector<AgoraLiveClassesActivity> {
  private Provider<DataManager> dataManagerProvider;
  private Provider<SchedulerProvider> appUtilsProvider;
  private Provider<ViewModelFactory> baseHelperProvider;
  private Provider<UxCamTracker> dataStoreProvider;
  private Provider<LiveClassesPresenterContract<LiveClassesView>> presenterProvider;

  public AgoraLiveClassesActivityMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> appUtilsProvider, Provider<ViewModelFactory> baseHelperProvider,
      Provider<UxCamTracker> dataStoreProvider,
      Provider<LiveClassesPresenterContract<LiveClassesView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.baseHelperProvider = baseHelperProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AgoraLiveClassesActivity instance) {
    // Each base field takes its value from its own provider's get(), called once per injection.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
    BaseActivity_MembersInjector.injectBaseHelper(instance, baseHelperProvider.get());
    BaseActivity_MembersInjector.injectDataStore(instance, dataStoreProvider.get());
    // The presenter is injected last, after the base activity fields are already set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AgoraLiveClassesActivity instance,
      LiveClassesPresenterContract<LiveClassesView> presenter) {
    
    instance.presenter = presenter;
  }
}
