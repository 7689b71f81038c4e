/*
 * Dagger members injector that fills a FeeRecordActivity from five providers, one per injected
 * field. injectMembers casts whatever object it is given to FeeRecordActivity, so any other type
 * fails with a ClassCastException. injectActivity calls each provider's get() once per injection.
 * Whether the activity gets a shared or a fresh instance therefore depends on how the providers
 * are scoped, not on this class.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields, the base activity members first and then the presenter.
 */
public final class FeeRecordActivityMembersInjector implements MembersInjector {
  /**
   * Providers are stored unresolved; nothing is fetched until injectActivity runs.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<FeeRecordPresenterContract<FeeRecordView>> presenter;

  public FeeRecordActivityMembersInjector(
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FeeRecordPresenterContract<FeeRecordView>> presenter) {
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.presenter = presenter;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static FeeRecordActivityMembersInjector create(
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FeeRecordPresenterContract<FeeRecordView>> presenter) {
    return new FeeRecordActivityMembersInjector(viewModelFactory, uxCamTracker, dataManager, schedulerProvider, presenter);
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast is the only type check here; a wrong instance fails before any field is set.
    injectActivity((FeeRecordActivity) instance);
  }

  public void injectActivity(FeeRecordActivity activity) {
    // The four base-class setters run through BaseActivity_MembersInjector before the presenter is
    // set, so the base members are in place when the presenter field is assigned.
    BaseActivity_MembersInjector.injectDataManager(activity, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, uxCamTracker.get());
    setPresenter(activity, presenter.get());
  }

  /**
   * Static and assigning the field directly, so FeeRecordActivity.presenter must stay non-private
   * and visible within this package.
   */
  public static void setPresenter(FeeRecordActivity activity,
                                  FeeRecordPresenterContract<FeeRecordView> presenter) {
    activity.presenter = presenter;
  }
}
