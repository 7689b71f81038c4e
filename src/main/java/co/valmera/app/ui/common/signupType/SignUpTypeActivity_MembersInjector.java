/*
 * Fills the injectable fields of SignUpTypeActivity. The four base-class dependencies (data
 * manager, scheduler provider, view model factory and analytics tracker) go through
 * BaseActivity_MembersInjector, and the presenter is assigned directly. Each provider's get() is
 * called once per injection. injectMembers accepts a raw Object and casts it, so anything other
 * than a SignUpTypeActivity throws ClassCastException.
 */
package co.valmera.app.ui.common.signupType;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpTypeActivity_MembersInjector implements MembersInjector {
  private Provider<DataManager> dataManager;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<UxCamTracker> analyticsManager;

  private Provider<SignUpTypeMvpPresenter<SignUpTypeMvpView>> presenterProvider1;

  public SignUpTypeActivity_MembersInjector(
      Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> analyticsManager,
      Provider<SignUpTypeMvpPresenter<SignUpTypeMvpView>> presenterProvider1) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactory = viewModelFactory;
    this.analyticsManager = analyticsManager;
    this.presenterProvider1 = presenterProvider1;
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembersFields((SignUpTypeActivity) instance);
  }

  public void injectMembersFields(SignUpTypeActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsManager.get());
    // The presenter is set after the base-class fields; the activity attaches itself to it later,
    // in bindAndInject.
    SignUpTypeActivity_MembersInjector.injectPresenter(instance, presenterProvider1.get());
  }

  /**
   * Assigns the field directly, so the activity's presenter field must not be private for this to
   * compile.
   */
  public static void injectPresenter(SignUpTypeActivity instance, SignUpTypeMvpPresenter<SignUpTypeMvpView> presenter) {
    instance.presenter = presenter;
  }
}
