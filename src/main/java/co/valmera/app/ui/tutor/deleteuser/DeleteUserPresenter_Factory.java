/*
 * Dagger factory for DeleteUserPresenterImpl. get delegates to createPresenter, which pulls a data
 * manager, scheduler provider and composite disposable from the three providers and passes them to
 * the static newInstance.
 */
package co.valmera.app.ui.tutor.deleteuser;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dagger factory that builds a new DeleteUserPresenterImpl on every get() and keeps no instance
 * between calls.
 */
public final class DeleteUserPresenter_Factory<V extends DeleteUserView> implements Factory<DeleteUserPresenterImpl<V>> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * The parameter order differs from the field declaration order. Callers must pass data manager,
   * then scheduler provider, then composite disposable.
   */
  public DeleteUserPresenter_Factory(Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProvider,
                                     Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public DeleteUserPresenterImpl<V> get() {
    return createPresenter();
  }

  public DeleteUserPresenterImpl<V> createPresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * V is inferred at each call site, so this one factory class serves any DeleteUserView subtype.
   */
  public static <V extends DeleteUserView> DeleteUserPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new DeleteUserPresenter_Factory<>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter from ready values with no providers involved, so the same constructor path
   * is reachable outside the Dagger graph.
   */
  public static <V extends DeleteUserView> DeleteUserPresenterImpl<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new DeleteUserPresenterImpl<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
