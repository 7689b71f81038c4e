/*
 * Builds EnquiryCreatePresenter instances for injection. The three providers are stored at
 * construction. Each get call reads every provider once and constructs a new presenter, so this
 * class keeps no instance between calls. The static newInstance builds a presenter directly from
 * ready values.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EnquiryCreatePresenter_Factory<V extends EnquiryCreateView> implements Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public EnquiryCreatePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public Object get() {
    // Uses a raw Factory, so callers receive the presenter typed as Object.
    return providePresenter();
  }

  public EnquiryCreatePresenter<V> providePresenter() {
    // The argument order must match the presenter constructor: data manager, scheduler provider,
    // then composite disposable.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends EnquiryCreateView> EnquiryCreatePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // The view type V is inferred from the call site, and the factory stores the providers without
    // reading them.
    return new EnquiryCreatePresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends EnquiryCreateView> EnquiryCreatePresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new EnquiryCreatePresenter<>(dataManager, schedulerProvider, compositeDisposable);
  }
}
