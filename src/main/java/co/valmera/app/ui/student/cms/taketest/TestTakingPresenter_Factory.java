/*
 * Builds TestTakingPresenterImpl instances for injection. Each get() asks the three providers for
 * a data manager, a scheduler provider and a disposable container, and passes them to a new
 * presenter, so this factory never reuses a presenter. create wraps the providers, and
 * newTestTakingPresenterImpl builds a presenter directly from values that are already available.
 */
package co.valmera.app.ui.student.cms.taketest;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestTakingPresenter_Factory<V extends TestTakingView> implements Factory<TestTakingPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the presenter's second constructor argument.
   */
  private final Provider<SchedulerProvider> preferenceHelperProvider;

  /**
   * Despite the name, this supplies the io.reactivex.disposables.CompositeDisposable argument, not a scheduler.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  public TestTakingPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public TestTakingPresenterImpl<V> get() {
    // Each call builds a new presenter. Whether its three dependencies are shared with other
    // presenters depends on the providers' scoping.
    return new TestTakingPresenterImpl<V>(
        dataManagerProvider.get(), preferenceHelperProvider.get(), schedulerProvider.get());
  }

  public static <V extends TestTakingView> TestTakingPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> preferenceHelperProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new TestTakingPresenter_Factory<V>(
        dataManagerProvider, preferenceHelperProvider, schedulerProvider);
  }

  public static <V extends TestTakingView> TestTakingPresenterImpl<V> newTestTakingPresenterImpl(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new TestTakingPresenterImpl<V>(
        dataManager, schedulerProvider, compositeDisposable);
  }
}
