/*
 * Fills a ChatWindowActivity's injected fields from five providers. The four base-activity fields
 * are set through BaseActivity_MembersInjector, then the presenter is assigned directly. Every
 * injection calls get() on each provider, so whether activities share instances depends on how
 * those providers are scoped.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatWindowActivity_MembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<DataManager> dataManager;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<ChatWindowPresenter<ChatWindowMvpView>> presenter;

  private Provider<ViewModelFactory> viewModelFactory;

  public ChatWindowActivity_MembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManager, Provider<UxCamTracker> uxCamTracker, Provider<ChatWindowPresenter<ChatWindowMvpView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    this.schedulerProvider = schedulerProvider;
    this.dataManager = dataManager;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * Same as the constructor; each provider is kept and only queried when injection runs.
   */
  public static ChatWindowActivity_MembersInjector create(Provider<SchedulerProvider> schedulerProvider, Provider<DataManager> dataManager, Provider<UxCamTracker> uxCamTracker, Provider<ChatWindowPresenter<ChatWindowMvpView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    return new ChatWindowActivity_MembersInjector(schedulerProvider, dataManager, uxCamTracker, presenter, viewModelFactory);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException if given anything other than a ChatWindowActivity.
    injectActivity((ChatWindowActivity) instance);
  }

  public void injectActivity(ChatWindowActivity activity) {
    // Base-class fields are filled before the presenter, so they are already set when the
    // presenter is assigned.
    BaseActivity_MembersInjector.injectDataManager(activity, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, uxCamTracker.get());
    injectPresenter(activity, presenter.get());
  }

  /**
   * Static and public so the presenter can be set on an activity without an injector instance; it
   * writes the activity's package-visible field directly.
   */
  public static void injectPresenter(ChatWindowActivity activity,
      ChatWindowPresenter<ChatWindowMvpView> presenter) {
    activity.presenter = presenter;
  }
}
