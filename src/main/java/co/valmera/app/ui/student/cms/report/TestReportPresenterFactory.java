package co.valmera.app.ui.student.cms.report;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a fresh TestReportPresenter on each get; the providers are read per call, not cached.
 */
public final class TestReportPresenterFactory<V extends TestReportMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> commonUtilsProvider;

  /**
   * Despite its name this supplies the CompositeDisposable, the third constructor argument.
   */
  private final Provider<CompositeDisposable> schedulerProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public TestReportPresenterFactory(Provider<DataManager> dataManagerProvider,
                                    Provider<SchedulerProvider> commonUtilsProvider, Provider<CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Argument order must match newInstance: data manager, scheduler provider, disposable.
   */
  public TestReportPresenter<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), commonUtilsProvider.get(), schedulerProvider.get());
  }

  public static <V extends TestReportMvpView> TestReportPresenterFactory<V> newFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> commonUtilsProvider,Provider<CompositeDisposable> schedulerProvider) {
    return new TestReportPresenterFactory<V>(dataManagerProvider, commonUtilsProvider, schedulerProvider);
  }

  /**
   * Static path that builds a presenter without going through providers.
   */
  public static <V extends TestReportMvpView> TestReportPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider commonUtils, CompositeDisposable compositeDisposable) {
    return new TestReportPresenter<V>(dataManager, commonUtils, compositeDisposable);
  }
}
