/*
 * Builds CourseListViewModel for dependency injection. The four providers are held as given; each
 * build draws one value from each, in the order the constructor takes them, and passes them
 * through newInstance.
 */
package co.valmera.app.ui.common.liveClasses;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Produces CourseListViewModel instances, one new object per get() call.
 */
public final class CourseListViewModel_Factory implements Factory<CourseListViewModel> {
  /**
   * Source of the DataManager, read once for every view model built.
   */
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Gives the CompositeDisposable for each view model; whether it is shared depends on that
   * provider's binding.
   */
  private final Provider<CompositeDisposable> disposableProvider;

  /**
   * Gives the SchedulerProvider, passed third to the constructor.
   */
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Supplies the BaseViewModel handed to CourseListViewModel as its fourth argument.
   */
  private final Provider<BaseViewModel> baseViewProvider;

  /**
   * Stores each provider as given, with no null check, so a missing provider only shows up when
   * get() runs.
   */
  public CourseListViewModel_Factory(Provider<DataManager> dataManagerProvider,
                                     Provider<CompositeDisposable> disposableProvider,
                                     Provider<SchedulerProvider> schedulerProviderProvider,
                                     Provider<BaseViewModel> baseViewProvider) {
    
    this.dataManagerProvider = dataManagerProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.baseViewProvider = baseViewProvider;
  }

  /**
   * Delegates to createViewModel, so both calls give a new instance built the same way.
   */
  @Override
  public CourseListViewModel get() {
    return createViewModel();
  }

  public CourseListViewModel createViewModel() {
    // Argument order here puts CompositeDisposable second, unlike the presenter factories; it must match the
    // CourseListViewModel constructor.
    return newInstance(dataManagerProvider.get(), disposableProvider.get(), schedulerProviderProvider.get(), baseViewProvider.get());
  }

  /**
   * Wraps the four providers without calling any of them; values are fetched only on get().
   */
  public static CourseListViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseViewModel> baseViewProvider) {
    return new CourseListViewModel_Factory(dataManagerProvider, disposableProvider,
        schedulerProviderProvider, baseViewProvider);}

  /**
   * Builds a CourseListViewModel straight from supplied values; nothing here is shared or reused.
   */
  public static CourseListViewModel newInstance(DataManager dataManager,
                                                    CompositeDisposable disposable,
                                                    SchedulerProvider schedulerProvider,
                                                    BaseViewModel baseView) {
    return new CourseListViewModel(dataManager, disposable, schedulerProvider, baseView);
  }
}
