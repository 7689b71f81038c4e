/*
 * Dagger factory for AttendancePresenter. get calls all three providers and builds a new presenter
 * from what they return. create wraps given providers in a factory, and newAttendancePresenter
 * builds a presenter directly from plain instances without any providers.
 */
package co.valmera.app.ui.tutor.attendance;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter V only fixes the view type of the presenter produced. It does not change how
 * the presenter is built.
 */
public final class AttendancePresenter_Factory<V extends AttendanceView> implements Factory<AttendancePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AttendancePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AttendancePresenter<V> get() {
    // Each call asks every provider again and constructs a separate presenter instance.
    return newAttendancePresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends AttendanceView> AttendancePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AttendancePresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends AttendanceView> AttendancePresenter<V> newAttendancePresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AttendancePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
