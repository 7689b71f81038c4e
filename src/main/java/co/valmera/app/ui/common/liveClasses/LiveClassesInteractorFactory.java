package co.valmera.app.ui.common.liveClasses;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces CourseListViewModel instances, one new object per get()
 * call.
 */
public final class LiveClassesInteractorFactory implements Factory<CourseListViewModel> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> appUtilsProvider;

  /**
   * Supplies the BaseViewModel handed to CourseListViewModel as its fourth argument.
   */
  private final Provider<BaseViewModel> routerProvider;

  public LiveClassesInteractorFactory(Provider<DataManager> dataManagerProvider,
                                      Provider<CompositeDisposable> disposableProvider,
                                      Provider<SchedulerProvider> appUtilsProvider,
                                      Provider<BaseViewModel> routerProvider) {
    
    this.dataManagerProvider = dataManagerProvider;
    this.disposableProvider = disposableProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public CourseListViewModel get() {
    return createInteractor();
  }

  public CourseListViewModel createInteractor() {
    // Argument order here puts CompositeDisposable second, unlike the presenter factories; it must match the
    // CourseListViewModel constructor.
    return newInstance(dataManagerProvider.get(), disposableProvider.get(), appUtilsProvider.get(), routerProvider.get());
  }

  /**
   * Wraps the four providers without calling any of them; values are fetched only on get().
   */
  public static LiveClassesInteractorFactory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> appUtilsProvider, Provider<BaseViewModel> routerProvider) {
    return new LiveClassesInteractorFactory(dataManagerProvider, disposableProvider,
        appUtilsProvider, routerProvider);}

  /**
   * Builds a CourseListViewModel straight from supplied values; nothing here is shared or reused.
   */
  public static CourseListViewModel newInstance(DataManager dataManager,
                                                    CompositeDisposable disposable,
                                                    SchedulerProvider appUtils,
                                                    BaseViewModel router) {
    return new CourseListViewModel(dataManager, disposable, appUtils, router);
  }
}
