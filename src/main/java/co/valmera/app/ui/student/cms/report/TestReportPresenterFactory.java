/*
 * Builds TestReportPresenter instances for the dependency injector from three Providers. get,
 * required by Factory, delegates to createPresenter. createPresenter pulls one value from each
 * Provider and passes them to the static newInstance in constructor order. newFactory is a static
 * alternative to the constructor that also fixes the view type parameter.
 */
package co.valmera.app.ui.student.cms.report;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TestReportPresenterFactory<V extends TestReportMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Supplies the CompositeDisposable, the third constructor argument.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Returns Object because Factory is implemented here without a type argument, so callers must
   * cast the result.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  public TestReportPresenterFactory(Provider<DataManager> dataManagerProvider,
                                    Provider<SchedulerProvider> schedulerProviderProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call constructs a new presenter and queries all three Providers again.
   */
  public TestReportPresenter<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * The type parameter V is chosen by the caller here, because the constructor cannot infer it.
   */
  public static <V extends TestReportMvpView> TestReportPresenterFactory<V> newFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider,Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TestReportPresenterFactory<V>(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Usable without a factory when the three dependencies are already at hand.
   */
  public static <V extends TestReportMvpView> TestReportPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new TestReportPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
