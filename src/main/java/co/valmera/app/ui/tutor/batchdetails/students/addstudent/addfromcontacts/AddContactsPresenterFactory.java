/*
 * Supplies AddContactsPresenter instances for dependency injection through Dagger's Factory
 * interface. Each call to get or getPresenter pulls a data manager, scheduler provider and
 * composite disposable from the three providers and builds a new presenter, so providers returning
 * new objects give each presenter its own.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddContactsPresenterFactory<V extends AddContactsView > implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Untyped entry point required by the raw Factory interface; it returns the same fresh presenter
   * that getPresenter builds.
   */
  @Override
  public Object get() {
    return getPresenter();
  }

  public AddContactsPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public AddContactsPresenter<V> getPresenter() {
    return newAddContactsPresenter(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static creation hook that only stores the providers; no presenter is built until get is
   * called.
   */
  public static <V extends AddContactsView > AddContactsPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AddContactsPresenterFactory<>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Proxies the {@link AddContactsPresenter} constructor.
   */
  public static <V extends AddContactsView > AddContactsPresenter<V> newAddContactsPresenter(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AddContactsPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
