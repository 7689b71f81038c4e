/*
 * Creates CategoryPresenterImpl instances for Dagger from a data manager, a scheduler provider and
 * a composite disposable. get delegates to createPresenter, which takes one value from each
 * provider and forwards them to newInstance. Because newInstance always calls the constructor, no
 * instance is cached between calls.
 */
package co.valmera.app.ui.common.chatV2.options;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CategoryPresenterFactory<V extends CategoryView> implements Factory {
  private final Provider<DataManager> dataManager;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposable;

  @Override
  public Object get() {
    // This returns Object because Factory is used raw, so callers receive an unchecked presenter.
    return createPresenter();
  }

  public CategoryPresenterFactory(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
  }

  public CategoryPresenterImpl<V> createPresenter() {
    return newInstance(this.dataManager.get(), this.schedulerProvider.get(), this.compositeDisposable.get());
  }

  public static <V extends CategoryView> CategoryPresenterFactory<V> create(Provider<DataManager> dataManager, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposable) {
    return new CategoryPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
  }

  public static <V extends CategoryView> CategoryPresenterImpl<V> newInstance(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    // It needs no providers, so it can be called directly when the three collaborators are already
    // at hand.
    return new CategoryPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
