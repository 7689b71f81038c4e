/*
 * Dagger factory for LoginBottomSheetViewModel. The constructor or create() only keeps the six
 * providers. Each get() goes through createViewModel, which pulls one value from every provider
 * and passes them to newInstance, the one place that calls the view model's constructor. No view
 * model is cached, so two view models share a dependency such as the CompositeDisposable only when
 * that provider returns the same instance.
 */
package co.valmera.app.ui.common.loginV2;

import android.app.Application;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.VerifyUserViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a LoginBottomSheetViewModel from six dependencies; each get() returns a new object.
 */
public final class LoginBottomSheetViewModel_Factory implements Factory<LoginBottomSheetViewModel> {
  /**
   * Passed first to the view model. Whether this CompositeDisposable is shared with other objects
   * depends on how this provider is scoped.
   */
  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<BaseViewModel> baseProvider;

  /**
   * The Application is passed into the view model, so it receives the application context rather
   * than an activity.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<VerifyUserViewModel> verifyUserViewModelProvider;

  /**
   * Public alongside create(), so either one can build the factory. Both keep the same six
   * providers in the same order.
   */
  public LoginBottomSheetViewModel_Factory(Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseViewModel> baseProvider,
      Provider<Application> applicationProvider, Provider<DataManager> dataManagerProvider,
      Provider<VerifyUserViewModel> verifyUserViewModelProvider) {
    
    this.disposableProvider = disposableProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.baseProvider = baseProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.verifyUserViewModelProvider = verifyUserViewModelProvider;
  }

  @Override
  public LoginBottomSheetViewModel get() {
    return createViewModel();
  }

  /**
   * Public, so a holder of the factory can build a view model directly. It does exactly what get()
   * does.
   */
  public LoginBottomSheetViewModel createViewModel() {
    // Each provider is called once per get(), in the constructor's parameter order: CompositeDisposable, scheduler
    // provider, BaseViewModel, Application, data manager, VerifyUserViewModel.
    return newInstance(disposableProvider.get(), schedulerProviderProvider.get(), baseProvider.get(), applicationProvider.get(), dataManagerProvider.get(), verifyUserViewModelProvider.get());
  }

  /**
   * Holds the six providers only; any failure from a provider shows up at get(), not here.
   */
  public static LoginBottomSheetViewModel_Factory create(Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseViewModel> baseProvider,
      Provider<Application> applicationProvider, Provider<DataManager> dataManagerProvider,
      Provider<VerifyUserViewModel> verifyUserViewModelProvider) {
    return new LoginBottomSheetViewModel_Factory(disposableProvider, schedulerProviderProvider, baseProvider,
        applicationProvider, dataManagerProvider, verifyUserViewModelProvider);}

  /**
   * The parameter order differs from LoginV2ViewModel_Factory, with CompositeDisposable first and the data manager
   * fifth, so keep it aligned with the LoginBottomSheetViewModel constructor when either one changes.
   */
  public static LoginBottomSheetViewModel newInstance(CompositeDisposable disposable,
                                                    SchedulerProvider schedulerProvider, BaseViewModel base,
                                                    Application application,
                                                    DataManager dataManager,
                                                    VerifyUserViewModel verifyUserViewModel) {
    return new LoginBottomSheetViewModel(disposable, schedulerProvider, base, application, dataManager, verifyUserViewModel);
  }
}
