/*
 * Supplies a CategoryActivity with its dependencies from five Dagger providers. After construction
 * through create or the constructor, injectMembers or injectActivity reads one value from each
 * provider. It hands the data manager, scheduler provider, view-model factory and UxCam tracker to
 * the base-activity injector, and sets the presenter field itself through setPresenter.
 */
package co.valmera.app.ui.common.chatV2.options;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryActivityMembersInjector implements MembersInjector {
  /**
   * These provider fields are not final, but only the constructor assigns them, and nothing in
   * this class changes them afterwards.
   */
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<UxCamTracker> uxCamTracker;
  private Provider<DataManager> dataManager;
  private Provider<CategoryPresenter<CategoryView>> presenter;
  private Provider<ViewModelFactory> viewModelFactory;

  public CategoryActivityMembersInjector(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<CategoryPresenter<CategoryView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    this.schedulerProvider = schedulerProvider;
    this.uxCamTracker = uxCamTracker;
    this.dataManager = dataManager;
    this.presenter = presenter;
    this.viewModelFactory = viewModelFactory;
  }

  public static CategoryActivityMembersInjector create(Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTracker, Provider<DataManager> dataManager, Provider<CategoryPresenter<CategoryView>> presenter, Provider<ViewModelFactory> viewModelFactory) {
    return new CategoryActivityMembersInjector(schedulerProvider, uxCamTracker, dataManager, presenter, viewModelFactory);
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything that is not a CategoryActivity throws a ClassCastException here, so no
    // partial injection happens.
    injectActivity((CategoryActivity) instance);
  }

  public void injectActivity(CategoryActivity activity) {
    BaseActivity_MembersInjector.injectDataManager(activity, this.dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(activity, this.schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, this.viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(activity, this.uxCamTracker.get());
    // The presenter comes from a provider typed CategoryPresenter<CategoryView> and is written
    // after the four base-class members.
    setPresenter(activity, this.presenter.get());
  }

  public static void setPresenter(CategoryActivity categoryActivity, CategoryPresenter<CategoryView> categoryPresenter) {
    // This works only while presenter is a non-private field visible from this package.
    categoryActivity.presenter = categoryPresenter;
  }
}
