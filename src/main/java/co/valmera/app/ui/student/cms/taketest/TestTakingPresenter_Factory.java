package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get(); the three providers map in order to the constructor
 * arguments.
 */
public final class TestTakingPresenter_Factory<V extends TestTakingView> implements Factory<TestTakingPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the io.reactivex.disposables.CompositeDisposable argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public TestTakingPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TestTakingPresenterImpl<V> get() {
    return new TestTakingPresenterImpl<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static creator, equivalent to calling the constructor.
   */
  public static <V extends TestTakingView> TestTakingPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new TestTakingPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from instances, bypassing providers.
   */
  public static <V extends TestTakingView> TestTakingPresenterImpl<V> newTestTakingPresenterImpl(
      DataManager dm,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new TestTakingPresenterImpl<V>(
        dm, schedulerProvider, compositeDisposable);
  }
}
