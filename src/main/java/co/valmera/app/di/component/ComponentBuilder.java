package co.valmera.app.di.component;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics2.UxCamTracker;
import co.valmera.app.di.module.PlayVideoModule;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.settings.SettingsPresenterFactory;
import co.valmera.app.ui.common.settings.SettingsView;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.common.splash.SplashActivityMembersInjector;
import co.valmera.app.ui.common.splash.SplashMvpPresenter;
import co.valmera.app.ui.common.splash.SplashMvpView;
import co.valmera.app.ui.common.splash.SplashPresenterFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The {@link ActivityComponent}, written in the form Dagger generates: the shared dependencies come
 * from the ApplicationComponent, the presenters from their *Factory classes through
 * PlayVideoModule, and each inject method hands them to the screen's MembersInjector.
 */
public final class ComponentBuilder implements ActivityComponent {
  private final PlayVideoModule playVideoModule;

  private final ApplicationComponent applicationComponent;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UxCamTracker> uxCamTrackerProvider;

  private ComponentBuilder(PlayVideoModule playVideoModule, ApplicationComponent applicationComponent) {
    this.playVideoModule = playVideoModule;
    this.applicationComponent = applicationComponent;
    this.dataManagerProvider = applicationComponent::getDataManager;
    this.schedulerProvider = applicationComponent::getSchedulerProvider;
    this.compositeDisposableProvider = applicationComponent::getCompositeDisposable;
    this.viewModelFactoryProvider = applicationComponent::getViewModelFactory;
    this.uxCamTrackerProvider = applicationComponent::getUxCamTracker;
  }

  public static Builder builder() {
    return new Builder();
  }

  private Provider<SplashMvpPresenter<SplashMvpView>> splashPresenterProvider() {
    SplashPresenterFactory<SplashMvpView> factory = SplashPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    return () -> playVideoModule.provideSplashPresenter(factory.get());
  }

  @Override
  public void inject(BaseActivity activity) {
    BaseActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(KSplashActivity activity) {
    SplashActivityMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, splashPresenterProvider(), dataManagerProvider).injectMembers(activity);
  }

  // ---- settings area ----

  @Override
  public void inject(SettingsActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = playVideoModule.provideSettingsPresenter(
        SettingsPresenterFactory.<SettingsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).getPresenter());
  }

  // ---- login area ----

  @Override
  public void inject(BaseFragment fragment) {
    BaseFragment_MembersInjector.create(viewModelFactoryProvider).injectMembers(fragment);
  }

  private co.valmera.app.ui.common.userprofile.ProfileMvpPresenter<co.valmera.app.ui.common.userprofile.ProfileMvpView> userProfilePresenter() {
    return playVideoModule.provideUserProfilePresenter(new co.valmera.app.ui.common.userprofile.ProfilePresenter<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.userprofile.UserProfileFragment fragment) {
    co.valmera.app.ui.base.BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    fragment.presenter = userProfilePresenter();
  }

  @Override
  public void inject(co.valmera.app.ui.common.edituserprofile.EditUserProfile activity) {
    inject((BaseActivity) activity);
    activity.presenter = playVideoModule.provideEditUserProfilePresenter(new co.valmera.app.ui.common.edituserprofile.EditUserProfilePresenter2<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.userprofile.editparent.AddEditParentActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = playVideoModule.provideEditParentPresenter(new co.valmera.app.ui.common.userprofile.editparent.EditParentPresenter2<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.utils.CommonOnlinePayActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = new co.valmera.app.ui.base.BasePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.common.profile.ProfileActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = playVideoModule.provideProfilePresenter(
        co.valmera.app.ui.common.profile.ProfilePresenter_Factory.<co.valmera.app.ui.common.profile.ProfileMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get());
  }

  // ---- login area: screens with their own members ----

  private co.valmera.app.ui.common.signupType.SignUpTypeMvpPresenter<co.valmera.app.ui.common.signupType.SignUpTypeMvpView> signUpTypePresenter() {
    return playVideoModule.provideSignUpTypePresenter(co.valmera.app.ui.common.signupType.SignUpTypePresenter_Factory.<co.valmera.app.ui.common.signupType.SignUpTypeMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  private co.valmera.app.ui.tutor.home.HomeView<co.valmera.app.ui.tutor.home.HomeMvpView> homePresenter() {
    return playVideoModule.provideHomePresenter(co.valmera.app.ui.tutor.home.HomePresenterFactory.<co.valmera.app.ui.tutor.home.HomeMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.signupType.SignUpTypeActivity activity) {
    inject((BaseActivity) activity);
    co.valmera.app.ui.common.signupType.SignUpTypeActivity_MembersInjector.injectPresenter(activity, signUpTypePresenter());
  }

  @Override
  public void inject(co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity activity) {
    inject((BaseActivity) activity);
    co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity_MembersInjector.injectPresenter(activity, signUpTypePresenter());
  }

  @Override
  public void inject(co.valmera.app.ui.common.deeplink.DeepLinkActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = new co.valmera.app.ui.common.deeplink.DeepLinkPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.common.deeplink.NotificationLandingActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = new co.valmera.app.ui.common.deeplink.NotificationLandingPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.HomeActivity activity) {
    new co.valmera.app.ui.tutor.home.HomeActivityMembersInjector(viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider,
        this::homePresenter, dataManagerProvider, co.valmera.app.ui.tutor.grow.PosterCoachMarkHelper::new).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.student.home.StudentHomeActivity activity) {
    new co.valmera.app.ui.student.home.StudentHomeActivity_MembersInjector(schedulerProvider, viewModelFactoryProvider, dataManagerProvider, uxCamTrackerProvider, this::homePresenter).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.parent.home.ParentHomeActivity activity) {
    new co.valmera.app.ui.parent.home.ParentHomeActivityMembersInjector(dataManagerProvider, viewModelFactoryProvider, schedulerProvider, uxCamTrackerProvider, this::homePresenter).injectMembers(activity);
  // ---- login area ----

  @Override
  public void inject(co.valmera.app.ui.base.BaseFragment fragment) {
    co.valmera.app.ui.base.BaseFragment_MembersInjector.create(viewModelFactoryProvider).injectMembers(fragment);
  }

  // ---- enquiries area ----

  @Override
  public void inject(co.valmera.app.ui.tutor.signups.SignUpsActivity activity) {
    co.valmera.app.ui.tutor.signups.SignUpsPresenterFactory<co.valmera.app.ui.tutor.signups.SignUpsView> factory =
        co.valmera.app.ui.tutor.signups.SignUpsPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.signups.SignUpsActivity_MembersInjector.create(dataManagerProvider, schedulerProvider,
        factory::getPresenter, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity) {
    co.valmera.app.ui.tutor.editstudentparent.EditStudentParentPresenter_Factory<co.valmera.app.ui.tutor.editstudentparent.EditStudentParentMvpView> factory =
        co.valmera.app.ui.tutor.editstudentparent.EditStudentParentPresenter_Factory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity_MembersInjector.create(viewModelFactoryProvider, schedulerProvider,
        dataManagerProvider, uxCamTrackerProvider, factory::get).injectMembers(activity);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(co.valmera.app.ui.tutor.referearn.ReferEarnActivity activity) {
    co.valmera.app.ui.tutor.referearn.ReferEarnActivity_MembersInjector.create(
        () -> new co.valmera.app.ui.base.BasePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity activity) {
    co.valmera.app.ui.tutor.enquiry.list.EnquiryListPresenterFactory<co.valmera.app.ui.tutor.enquiry.list.EnquiryListView> factory =
        co.valmera.app.ui.tutor.enquiry.list.EnquiryListPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity_MembersInjector.create(dataManagerProvider, factory::get,
        schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity activity) {
    co.valmera.app.ui.tutor.deleteuser.DeleteUserPresenter_Factory<co.valmera.app.ui.tutor.deleteuser.DeleteUserView> factory =
        co.valmera.app.ui.tutor.deleteuser.DeleteUserPresenter_Factory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity_MembersInjector.create(viewModelFactoryProvider, schedulerProvider,
        dataManagerProvider, uxCamTrackerProvider, factory::get).injectMembers(activity);
  }

  public static final class Builder {
    private PlayVideoModule playVideoModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(PlayVideoModule playVideoModule) {
      this.playVideoModule = Preconditions.checkNotNull(playVideoModule);
      return this;
    }

    public Builder playVideoModule(PlayVideoModule playVideoModule) {
      return activityModule(playVideoModule);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(playVideoModule, PlayVideoModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ComponentBuilder(playVideoModule, applicationComponent);
    }
  }
}
