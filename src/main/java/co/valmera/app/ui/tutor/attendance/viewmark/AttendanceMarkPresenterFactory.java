/*
 * Builds AttendanceMarkPresenter objects for Dagger from three providers. get() delegates to
 * provideInstance, which pulls a DataManager, SchedulerProvider and CompositeDisposable on every
 * call, so each get() constructs a new presenter. The dependencies are shared only if the
 * providers themselves return shared objects. The static create and newInstance let callers build
 * the factory, or a presenter, directly.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class AttendanceMarkPresenterFactory<V extends AttendanceMarkView> implements Factory<AttendanceMarkPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AttendanceMarkPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AttendanceMarkPresenter<V> get() {
    return provideInstance();
  }

  /**
   * The providers are read in the presenter constructor's parameter order: data manager,
   * schedulers, then disposable.
   */
  public AttendanceMarkPresenter<V> provideInstance() {
    return newInstance(
        dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  public static <V extends AttendanceMarkView> AttendanceMarkPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AttendanceMarkPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Needs no providers. V is fixed by the caller's type context, since nothing here constrains it
   * beyond AttendanceMarkView.
   */
  public static <V extends AttendanceMarkView> AttendanceMarkPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AttendanceMarkPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
