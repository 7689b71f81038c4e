/*
 * Builds CreateTestPresenter instances for Dagger from three providers held in final fields. Each
 * get() goes through providePresenter, which pulls one DataManager, SchedulerProvider and
 * CompositeDisposable and constructs a new presenter, so two calls give two presenters. The static
 * create makes the factory, and the static newCreateTestPresenter builds a presenter from ready
 * values without providers. The view type V is only a type parameter and does not change what is
 * built.
 */
package co.valmera.app.ui.tutor.createtest;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTestPresenterFactory<V extends CreateTestMvpView> implements Factory<CreateTestPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public CreateTestPresenterFactory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CreateTestPresenter<V> get() {
    return providePresenter();
  }

  public CreateTestPresenter<V> providePresenter() {
    return newCreateTestPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends CreateTestMvpView> CreateTestPresenterFactory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new CreateTestPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends CreateTestMvpView> CreateTestPresenter<V> newCreateTestPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new CreateTestPresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
