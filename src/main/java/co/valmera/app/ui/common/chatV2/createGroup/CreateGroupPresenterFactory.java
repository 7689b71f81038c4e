/*
 * Builds CreateGroupPresenter objects for Dagger from three providers. Either get or
 * createPresenter reads each provider once and passes the values to newInstance, which calls the
 * constructor, so every call returns a distinct presenter. The static create and newInstance serve
 * callers that hold providers or plain values respectively.
 */
package co.valmera.app.ui.common.chatV2.createGroup;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CreateGroupPresenterFactory<V extends CreateGroupView> implements Factory {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  @Override
  public Object get() {
    // The raw Factory interface makes this return Object; the generic V is only checked at compile
    // time through createPresenter.
    return createPresenter();
  }

  public CreateGroupPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }

  public CreateGroupPresenter<V> createPresenter() {
    // Arguments are evaluated left to right, so the providers are read in this order: data
    // manager, then scheduler provider, then composite disposable.
    return newInstance(this.dataManager.get(), this.schedulerProvider.get(), this.compositeDisposable.get());
  }

  public static <V extends CreateGroupView> CreateGroupPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    return new CreateGroupPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
  }

  public static <V extends CreateGroupView> CreateGroupPresenter<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CreateGroupPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
