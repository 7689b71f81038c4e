/*
 * Fills the dependency fields of a CreateGroupActivity from five Dagger providers. A caller builds
 * the injector through create or the constructor, then hands it an activity via injectMembers or
 * injectActivity. Each injection pulls one value from every provider, stores four of them through
 * the shared base-activity injector, and writes the presenter straight into the activity.
 */
package co.valmera.app.ui.common.chatV2.createGroup;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupActivityMembersInjector implements MembersInjector {
  /**
   * Providers are kept rather than values, so each injection calls get() again, and the binding
   * decides whether that yields a new or a shared object.
   */
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<UxCamTracker> uxCamTracker;
  private Provider<DataManager> dataManager;
  private Provider<CreateGroupMvpPresenter<CreateGroupView>> presenter;
  private Provider<ViewModelFactory> viewModelFactory;

  public CreateGroupActivityMembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<CreateGroupMvpPresenter<CreateGroupView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    this.schedulerProvider = schedulerProvider;
    this.uxCamTracker = uxCamTracker;
    this.dataManager = dataManager;
    this.presenter = presenter;
    this.viewModelFactory = viewModelFactory;
  }

  public static CreateGroupActivityMembersInjector create(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<CreateGroupMvpPresenter<CreateGroupView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    return new CreateGroupActivityMembersInjector(schedulerProvider, uxCamTracker, dataManager, presenter, viewModelFactory);
  }

  @Override
  public void injectMembers(Object instance) {
    // The unchecked cast means any object other than a CreateGroupActivity fails here with a
    // ClassCastException before any field is touched.
    injectActivity((CreateGroupActivity) instance);
  }

  public void injectActivity(CreateGroupActivity activity) {
    BaseActivity_MembersInjector.injectDataManager(activity, this.dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, this.schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, this.viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, this.uxCamTracker.get());
    // The presenter is assigned last, after the four base-class members; it is the only member
    // this class sets without the base-activity injector.
    setPresenter(activity, this.presenter.get());
  }

  public static void setPresenter(CreateGroupActivity createGroupActivity, CreateGroupMvpPresenter<CreateGroupView> createGroupMvpPresenter) {
    // This is a direct field write, so presenter must stay non-private and reachable from this
    // package, or this line stops compiling.
    createGroupActivity.presenter = createGroupMvpPresenter;
  }
}
