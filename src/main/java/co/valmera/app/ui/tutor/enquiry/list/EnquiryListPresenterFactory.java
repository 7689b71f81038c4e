/*
 * Builds EnquiryListPresenterImpl instances for Dagger and holds one provider for each constructor
 * argument. get asks every provider for a value on each call, so each call yields a new presenter
 * wired to whatever those providers return. create wraps the providers into a factory, and
 * newInstance builds a presenter straight from ready values.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import javax.inject.Provider;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class EnquiryListPresenterFactory<V extends EnquiryListView> implements Factory<EnquiryListPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public EnquiryListPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * The arguments are fetched in constructor order: data manager, scheduler provider, composite
   * disposable.
   */
  @Override
  public EnquiryListPresenterImpl<V> get() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends EnquiryListView> EnquiryListPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new EnquiryListPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Usable without providers when a caller already holds the three dependencies.
   */
  public static <V extends EnquiryListView> EnquiryListPresenterImpl<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new EnquiryListPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
