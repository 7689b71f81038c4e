/*
 * Injects a SelectRecipientActivity with the five values it needs: four base-activity members and
 * a chat-recipient presenter. One instance holds the providers. Each injectMembers or
 * injectActivity call asks every provider once, routes the first four values through
 * BaseActivity_MembersInjector and assigns the presenter with setPresenter, so injecting two
 * activities asks each provider twice.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRecipientActivityMembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<UxCamTracker> uxCamTracker;
  private Provider<DataManager> dataManager;
  /**
   * Typed ChatRecipientPresenter<ChatRecipientView>, the same type as the parameter setPresenter
   * writes into the activity's presenter field.
   */
  private Provider<ChatRecipientPresenter<ChatRecipientView>> presenter;
  private Provider<ViewModelFactory> viewModelFactory;

  public SelectRecipientActivityMembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<ChatRecipientPresenter<ChatRecipientView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    this.schedulerProvider = schedulerProvider;
    this.uxCamTracker = uxCamTracker;
    this.dataManager = dataManager;
    this.presenter = presenter;
    this.viewModelFactory = viewModelFactory;
  }

  public static SelectRecipientActivityMembersInjector create(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<ChatRecipientPresenter<ChatRecipientView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    return new SelectRecipientActivityMembersInjector(schedulerProvider, uxCamTracker, dataManager, presenter, viewModelFactory);
  }

  @Override
  public void injectMembers(Object instance) {
    // A wrong instance type fails on this cast with a ClassCastException before any provider is
    // asked.
    injectActivity((SelectRecipientActivity) instance);
  }

  public void injectActivity(SelectRecipientActivity activity) {
    // The provider get() calls run in this order: data manager first, then scheduler provider,
    // view-model factory and UxCam tracker.
    BaseActivity_MembersInjector.injectDataManager(activity, this.dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, this.schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, this.viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, this.uxCamTracker.get());
    setPresenter(activity, this.presenter.get());
  }

  public static void setPresenter(SelectRecipientActivity selectRecipientActivity, ChatRecipientPresenter<ChatRecipientView> chatRecipientPresenter) {
    // This is a plain field assignment with no null check, so a null from the provider leaves
    // presenter null.
    selectRecipientActivity.presenter = chatRecipientPresenter;
  }
}
