/*
 * Builds SelectTopicPresenterImpl instances for dependency injection: each get() pulls a
 * DataManager, SchedulerProvider and CompositeDisposable from its three providers and passes them
 * to the constructor. create wraps the providers, and newSelectTopicPresenterImpl builds a
 * presenter straight from given values.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SelectTopicPresenterImpl_Factory<V extends SelectTopicView> implements Factory<SelectTopicPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SelectTopicPresenterImpl_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SelectTopicPresenterImpl<V> get() {
    // Providers are read on every call, so whether presenters share dependencies depends on how
    // each provider is scoped.
    return newSelectTopicPresenterImpl(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends SelectTopicView> SelectTopicPresenterImpl_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SelectTopicPresenterImpl_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends SelectTopicView> SelectTopicPresenterImpl<V> newSelectTopicPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new SelectTopicPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
