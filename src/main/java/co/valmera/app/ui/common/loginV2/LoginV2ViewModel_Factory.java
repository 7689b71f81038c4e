/*
 * Dagger factory for LoginV2ViewModel with four providers: data manager, CompositeDisposable,
 * scheduler provider and BaseViewModel. get() goes through createViewModel, which pulls one value
 * from each provider and hands them to newInstance, the only caller of the view model's
 * constructor. The public constructor and create() both just keep the providers.
 */
package co.valmera.app.ui.common.loginV2;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Produces a new LoginV2ViewModel on each get(); no instance is held between calls.
 */
public final class LoginV2ViewModel_Factory implements Factory<LoginV2ViewModel> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<BaseViewModel> baseProvider;

  /**
   * Keeps the providers as given. Nothing is resolved here, so building the factory creates no
   * dependency.
   */
  public LoginV2ViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseViewModel> baseProvider) {
    
    this.dataManagerProvider = dataManagerProvider;
    this.disposableProvider = disposableProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.baseProvider = baseProvider;
  }

  @Override
  public LoginV2ViewModel get() {
    // Each call builds a new view model. The view models share a CompositeDisposable or
    // BaseViewModel only if the matching provider returns one instance each time.
    return createViewModel();
  }

  public LoginV2ViewModel createViewModel() {
    // Order is data manager, CompositeDisposable, scheduler provider, BaseViewModel, matching the LoginV2ViewModel
    // constructor; swapping same-typed slots would not compile, but reordering the constructor
    // needs this changed too.
    return newInstance(dataManagerProvider.get(), disposableProvider.get(), schedulerProviderProvider.get(), baseProvider.get());
  }

  /**
   * Static creator that just stores providers; none is called until get().
   */
  public static LoginV2ViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseViewModel> baseProvider) {
    return new LoginV2ViewModel_Factory(dataManagerProvider, disposableProvider, schedulerProviderProvider,
        baseProvider);}

  /**
   * Lets callers build the view model from concrete values without providers.
   */
  public static LoginV2ViewModel newInstance(DataManager dataManager,
                                                    CompositeDisposable disposable,
                                                    SchedulerProvider schedulerProvider,
                                                    BaseViewModel base) {
    return new LoginV2ViewModel(dataManager, disposable, schedulerProvider, base);
  }
}
