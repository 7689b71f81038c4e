/*
 * Builds HomeworkDetailPresenter instances for Dagger. The constructor only stores the three
 * providers. Each get() asks them for a DataManager, a SchedulerProvider and a CompositeDisposable
 * at that moment and hands them to newInstance, so every call yields a new presenter. The static
 * create and newInstance let callers obtain a factory, or a presenter, from providers or from
 * plain values.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeworkDetailPresenterFactory<V extends HomeworkDetailMvpView>
    implements Factory<HomeworkDetailPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public HomeworkDetailPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public HomeworkDetailPresenter<V> get() {
    // This is the Factory entry point, and it gives the same result as createPresenter.
    return createPresenter();
  }

  public HomeworkDetailPresenter<V> createPresenter() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends HomeworkDetailMvpView> HomeworkDetailPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new HomeworkDetailPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends HomeworkDetailMvpView> HomeworkDetailPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    // This is the only place in this factory where the presenter constructor is called.
    return new HomeworkDetailPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
