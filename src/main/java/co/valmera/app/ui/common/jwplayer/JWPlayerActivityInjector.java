/*
 * Fills the dependency fields of a JWPlayerActivity through Dagger's MembersInjector contract. The
 * five providers captured at construction are each read once per injectFields call. Four of the
 * values go to the base activity's setters, and the presenter is written straight into the
 * activity's own field. create is a static alias for the constructor. Injection has to run before
 * the activity reads any of these fields, because nothing here fills them lazily.
 */
package co.valmera.app.ui.common.jwplayer;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JWPlayerActivityInjector implements MembersInjector {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter;

  private Provider<UxCamTracker> uxCamTracker;

  public JWPlayerActivityInjector(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory, Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter,
      Provider<UxCamTracker> uxCamTracker) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.presenter = presenter;
    this.uxCamTracker = uxCamTracker;
  }

  public static JWPlayerActivityInjector create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory, Provider<JWPlayerPresenter<JWPlayerMvpView>> presenter,
      Provider<UxCamTracker> uxCamTracker) {
    return new JWPlayerActivityInjector(dataManager, schedulerProvider, viewModelFactory, presenter, uxCamTracker);
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector accepts Object, so this cast throws ClassCastException for anything
    // that is not a JWPlayerActivity.
    injectFields((JWPlayerActivity) instance);
  }

  public void injectFields(JWPlayerActivity instance) {
    // Each get() asks its provider again, so whether instances are shared with other activities
    // depends on the provider's scope, not on this class.
    BaseActivity_MembersInjector.setDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTracker.get());
    setPresenter(instance, presenter.get());
  }

  /**
   * Static so the presenter can be assigned without an injector instance; it writes the field
   * directly, which needs presenter to be visible inside this package.
   */
  public static void setPresenter(JWPlayerActivity instance,
      JWPlayerPresenter<JWPlayerMvpView> presenter) {
    instance.presenter = presenter;
  }

}
