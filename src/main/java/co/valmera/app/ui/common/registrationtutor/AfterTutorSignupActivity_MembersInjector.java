/*
 * Dagger members injector that fills the fields of an AfterTutorSignupActivity, and is what the
 * activity's getActivityComponent().inject(this) call relies on. injectMembers delegates to
 * injectFields, which sets the four base-activity dependencies through
 * BaseActivity_MembersInjector and then the signup presenter. Each provider is asked for a value
 * at injection time.
 */
package co.valmera.app.ui.common.registrationtutor;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.signupType.SignUpTypeMvpPresenter;
import co.valmera.app.ui.common.signupType.SignUpTypeMvpView;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterTutorSignupActivity_MembersInjector
    implements MembersInjector<AfterTutorSignupActivity> {
  /**
   * Provider fields are set once in the constructor and read on every injection.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Supplies the UxCam tracker for the base activity.
   */
  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<SignUpTypeMvpPresenter<SignUpTypeMvpView>> presenterProvider;

  public AfterTutorSignupActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SignUpTypeMvpPresenter<SignUpTypeMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AfterTutorSignupActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AfterTutorSignupActivity instance) {
    // Base-class fields go first, in constructor-parameter order, and the screen's own presenter
    // last.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns signupPresenter directly, so that field must not be private and must keep this name
   * and type; the activity attaches it right after injection.
   */
  public static void injectPresenter(
      AfterTutorSignupActivity instance, SignUpTypeMvpPresenter<SignUpTypeMvpView> presenter) {
    instance.signupPresenter = presenter;
  }
}
