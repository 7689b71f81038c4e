package co.valmera.app.ui.student.cms.solutions;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a fresh SolutionsPresenter on each get, reading the providers per call.
 */
public final class SolutionsPresenterFactory<V extends SolutionsMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> commonUtilsProvider;

  /**
   * Despite its name this supplies the CompositeDisposable, not a scheduler.
   */
  private final Provider<CompositeDisposable> schedulerProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public SolutionsPresenterFactory(Provider<DataManager> dataManagerProvider,
                                   Provider<SchedulerProvider> commonUtilsProvider, Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Argument order must match newInstance: data manager, scheduler provider, disposable.
   */
  public SolutionsPresenter<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), commonUtilsProvider.get(), schedulerProvider.get());
  }

  public static <V extends SolutionsMvpView> SolutionsPresenterFactory<V> newFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> commonUtilsProvider,Provider<CompositeDisposable> schedulerProvider) {
    return new SolutionsPresenterFactory<V>(dataManagerProvider, commonUtilsProvider, schedulerProvider);
  }

  /**
   * Static path that builds a presenter directly from ready instances.
   */
  public static <V extends SolutionsMvpView> SolutionsPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider commonUtils, CompositeDisposable compositeDisposable) {
    return new SolutionsPresenter<V>(dataManager, commonUtils, compositeDisposable);
  }
}
