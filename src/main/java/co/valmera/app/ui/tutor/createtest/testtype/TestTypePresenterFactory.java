/*
 * Builds TestTypePresenter instances for dependency injection. get delegates to createPresenter,
 * which takes one value from each provider and calls the constructor, so every get returns a new
 * presenter unless the caller scopes it. newInstance builds the factory from its three providers,
 * and newTestTypePresenter builds a presenter straight from ready-made dependencies. V only
 * carries the view type through to the presenter.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TestTypePresenterFactory<V extends TestTypeMvpView> implements Factory<TestTypePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  @Override
  public TestTypePresenter<V> get() {
    return createPresenter();
  }

  public TestTypePresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  public TestTypePresenter<V> createPresenter() {
    return newTestTypePresenter(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends TestTypeMvpView> TestTypePresenterFactory<V> newInstance(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new TestTypePresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends TestTypeMvpView> TestTypePresenter<V> newTestTypePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new TestTypePresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
