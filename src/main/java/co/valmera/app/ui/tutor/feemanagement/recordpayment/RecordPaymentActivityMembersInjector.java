/*
 * Fills the dependencies of RecordPaymentActivity: first the four held by its base activity, then
 * the presenter. Each Provider is asked for a value on every injection, so whether the activity
 * gets a shared or a fresh instance depends on the provider. injectMembers takes a plain Object
 * and casts it, so passing anything other than a RecordPaymentActivity throws ClassCastException.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPaymentActivityMembersInjector implements MembersInjector {
  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<RecordPaymentMvpPresenter<RecordPaymentMvpView>> presenterProvider;

  private Provider<DataManager> dataManager;

  private Provider<UxCamTracker> uxCamTracker;

  private Provider<ViewModelFactory> viewModelFactory;

  public RecordPaymentActivityMembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RecordPaymentMvpPresenter<RecordPaymentMvpView>> presenterProvider,
      Provider<DataManager> dataManager,
      Provider<UxCamTracker> uxCamTracker,
      Provider<ViewModelFactory> viewModelFactory) {
    this.schedulerProvider = schedulerProvider;
    this.presenterProvider = presenterProvider;
    this.dataManager = dataManager;
    this.uxCamTracker = uxCamTracker;
    this.viewModelFactory = viewModelFactory;
  }

  public static RecordPaymentActivityMembersInjector create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RecordPaymentMvpPresenter<RecordPaymentMvpView>> presenterProvider,
      Provider<DataManager> dataManager,
      Provider<UxCamTracker> uxCamTracker,
      Provider<ViewModelFactory> viewModelFactory) {
    // Static entry point that behaves exactly like the constructor.
    return new RecordPaymentActivityMembersInjector(schedulerProvider, presenterProvider, dataManager, uxCamTracker, viewModelFactory);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((RecordPaymentActivity) instance);
  }

  public void injectFields(RecordPaymentActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTracker.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RecordPaymentActivity instance,
      RecordPaymentMvpPresenter<RecordPaymentMvpView> presenter) {
    // Writes the activity's presenter field directly, so that field must stay reachable from this
    // package; making it private would break this assignment.
    instance.presenter = presenter;
  }
}
