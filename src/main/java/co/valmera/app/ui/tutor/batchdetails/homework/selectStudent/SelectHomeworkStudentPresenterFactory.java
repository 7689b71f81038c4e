/*
 * Holds three providers and turns them into presenters. get() defers to createPresenter, which
 * reads each provider once and passes the values to the static newInstance. newInstance is the
 * single place the presenter constructor is called. The static create wraps given providers in a
 * new factory. Providers are read only at get() time and never in the constructor, so building the
 * factory resolves nothing.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for SelectStudentPresenter. Each get() builds a new instance from the three
 * providers.
 */
public final class SelectHomeworkStudentPresenterFactory<V extends StudentSelectView>
    implements Factory<SelectStudentPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public SelectHomeworkStudentPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public SelectStudentPresenter<V> get() {
    return createPresenter();
  }

  public SelectStudentPresenter<V> createPresenter() {
    // Each provider is read once per call, in the order data manager, schedulers, disposable.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends StudentSelectView> SelectHomeworkStudentPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new SelectHomeworkStudentPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * V is chosen by the caller and only sets the presenter's generic type.
   */
  public static <V extends StudentSelectView> SelectStudentPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new SelectStudentPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
