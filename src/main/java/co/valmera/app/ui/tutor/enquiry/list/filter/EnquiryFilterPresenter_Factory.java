/*
 * Builds EnquiryFilterPresenter instances for Dagger from three providers. get and getPresenter
 * both pull a DataManager, a SchedulerProvider and a CompositeDisposable from the providers and
 * pass them to the presenter's constructor through newInstance. create is the static way to wire
 * up the factory, and newInstance builds a presenter from values the caller already holds.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object. Callers that need the typed presenter
 * use getPresenter.
 */
public final class EnquiryFilterPresenter_Factory<V extends EnquiryFilterMvpView> implements dagger.internal.Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  public EnquiryFilterPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * Each call asks every provider again, so whether presenters share a DataManager or a disposable
   * container depends on how those providers are scoped.
   */
  public EnquiryFilterPresenter<V> getPresenter() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), disposablesProvider.get());
  }

  public static <V extends EnquiryFilterMvpView> EnquiryFilterPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new EnquiryFilterPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  public static <V extends EnquiryFilterMvpView> EnquiryFilterPresenter<V> newInstance(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new EnquiryFilterPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
