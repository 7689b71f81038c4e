/*
 * Fills a RecommendReceiptActivity from five providers captured in the constructor. injectMembers
 * passes through to injectActivity, which calls get once per provider. Four of the results go to
 * BaseActivity_MembersInjector, and the presenter result is assigned directly to the activity.
 * Whether repeated injections share the same instances is left to the providers, because this
 * class keeps no values of its own.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendReceiptActivityMembersInjector implements MembersInjector<RecommendReceiptActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> analyticsHelper;

  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Source of the activity's presenter, typed with RecommendReceiptView as its view parameter.
   */
  private Provider<RecommendReceiptPresenter<RecommendReceiptView>> presenter;


  public RecommendReceiptActivityMembersInjector(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<RecommendReceiptPresenter<RecommendReceiptView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.analyticsHelper = analyticsHelper;
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
  }

  public static MembersInjector<RecommendReceiptActivity> create(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<RecommendReceiptPresenter<RecommendReceiptView>> presenter) {
      return new RecommendReceiptActivityMembersInjector(dataManager, schedulerProvider, analyticsHelper, viewModelFactory, presenter);
  }
  @Override
  public void injectMembers(RecommendReceiptActivity instance) {
    injectActivity(instance);
  }

  /**
   * The base-class dependencies are applied before the presenter. When a provider is null or its
   * get throws, injection stops there, keeping the values already set and skipping the rest.
   */
  public void injectActivity(RecommendReceiptActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static, so it works without an injector; the given presenter, even null, is assigned without
   * checks.
   */
  public static void injectPresenter(RecommendReceiptActivity instance, RecommendReceiptPresenter<RecommendReceiptView> presenter) {
    instance.presenter = presenter;
  }
}
