package co.valmera.app.ui.common.jwplayer;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields: the four base-activity fields through
 * BaseActivity_MembersInjector, then the presenter, each fetched fresh from its provider on every
 * call.
 */
public final class JWPlayerActivityInjector implements MembersInjector {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> appUtils;

  private Provider<ViewModelFactory> baseHelper;

  private Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter;

  private Provider<UxCamTracker> offlineDataManager;

  public JWPlayerActivityInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> appUtils,
      Provider<ViewModelFactory> baseHelper, Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter,
      Provider<UxCamTracker> offlineDataManager) {
    this.dataManager = dataManager;
    this.appUtils = appUtils;
    this.baseHelper = baseHelper;
    this.presenter = presenter;
    this.offlineDataManager = offlineDataManager;
  }

  public static JWPlayerActivityInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> appUtils,
      Provider<ViewModelFactory> baseHelper, Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter,
      Provider<UxCamTracker> offlineDataManager) {
    return new JWPlayerActivityInjector(dataManager, appUtils, baseHelper, presenter, offlineDataManager);
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if this is handed anything but a JWPlayerActivity.
    injectFields((JWPlayerActivity) instance);
  }

  public void injectFields(JWPlayerActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, appUtils.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, baseHelper.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, offlineDataManager.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and visible from this package.
   */
  public static void setPresenter(JWPlayerActivity instance,
      JWPlayerPresenter<JWPlayerMvpView> presenter) {
    instance.presenter = presenter;
  }

}
