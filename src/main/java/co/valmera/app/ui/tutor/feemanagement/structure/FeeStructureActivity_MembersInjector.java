/*
 * Supplies the fee-structure screen with its injected dependencies. Five providers are stored at
 * construction. Each injectMembers call asks every provider for one value. The four shared screen
 * fields are written through the base injector, and the presenter field is assigned last.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeeStructureActivity_MembersInjector implements MembersInjector<FeeStructureActivity> {
  private Provider<FeeStructureMvpPresenter<FeeStructureMvpView>> presenter;

  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> analyticsHelper;

  public FeeStructureActivity_MembersInjector(
      Provider<FeeStructureMvpPresenter<FeeStructureMvpView>> presenter,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> analyticsHelper) {
    this.presenter = presenter;
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.analyticsHelper = analyticsHelper;
  }

  public static FeeStructureActivity_MembersInjector create(
      Provider<FeeStructureMvpPresenter<FeeStructureMvpView>> presenter,
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> analyticsHelper) {
    return new FeeStructureActivity_MembersInjector(presenter, dataManager, schedulerProvider, viewModelFactory, analyticsHelper);
  }

  @Override
  public void injectMembers(FeeStructureActivity instance) {
    injectFields(instance);
  }

  /**
   * The base-screen fields (data manager, schedulers, view-model factory, tracker) are written
   * before the screen-specific presenter. A provider that fails part-way leaves the earlier fields
   * set and the later ones unset.
   */
  public void injectFields(FeeStructureActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    // The tracker comes from the provider stored as analyticsHelper but is written through the
    // base injector's tracker setter.
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
    injectPresenter(instance, presenter.get());
  }

  /**
   * This is static so callers holding a ready presenter can set the field without building an
   * injector. It assigns the field directly, so the field must be visible from this package.
   */
  public static void injectPresenter(FeeStructureActivity instance,
      FeeStructureMvpPresenter<FeeStructureMvpView> presenter) {
    instance.presenter = presenter;
  }
}
