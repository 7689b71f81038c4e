/*
 * Builds SolutionsPresenter instances for the dependency injector from three Providers held as
 * final fields. get, the Factory entry point, delegates to createPresenter. createPresenter takes
 * one value from each Provider and passes them to the static newInstance in the order the
 * presenter constructor expects. newFactory offers a static way to build the factory while fixing
 * the view type.
 */
package co.valmera.app.ui.student.cms.solutions;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SolutionsPresenterFactory<V extends SolutionsMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Supplies the CompositeDisposable, not a scheduler.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Typed as Object because Factory is used here without a type argument, so callers must cast.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  public SolutionsPresenterFactory(Provider<DataManager> dataManagerProvider,
                                   Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * A new presenter is built on every call, with all three Providers queried again each time.
   */
  public SolutionsPresenter<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Lets the caller pick V, which a plain constructor call cannot infer.
   */
  public static <V extends SolutionsMvpView> SolutionsPresenterFactory<V> newFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SolutionsPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, without going through a factory.
   */
  public static <V extends SolutionsMvpView> SolutionsPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new SolutionsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
