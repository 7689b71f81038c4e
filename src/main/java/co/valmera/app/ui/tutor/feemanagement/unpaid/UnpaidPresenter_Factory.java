/*
 * Builds UnpaidPresenter instances for Dagger. get delegates to createPresenter, which pulls a
 * data manager, scheduler provider and composite disposable from the three providers and passes
 * them to newInstance. Every get call constructs a new presenter, so sharing depends on how the
 * binding is scoped.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class UnpaidPresenter_Factory<V extends UnpaidMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UnpaidPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public UnpaidPresenter<V> createPresenter() {
    // The providers are read in constructor-argument order, and each get may create a new
    // dependency depending on how it is bound.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends UnpaidMvpView> UnpaidPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UnpaidPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends UnpaidMvpView> UnpaidPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    // Being static, newInstance builds a presenter from ready dependencies without needing a
    // factory object.
    return new UnpaidPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
