/*
 * Builds SendNoticePresenterImpl from a DataManager, a SchedulerProvider and an RxJava
 * CompositeDisposable, each read from its own Provider. create wraps the three providers once.
 * Each get() asks all three providers at that moment and passes the values to newInstance, so
 * every get() constructs a new presenter. Callers that already hold the three objects can call
 * newInstance directly.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import co.valmera.app.data.DataManager;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendNoticePresenter_Factory implements Factory<SendNoticePresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  public SendNoticePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public SendNoticePresenterImpl get() {
    // Providers are queried in constructor order (data manager, schedulers, disposables), so any
    // provider that builds a new object does so once per presenter.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposablesProvider.get());
  }

  public static SendNoticePresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new SendNoticePresenter_Factory(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  /**
   * This is the one place the presenter constructor is called, both for get() and for outside
   * callers.
   */
  public static SendNoticePresenterImpl newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
    return new SendNoticePresenterImpl(dataManager, schedulerProvider, disposables);
  }
}
