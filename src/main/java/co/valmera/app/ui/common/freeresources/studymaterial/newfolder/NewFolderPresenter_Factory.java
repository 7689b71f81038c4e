/*
 * Builds NewFolderPresenter instances for Dagger from three providers. get hands off to
 * createPresenter, which pulls a DataManager, a SchedulerProvider and a CompositeDisposable from
 * the providers and passes them to the static newPresenter. Each call therefore builds a new
 * presenter, and it shares dependencies with others only where the providers return the same
 * objects.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NewFolderPresenter_Factory<V extends NewFolderMvpView> implements Factory<NewFolderPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NewFolderPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NewFolderPresenter<V> get() {
    return createPresenter();
  }

  /**
   * Calls all three providers on every invocation, so a provider that hands out new objects gives
   * each presenter its own CompositeDisposable.
   */
  public NewFolderPresenter<V> createPresenter() {
    return newPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point that stores the providers without calling them; nothing is built until get
   * is called.
   */
  public static <V extends NewFolderMvpView> NewFolderPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NewFolderPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from dependencies that are already resolved, skipping the
   * providers.
   */
  public static <V extends NewFolderMvpView> NewFolderPresenter<V> newPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new NewFolderPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
