package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Provider field names do not match their types; injectActivity pairs each one by type, so keep
 * that pairing when editing.
 */
public final class HomeworkDetailActivity_MembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> appUtilsProvider;

  private Provider<UxCamTracker> dataManagerProvider;

  private Provider<ViewModelFactory> baseProvider;

  private Provider<DataManager> preferencesProvider;

  private Provider<HomeworkDetailMvpPresenter<HomeworkDetailMvpView>> presenterProvider;

  public HomeworkDetailActivity_MembersInjector(Provider<SchedulerProvider> appUtilsProvider,
      Provider<UxCamTracker> dataManagerProvider, Provider<ViewModelFactory> baseProvider,
      Provider<DataManager> preferencesProvider, Provider<HomeworkDetailMvpPresenter<HomeworkDetailMvpView>> presenterProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.baseProvider = baseProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectActivity((HomeworkDetailActivity) instance);
  }

  /**
   * Base activity members are injected first and the presenter last; each get() may return a new
   * instance, depending on the provider's scope.
   */
  public void injectActivity(HomeworkDetailActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, appUtilsProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, baseProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, dataManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeworkDetailActivity instance,
      HomeworkDetailMvpPresenter<HomeworkDetailMvpView> presenter) {
    instance.presenter = presenter;
  }
}
