/*
 * Supplies CreateEventPresenter instances for dependency injection. It holds three providers and,
 * on each get(), reads a value from each and constructs a new presenter from them. The static
 * create wraps the given providers in a factory, and newCreateEventPresenter builds a presenter
 * directly from ready values.
 */
package co.valmera.app.ui.tutor.home.timetable.create;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class CreateEventPresenter_Factory<V extends CreateEventView> implements Factory<CreateEventPresenter<V>> {
  /**
   * The providers are read at each get(), not at construction, so the values come from them at the
   * moment a presenter is requested.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CreateEventPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CreateEventPresenter<V> get() {
    // The factory keeps no instance, so each get() returns a different presenter.
    return newCreateEventPresenter(
        dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  public static <V extends CreateEventView> CreateEventPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CreateEventPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends CreateEventView> CreateEventPresenter<V> newCreateEventPresenter(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new CreateEventPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
