/*
 * Dagger factory that builds HomeworkDetailPresenter instances from three providers: a
 * DataManager, a SchedulerProvider and a CompositeDisposable. The providers are stored at
 * construction and read only when an instance is requested.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class HomeworkDetailPresenter_Factory<V extends HomeworkDetailView>
    implements Factory<HomeworkDetailPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public HomeworkDetailPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public HomeworkDetailPresenter<V> get() {
    // Each call reads every provider once and constructs a new presenter, so repeated calls return
    // distinct instances unless scoping is applied elsewhere.
    return newHomeworkDetailPresenter(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends HomeworkDetailView> HomeworkDetailPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new HomeworkDetailPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Static helper that calls the presenter's injectable constructor, letting direct construction
   * bypass the providers.
   */
  public static <V extends HomeworkDetailView> HomeworkDetailPresenter<V> newHomeworkDetailPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new HomeworkDetailPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
