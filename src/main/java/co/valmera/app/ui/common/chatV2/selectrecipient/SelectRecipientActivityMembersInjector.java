package co.valmera.app.ui.common.chatV2.selectrecipient;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SelectRecipientActivity: the base activity fields come first, then
 * the ChatRecipientPresenter. Every Provider field must be set, or get() throws a
 * NullPointerException.
 */
public final class SelectRecipientActivityMembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<UxCamTracker> preferencesHelper;
  private Provider<DataManager> dataManager;
  private Provider<ChatRecipientPresenter<ChatRecipientView>> presenter;
  private Provider<ViewModelFactory> errorHandler;

  public SelectRecipientActivityMembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> preferencesHelper, Provider<DataManager> dataManager, Provider<ChatRecipientPresenter<ChatRecipientView>> presenter, Provider<ViewModelFactory> errorHandler) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesHelper = preferencesHelper;
    this.dataManager = dataManager;
    this.presenter = presenter;
    this.errorHandler = errorHandler;
  }

  public static SelectRecipientActivityMembersInjector create(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> preferencesHelper, Provider<DataManager> dataManager, Provider<ChatRecipientPresenter<ChatRecipientView>> presenter, Provider<ViewModelFactory> errorHandler) {
    return new SelectRecipientActivityMembersInjector(schedulerProvider, preferencesHelper, dataManager, presenter, errorHandler);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any instance that is not a SelectRecipientActivity.
    injectActivity((SelectRecipientActivity) instance);
  }

  public void injectActivity(SelectRecipientActivity activity) {
    BaseActivity_MembersInjector.injectDataManager(activity, this.dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, this.schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, this.errorHandler.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, this.preferencesHelper.get());
    // Typed to the ChatRecipientPresenter interface, so whichever implementation the graph binds
    // ends up here.
    setPresenter(activity, this.presenter.get());
  }

  /**
   * Static so it can be called without an injector instance; the field must stay visible within
   * this package.
   */
  public static void setPresenter(SelectRecipientActivity selectRecipientActivity, ChatRecipientPresenter<ChatRecipientView> chatRecipientPresenter) {
    selectRecipientActivity.presenter = chatRecipientPresenter;
  }
}
