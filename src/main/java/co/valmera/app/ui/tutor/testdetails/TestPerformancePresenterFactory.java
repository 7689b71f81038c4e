/*
 * Builds TestPerformancePresenter instances for dependency injection. The constructor and create
 * only store three providers, and nothing is resolved until get. Each get call takes one value
 * from every provider and passes them to the static createPresenter, so every call returns a new
 * presenter.
 */
package co.valmera.app.ui.tutor.testdetails;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements Dagger's Factory, so the graph can ask it for presenters on demand.
 */
public final class TestPerformancePresenterFactory<V extends TestPerformanceView>
implements Factory<TestPerformancePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TestPerformancePresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TestPerformancePresenter<V> get() {
    return createPresenter(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point with the constructor's argument order. The view type is fixed by the
   * caller's type argument.
   */
  public static <V extends TestPerformanceView> TestPerformancePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TestPerformancePresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Static so a presenter can be built from concrete dependencies without providers.
   */
  public static <V extends TestPerformanceView> TestPerformancePresenter<V> createPresenter(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new TestPerformancePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
