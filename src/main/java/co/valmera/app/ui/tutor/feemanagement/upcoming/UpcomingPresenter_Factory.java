/*
 * Builds UpcomingPresenterImpl instances from three providers. get resolves the data manager,
 * scheduler provider and composite disposable on each call and passes them to newInstance, which
 * calls the constructor directly; create only wraps the providers. The type parameter V is carried
 * through unchanged, so one factory yields presenters for a single view type.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class UpcomingPresenter_Factory<V extends UpcomingView>
    implements Factory<UpcomingPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UpcomingPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UpcomingPresenterImpl<V> get() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends UpcomingView> UpcomingPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UpcomingPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends UpcomingView> UpcomingPresenterImpl<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new UpcomingPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
