/*
 * Builds StudentHwPresenter instances for Dagger. The constructor only stores three providers.
 * get() goes through createPresenter, which reads each provider at that moment and hands the
 * values to the static newInstance, so every call yields a new presenter. The static create wraps
 * given providers in a new factory without reading them.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.studenthw;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StudentHwPresenterFactory<V extends StudentHwView>
    implements Factory<StudentHwPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public StudentHwPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public StudentHwPresenter<V> get() {
    // This is the Factory entry point, and it gives the same result as createPresenter.
    return createPresenter();
  }

  public StudentHwPresenter<V> createPresenter() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends StudentHwView> StudentHwPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new StudentHwPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends StudentHwView> StudentHwPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    // This is the only place in this factory where the presenter constructor is called.
    return new StudentHwPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
