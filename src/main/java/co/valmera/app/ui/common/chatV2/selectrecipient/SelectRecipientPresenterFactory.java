/*
 * Produces ChatRecipientPresenterImpl objects for Dagger. The instance form keeps three providers
 * and, on each get or createPresenter call, reads all three and passes them to newInstance. The
 * static create and newInstance mirror these two steps for callers holding providers or ready
 * values. No instance is stored, so each call yields a new presenter.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * V narrows the presenter's view type for callers of the generic methods, while the raw Factory
 * interface hides it from get.
 */
public final class SelectRecipientPresenterFactory<V extends ChatRecipientView> implements Factory {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  @Override
  public Object get() {
    return createPresenter();
  }

  public SelectRecipientPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }

  public ChatRecipientPresenterImpl<V> createPresenter() {
    // Each call reads every provider once; whether the three values are shared between presenters
    // depends on how those providers are bound.
    return newInstance(this.dataManager.get(), this.schedulerProvider.get(), this.compositeDisposable.get());
  }

  public static <V extends ChatRecipientView> SelectRecipientPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    return new SelectRecipientPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
  }

  public static <V extends ChatRecipientView> ChatRecipientPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new ChatRecipientPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
