/*
 * Builds UpdateTestPresenter instances for Dagger from three providers: a DataManager, a
 * SchedulerProvider and a CompositeDisposable. get() draws one value from each provider and hands
 * them to newPresenter. createFactory is a static entry point that wraps the providers in a
 * factory, and newPresenter lets callers build a presenter directly from values they already hold.
 */
package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateTestPresenter.
 */
public final class PresenterFactory<V extends UpdateTestView> implements Factory<UpdateTestPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UpdateTestPresenter<V> get() {
    // Each call builds a new presenter, with the three arguments taken from the providers at call
    // time rather than when the factory was made.
    return newPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends UpdateTestView> PresenterFactory<V> createFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends UpdateTestView> UpdateTestPresenter<V> newPresenter(
      DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new UpdateTestPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
