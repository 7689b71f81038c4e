/*
 * Fills a MultiItemSelectActivity's dependencies from five providers stored at construction.
 * injectMembers forwards to injectActivity. That method calls get once on each provider, passes
 * four of the results to BaseActivity_MembersInjector and writes the fifth into the activity's
 * presenter field. Injecting two activities makes ten get calls, two per provider; whether they
 * return shared objects is up to the providers.
 */
package co.valmera.app.ui.common.videostore.editCourse.subcategorySelection;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiItemSelectActivityMembersInjector implements MembersInjector<MultiItemSelectActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> analyticsHelper;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<SubCategoryPresenter<SubCategoryView>> presenter;


  /**
   * The five providers have distinct types, so passing them in the wrong order fails to compile
   * rather than injecting the wrong object.
   */
  public MultiItemSelectActivityMembersInjector(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<SubCategoryPresenter<SubCategoryView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.analyticsHelper = analyticsHelper;
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
  }

  public static MembersInjector<MultiItemSelectActivity> create(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<SubCategoryPresenter<SubCategoryView>> presenter) {
      return new MultiItemSelectActivityMembersInjector(dataManager, schedulerProvider, analyticsHelper, viewModelFactory, presenter);
  }
  @Override
  public void injectMembers(MultiItemSelectActivity instance) {
    injectActivity(instance);
  }

  /**
   * The base-class values go in before the presenter. If a provider is null or its get throws, the
   * earlier steps stay applied and the activity is left partly filled.
   */
  public void injectActivity(MultiItemSelectActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Being static, it can set the presenter without an injector instance; it stores whatever it
   * receives, null included.
   */
  public static void injectPresenter(MultiItemSelectActivity instance, SubCategoryPresenter<SubCategoryView> presenter) {
    instance.presenter = presenter;
  }
}
