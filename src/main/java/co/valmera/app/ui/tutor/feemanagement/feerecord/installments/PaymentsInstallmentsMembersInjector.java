/*
 * Fills the injected fields of a PaymentsInstallmentsActivity from five providers: four base
 * activity fields through BaseActivity_MembersInjector, then the presenter through this class.
 * Each injection calls get on every provider once, so whether the activity receives new or shared
 * objects depends on how the providers are scoped. create is a static factory taking the same
 * arguments as the constructor.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsInstallmentsMembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;


  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  /**
   * Supplies the presenter typed to InstalmentsMvpView, the same type as the activity's presenter
   * field.
   */
  private Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider;

  public PaymentsInstallmentsMembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static PaymentsInstallmentsMembersInjector create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider) {
    return new PaymentsInstallmentsMembersInjector(dataManagerProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts the instance to PaymentsInstallmentsActivity, so any other type throws
    // ClassCastException.
    injectActivity((PaymentsInstallmentsActivity) instance);
  }

  /**
   * Fills the base activity fields first, then the presenter.
   */
  public void injectActivity(PaymentsInstallmentsActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentsInstallmentsActivity instance,
      PaymentsInstallmentsPresenter<InstalmentsMvpView> presenter) {
    // Writes the field directly, so the activity's presenter field must be visible within this
    // package.
    instance.presenter = presenter;
  }
}
