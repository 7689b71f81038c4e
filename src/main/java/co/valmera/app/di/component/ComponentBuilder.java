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
import co.valmera.app.ui.student.payfee.PayFeeActivity;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivityMembersInjector;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivityMembersInjector;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordPresenter_Factory;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordView;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.InstalmentsMvpView;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.InstalmentsPresenterFactory;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsMembersInjector;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListPresenterFactory;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListView;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment_MembersInjector;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidPresenterImpl_Factory;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidView;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivityMembersInjector;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentMvpView;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentPresenterFactory;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerPresenter_Factory;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity_MembersInjector;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerView;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity_MembersInjector;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureMvpView;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructurePresenter_Factory;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.EditInstallmentActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.StructureInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragmentInjector;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment_MembersInjector;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidMvpView;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidPresenter_Factory;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingFragment;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingFragment_MembersInjector;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingPresenter_Factory;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingView;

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

  // ---- fee management ----

  private CompositeDisposable disposable() {
    return compositeDisposableProvider.get();
  }

  @Override
  public void inject(PaymentsActivity activity) {
    inject((BaseActivity) activity);
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(FeeRecordActivity activity) {
    FeeRecordActivityMembersInjector.create(viewModelFactoryProvider, uxCamTrackerProvider, dataManagerProvider, schedulerProvider,
        () -> playVideoModule.provideFeeRecordPresenter(FeeRecordPresenter_Factory.<FeeRecordView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(activity);
  }

  @Override
  public void inject(PaymentsInstallmentsActivity activity) {
    PaymentsInstallmentsMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> playVideoModule.providePaymentsInstallmentsPresenter(InstalmentsPresenterFactory.<InstalmentsMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(activity);
  }

  @Override
  public void inject(StudentListActivity activity) {
    inject((BaseActivity) activity);
    activity.presenter = playVideoModule.provideStudentListPresenter(StudentListPresenterFactory.<StudentListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(RecordPaymentActivity activity) {
    RecordPaymentActivityMembersInjector.create(schedulerProvider,
        () -> playVideoModule.provideRecordPaymentPresenter(RecordPaymentPresenterFactory.<RecordPaymentMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())),
        dataManagerProvider, uxCamTrackerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(FeeStructureActivity activity) {
    FeeStructureActivity_MembersInjector.create(
        () -> playVideoModule.provideFeeStructurePresenter(FeeStructurePresenter_Factory.<FeeStructureMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()),
        dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(PayFeeActivity activity) {
    inject((BaseActivity) activity);
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(StructureInstallmentsActivity activity) {
    inject((BaseActivity) activity);
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(EditInstallmentActivity activity) {
    inject((BaseActivity) activity);
  }

  @Override
  public void inject(CaretakerSettingsActivity activity) {
    CaretakerSettingsActivity_MembersInjector.create(uxCamTrackerProvider, viewModelFactoryProvider,
        () -> playVideoModule.provideCaretakerPresenter(CaretakerPresenter_Factory.<CaretakerView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())),
        dataManagerProvider, schedulerProvider).injectMembers(activity);
  }

  @Override
  public void inject(EzCreditSchemesActivity activity) {
    EzCreditSchemesActivityMembersInjector.create(viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider,
        dataManagerProvider, compositeDisposableProvider, schedulerProvider).injectMembers(activity);
  }

  @Override
  public void inject(PaidFragment fragment) {
    PaidFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> playVideoModule.providePaidPresenter(PaidPresenterImpl_Factory.<PaidView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(UnpaidFragment fragment) {
    UnpaidFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> playVideoModule.provideUnpaidPresenter(UnpaidPresenter_Factory.<UnpaidMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(UpcomingFragment fragment) {
    UpcomingFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> playVideoModule.provideUpcomingPresenter(UpcomingPresenter_Factory.<UpcomingView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(PaymentStudentsFragment fragment) {
    PaymentStudentsFragmentInjector.create(viewModelFactoryProvider,
        () -> playVideoModule.provideStudentListPresenter(StudentListPresenterFactory.<StudentListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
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
