/*
 * Builds StudentAttendancePresenterImpl objects for the dependency graph: get pulls a DataManager,
 * a SchedulerProvider and a CompositeDisposable from their providers and hands them to
 * newInstance, which calls the constructor. create wraps the three providers, and newInstance can
 * also be called directly with ready values.
 */
package co.valmera.app.ui.student.attendance;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentAttendancePresenter_Factory<V extends StudentAttendanceView> implements Factory<StudentAttendancePresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public StudentAttendancePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public StudentAttendancePresenterImpl<V> get() {
    // Each call asks the providers again and constructs a new presenter; whether the dependencies
    // are shared between presenters depends on how their providers are scoped.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends StudentAttendanceView> StudentAttendancePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new StudentAttendancePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends StudentAttendanceView> StudentAttendancePresenterImpl<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new StudentAttendancePresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
