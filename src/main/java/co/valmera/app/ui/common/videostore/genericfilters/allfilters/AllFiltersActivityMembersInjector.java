/*
 * Injects an AllFiltersActivity from five providers kept since construction. injectMembers
 * delegates to injectActivity, which calls get once on each provider per call. It hands the data
 * manager, scheduler provider, view model factory and tracker to BaseActivity_MembersInjector and
 * then sets the presenter field itself. Whether two injected activities end up sharing objects is
 * decided by the providers, not by this class.
 */
package co.valmera.app.ui.common.videostore.genericfilters.allfilters;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllFiltersActivityMembersInjector implements MembersInjector<AllFiltersActivity> {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UxCamTracker> analyticsHelper;

  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Source of the activity's presenter field, typed with FiltersView as the view parameter.
   */
  private Provider<FiltersPresenter<FiltersView>> presenter;


  public AllFiltersActivityMembersInjector(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<FiltersPresenter<FiltersView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.analyticsHelper = analyticsHelper;
      this.viewModelFactory = viewModelFactory;
      this.presenter = presenter;
  }

  public static MembersInjector<AllFiltersActivity> create(Provider<DataManager> dataManager,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<UxCamTracker> analyticsHelper,
          Provider<ViewModelFactory> viewModelFactory,
          Provider<FiltersPresenter<FiltersView>> presenter) {
      return new AllFiltersActivityMembersInjector(dataManager, schedulerProvider, analyticsHelper, viewModelFactory, presenter);
  }
  @Override
  public void injectMembers(AllFiltersActivity instance) {
    injectActivity(instance);
  }

  /**
   * The presenter is assigned last, after the four base-class values. A null provider or a failing
   * get stops the sequence partway, and the values set before it remain on the activity.
   */
  public void injectActivity(AllFiltersActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static, so the presenter can be set without an injector; it assigns the argument unchanged,
   * even when null.
   */
  public static void injectPresenter(AllFiltersActivity instance, FiltersPresenter<FiltersView> presenter) {
    instance.presenter = presenter;
  }
}
