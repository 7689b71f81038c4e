/*
 * Fills the injectable fields of a SolutionsActivity from five Providers stored by the
 * constructor. injectMembers casts its argument and hands it to injectBaseMembers. That method
 * sets the data manager, scheduler provider, view model factory and tracker through
 * BaseActivity_MembersInjector, then sets the presenter. Every injection call fetches fresh values
 * from the Providers, so sharing depends on their scoping.
 */
package co.valmera.app.ui.student.cms.solutions;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolutionsActivityMembersInjector implements MembersInjector {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<SolutionsMvpPresenter<SolutionsMvpView>> presenter;

  public SolutionsActivityMembersInjector(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker,
      Provider<SolutionsMvpPresenter<SolutionsMvpView>> presenter) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything other than a SolutionsActivity fails here with ClassCastException.
    injectBaseMembers((SolutionsActivity) instance);
  }

  public void injectBaseMembers(SolutionsActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
    // The base fields are filled before the presenter, which goes through the static setter below.
    setPresenter(instance, presenter.get());
  }

  /**
   * Static, so it needs no injector instance; it assigns the activity's presenter field directly,
   * which therefore cannot be private.
   */
  public static void setPresenter(SolutionsActivity solutionsActivity,
      SolutionsMvpPresenter<SolutionsMvpView> presenter) {
    solutionsActivity.presenter = presenter;
  }
}
