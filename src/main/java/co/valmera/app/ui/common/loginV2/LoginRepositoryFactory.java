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
public final class LoginRepositoryFactory implements Factory<LoginBottomSheetViewModel> {
  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> appUtilsProvider;

  private final Provider<BaseViewModel> routerProvider;

  /**
   * The Application is passed into the view model, so it receives the application context rather
   * than an activity.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<VerifyUserViewModel> analyticsProvider;

  public LoginRepositoryFactory(Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> appUtilsProvider, Provider<BaseViewModel> routerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> dataManagerProvider,
      Provider<VerifyUserViewModel> analyticsProvider) {
    
    this.disposableProvider = disposableProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.routerProvider = routerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoginBottomSheetViewModel get() {
    return createRepository();
  }

  public LoginBottomSheetViewModel createRepository() {
    // Each provider is called once per get(), in the constructor's parameter order: CompositeDisposable, scheduler
    // provider, BaseViewModel, Application, data manager, analytics.
    return newInstance(disposableProvider.get(), appUtilsProvider.get(), routerProvider.get(), applicationProvider.get(), dataManagerProvider.get(), analyticsProvider.get());
  }

  /**
   * Holds the six providers only; any failure from a provider shows up at get(), not here.
   */
  public static LoginRepositoryFactory create(Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> appUtilsProvider, Provider<BaseViewModel> routerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> dataManagerProvider,
      Provider<VerifyUserViewModel> analyticsProvider) {
    return new LoginRepositoryFactory(disposableProvider, appUtilsProvider, routerProvider,
        applicationProvider, dataManagerProvider, analyticsProvider);}

  /**
   * The parameter order differs from LoginInteractorFactory, with CompositeDisposable first and the data manager
   * fifth, so keep it aligned with the LoginBottomSheetViewModel constructor when either one changes.
   */
  public static LoginBottomSheetViewModel newInstance(CompositeDisposable disposable,
                                                    SchedulerProvider appUtils, BaseViewModel router,
                                                    Application application,
                                                    DataManager dataManager,
                                                    VerifyUserViewModel analytics) {
    return new LoginBottomSheetViewModel(disposable, appUtils, router, application, dataManager, analytics);
  }
}
