/*
 * Fills the injected members of a SignupActivity from Dagger providers. First come the four
 * members that BaseActivity declares, set through BaseActivity_MembersInjector's static setters,
 * and then the activity's presenter field. Each provider is asked for a value on every
 * injectMembers call, so where the providers are bound decides whether instances are shared.
 */
package co.valmera.app.ui.common.signup;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects a SignupActivity: the members declared on BaseActivity, then its presenter. */
public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UxCamTracker> uxCamTrackerProvider;

  private final Provider<SignupPresenter<SignupView>> presenterProvider;

  public SignupActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider, Provider<SignupPresenter<SignupView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory that takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<SignupActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider, Provider<SignupPresenter<SignupView>> presenterProvider) {
    return new SignupActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider,
        uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    // The base class's members are set first, so the presenter is always the last field filled.
    BaseActivity_MembersInjector.setDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignupActivity instance, SignupPresenter<SignupView> presenter) {
    // The field is written directly, so SignupActivity.presenter must be visible within this
    // package. Because the method is static, a presenter can be set on an instance without
    // building an injector.
    instance.presenter = presenter;
  }
}
