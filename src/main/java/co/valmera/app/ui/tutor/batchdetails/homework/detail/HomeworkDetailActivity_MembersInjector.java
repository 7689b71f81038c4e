/*
 * Fills the injected members of a HomeworkDetailActivity from five providers. The four
 * base-activity members are set through BaseActivity_MembersInjector, and then the presenter is
 * written straight to the activity's presenter field. injectMembers is the untyped entry point and
 * casts to HomeworkDetailActivity, so passing any other type throws ClassCastException. Each
 * provider's get is called once per injection, so whether instances are shared depends on how the
 * providers are scoped.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * injectActivity pairs each provider with the member of its type, so keep that pairing when
 * editing.
 */
public final class HomeworkDetailActivity_MembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<HomeworkDetailMvpPresenter<HomeworkDetailMvpView>> presenterProvider;

  /**
   * Only stores the providers; nothing is resolved until injectActivity runs.
   */
  public HomeworkDetailActivity_MembersInjector(Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<UxCamTracker> uxCamTrackerProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DataManager> dataManagerProvider, Provider<HomeworkDetailMvpPresenter<HomeworkDetailMvpView>> presenterProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectActivity((HomeworkDetailActivity) instance);
  }

  /**
   * Base-class members are set first and the presenter last, and each value is pulled from its
   * provider at the moment of injection.
   */
  public void injectActivity(HomeworkDetailActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance; it assigns the field directly, so
   * presenter must stay visible from this package.
   */
  public static void injectPresenter(HomeworkDetailActivity instance,
      HomeworkDetailMvpPresenter<HomeworkDetailMvpView> presenter) {
    instance.presenter = presenter;
  }
}
