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

  // ---- coupons area ----

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory activity) {
    co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelp activity) {
    co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShare activity) {
    co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShareMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponShare.CouponSharePresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShareView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails activity) {
    co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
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
