/*
 * Dagger factory for RecordPaymentPresenter. get pulls one value from each of its three providers
 * and builds a new presenter on every call, with no caching here. The static create and
 * newInstance let callers build the factory or a presenter without going through a provider. The
 * type parameter V only carries the view type through to the presenter.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RecordPaymentPresenterFactory<V extends RecordPaymentMvpView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public RecordPaymentPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public Object get() {
    return providePresenter();
  }

  public RecordPaymentPresenter<V> providePresenter() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends RecordPaymentMvpView> RecordPaymentPresenterFactory<V> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new RecordPaymentPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends RecordPaymentMvpView> RecordPaymentPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new RecordPaymentPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
