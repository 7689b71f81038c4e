package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity dependencies, then the screen's presenter, into
 * PaymentsInstallmentsActivity.
 */
public final class PaymentsInstallmentsMembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;


  private Provider<SchedulerProvider> utilsProvider;

  private Provider<ViewModelFactory> baseProvider;

  private Provider<UxCamTracker> apiProvider;

  private Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider;

  public PaymentsInstallmentsMembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<ViewModelFactory> baseProvider,
      Provider<UxCamTracker> apiProvider,
      Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.utilsProvider = utilsProvider;
    this.baseProvider = baseProvider;
    this.apiProvider = apiProvider;
    this.presenterProvider = presenterProvider;
  }

  public static PaymentsInstallmentsMembersInjector create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<ViewModelFactory> baseProvider,
      Provider<UxCamTracker> apiProvider,
      Provider<PaymentsInstallmentsPresenter<InstalmentsMvpView>> presenterProvider) {
    return new PaymentsInstallmentsMembersInjector(dataManagerProvider, utilsProvider, baseProvider, apiProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a PaymentsInstallmentsActivity fails here with ClassCastException.
    injectActivity((PaymentsInstallmentsActivity) instance);
  }

  public void injectActivity(PaymentsInstallmentsActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, baseProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, apiProvider.get());
    // The presenter is injected last, after the base activity fields have been set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentsInstallmentsActivity instance,
      PaymentsInstallmentsPresenter<InstalmentsMvpView> presenter) {
    instance.presenter = presenter;
  }
}
