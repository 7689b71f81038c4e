/*
 * Builds AnnouncementHistoryPresenterImpl instances for dependency injection, typed to any
 * AnnouncementHistoryView subtype. get() asks each of the three providers for a value on every
 * call and builds a new presenter from them. Whether presenters share a data manager, scheduler
 * provider or disposable container therefore depends on how those providers are bound. create
 * wraps providers in a factory, and newAnnouncementHistoryPresenter builds a presenter from values
 * already resolved.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class AnnouncementHistoryPresenter_Factory<V extends AnnouncementHistoryView>
    implements Factory<AnnouncementHistoryPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AnnouncementHistoryPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AnnouncementHistoryPresenterImpl<V> get() {
    // Each call builds a new presenter, even when the providers return the same objects as before.
    return newAnnouncementHistoryPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends AnnouncementHistoryView> AnnouncementHistoryPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AnnouncementHistoryPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter straight from resolved dependencies, with no providers involved.
   */
  public static <V extends AnnouncementHistoryView> AnnouncementHistoryPresenterImpl<V> newAnnouncementHistoryPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new AnnouncementHistoryPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
