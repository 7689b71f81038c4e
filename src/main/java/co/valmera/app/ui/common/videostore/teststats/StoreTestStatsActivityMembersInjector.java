/*
 * Injects a StoreTestStatsActivity's dependencies using five providers kept since construction.
 * injectMembers delegates to injectActivity, which fetches one value from each provider per call.
 * It passes the data manager, scheduler provider, view model factory and tracker to
 * BaseActivity_MembersInjector, then stores the presenter in the activity's field. The providers,
 * not this class, decide whether separate injections get shared objects.
 */
package co.valmera.app.ui.common.videostore.teststats;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreTestStatsActivityMembersInjector implements MembersInjector<StoreTestStatsActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> analyticsHelper;

  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Provider for the activity's presenter field, parametrized with StoreTestStatsView.
   */
  private Provider<StoreTestStatsPresenter<StoreTestStatsView>> presenter;


  public StoreTestStatsActivityMembersInjector(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<StoreTestStatsPresenter<StoreTestStatsView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.analyticsHelper = analyticsHelper;
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
  }

  public static MembersInjector<StoreTestStatsActivity> create(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<StoreTestStatsPresenter<StoreTestStatsView>> presenter) {
      return new StoreTestStatsActivityMembersInjector(dataManager, schedulerProvider, analyticsHelper, viewModelFactory, presenter);
  }
  @Override
  public void injectMembers(StoreTestStatsActivity instance) {
    injectActivity(instance);
  }

  /**
   * The presenter comes last, after the four base-class values. A null provider or an exception
   * from get halts injection midway, leaving the earlier values in place.
   */
  public void injectActivity(StoreTestStatsActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static, so callers can set the presenter without an injector; the argument is stored
   * unchanged, null included.
   */
  public static void injectPresenter(StoreTestStatsActivity instance, StoreTestStatsPresenter<StoreTestStatsView> presenter) {
    instance.presenter = presenter;
  }
}
