/*
 * Implements every ActivityComponent overload by hand. Five Providers, set up in the constructor
 * as method references to the ApplicationComponent, supply the shared DataManager,
 * SchedulerProvider, CompositeDisposable, ViewModelFactory and UxCamTracker. Presenters are built
 * from values read from those providers, and most pass through an ActivityModule provide method.
 * Each overload either hands providers to the screen's MembersInjector, or first runs the
 * BaseActivity or BaseFragment overload and then assigns fields itself. Instances come only from
 * Builder, which requires both the module and the ApplicationComponent before build.
 */
package co.valmera.app.di.component;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.di.module.ActivityModule;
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
 * ActivityModule, and each inject method hands them to the screen's MembersInjector.
 */
public final class ComponentBuilder implements ActivityComponent {
  /**
   * Receives each freshly built presenter through its provide methods and returns the object the
   * screen stores. Builder guarantees it is non-null.
   */
  private final ActivityModule activityModule;

  /**
   * The five providers below are method references bound to this same instance.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Each get() calls getDataManager on the ApplicationComponent again, with no caching here.
   * Whether two screens share one DataManager depends on how ApplicationModule binds it.
   */
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Same lazy lookup as the other providers. Every presenter below reads its SchedulerProvider
   * through a get() call on this provider.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Every presenter takes its CompositeDisposable from a get() here, directly or through
   * disposable(). Whether presenters share one container is decided by the binding behind
   * getCompositeDisposable, not by this class.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Read by almost every injector for the BaseActivity and BaseFragment view-model factory member.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Passed to the activity injectors. Most fragment overloads never read it, except
   * OverviewFragment and BatchDetailsTestsFragment.
   */
  private final Provider<UxCamTracker> uxCamTrackerProvider;

  /**
   * Only Builder.build calls this, after checking both arguments are non-null. No
   * ApplicationComponent method runs here; each method reference resolves only when its get() is
   * called.
   */
  private ComponentBuilder(ActivityModule activityModule, ApplicationComponent applicationComponent) {
    this.activityModule = activityModule;
    this.applicationComponent = applicationComponent;
    this.dataManagerProvider = applicationComponent::getDataManager;
    this.schedulerProvider = applicationComponent::getSchedulerProvider;
    this.compositeDisposableProvider = applicationComponent::getCompositeDisposable;
    this.viewModelFactoryProvider = applicationComponent::getViewModelFactory;
    this.uxCamTrackerProvider = applicationComponent::getUxCamTracker;
  }

  /**
   * Public entry point for creating the component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new SplashPresenterFactory on every call. It returns a Provider that, on each
   * request, takes a presenter from that factory and passes it through provideSplashPresenter.
   * Only KSplashActivity uses it.
   */
  private Provider<SplashMvpPresenter<SplashMvpView>> splashPresenterProvider() {
    SplashPresenterFactory<SplashMvpView> factory = SplashPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    return () -> activityModule.provideSplashPresenter(factory.get());
  }

  @Override
  public void inject(BaseActivity activity) {
    // Fills only the four members BaseActivity itself declares. Subclass overloads that set their
    // own fields rely on this running first.
    BaseActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  // ---- videos area ----

  @Override
  public void inject(co.valmera.app.ui.common.jwplayer.JWPlayerActivity activity) {
    // One factory per injection. The lambda below asks it for a presenter each time the injector's
    // Provider is called.
    co.valmera.app.ui.common.jwplayer.JWPlayerPresenterFactory<co.valmera.app.ui.common.jwplayer.JWPlayerMvpView> factory =
        co.valmera.app.ui.common.jwplayer.JWPlayerPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    // Injector arguments are positional: the presenter provider is fourth and the tracker last.
    // Any change must follow the order of JWPlayerActivityInjector.create.
    co.valmera.app.ui.common.jwplayer.JWPlayerActivityInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider,
        () -> activityModule.provideJWPlayerPresenter(factory.get()), uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.offline.download.OfflineDownloadActivity activity) {
    // The cast is required. Without it, overload resolution would pick this
    // OfflineDownloadActivity overload again and recurse until the stack overflows. Every later
    // (BaseActivity) and (BaseFragment) cast serves the same purpose.
    inject((BaseActivity) activity);
    // The presenter is built eagerly from values resolved now rather than deferred behind a
    // Provider. provideDownloadPresenter receives it before setPresenter stores the result.
    activity.setPresenter(activityModule.provideDownloadPresenter(new co.valmera.app.ui.common.offline.download.DownloadPresenterImpl<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get())));
  }

  @Override
  public void inject(co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity activity) {
    inject((BaseActivity) activity);
    // The SubscriberUpdateUtility gets its DataManager from a separate get() call. It is the same
    // object as the presenter's only if the ApplicationComponent returns one instance each time.
    activity.setPresenter(activityModule.provideOnlinePlayerPresenter(new co.valmera.app.ui.common.offline.player.OnlineExoPlayerPresenterImpl<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(),
        new co.valmera.app.ui.common.offline.SubscriberUpdateUtility(dataManagerProvider.get()))));
  }

  @Override
  public void inject(KSplashActivity activity) {
    // dataManagerProvider appears twice: once among the base members and once after the presenter
    // provider. Both positions read the same Provider.
    SplashActivityMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, splashPresenterProvider(), dataManagerProvider).injectMembers(activity);
  }

  // ---- fee management ----

  private CompositeDisposable disposable() {
    // Shorthand for a new compositeDisposableProvider.get() call. It returns whatever the
    // ApplicationComponent hands out, and nothing is kept here between calls.
    return compositeDisposableProvider.get();
  }

  @Override
  public void inject(PaymentsActivity activity) {
    inject((BaseActivity) activity);
    // PaymentsActivity gets no presenter from this component. After the base members, only these
    // three fields are written, each from its own provider call.
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(FeeRecordActivity activity) {
    // The lambda defers construction: nothing is built until the injector calls get(). Each call
    // builds a new FeeRecord presenter from fresh provider values and passes it through
    // provideFeeRecordPresenter.
    FeeRecordActivityMembersInjector.create(viewModelFactoryProvider, uxCamTrackerProvider, dataManagerProvider, schedulerProvider,
        () -> activityModule.provideFeeRecordPresenter(FeeRecordPresenter_Factory.<FeeRecordView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(activity);
  }

  @Override
  public void inject(PaymentsInstallmentsActivity activity) {
    // Same deferred pattern as FeeRecordActivity. The presenter provider is the last argument of
    // this injector's create.
    PaymentsInstallmentsMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> activityModule.providePaymentsInstallmentsPresenter(InstalmentsPresenterFactory.<InstalmentsMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(activity);
  }

  @Override
  public void inject(StudentListActivity activity) {
    inject((BaseActivity) activity);
    // Assigned directly after the base members. The same factory and provide method also serve
    // PaymentStudentsFragment, so the two screens get separate presenters of one type.
    activity.presenter = activityModule.provideStudentListPresenter(StudentListPresenterFactory.<StudentListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(RecordPaymentActivity activity) {
    // Argument order differs from the other fee screens: scheduler first, presenter second,
    // view-model factory last. It must match RecordPaymentActivityMembersInjector.create.
    RecordPaymentActivityMembersInjector.create(schedulerProvider,
        () -> activityModule.provideRecordPaymentPresenter(RecordPaymentPresenterFactory.<RecordPaymentMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())),
        dataManagerProvider, uxCamTrackerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(FeeStructureActivity activity) {
    // Inside the lambda a new FeeStructurePresenter_Factory is created from the providers and
    // asked once with get(). Each request therefore yields a new presenter, like the newInstance
    // screens.
    FeeStructureActivity_MembersInjector.create(
        () -> activityModule.provideFeeStructurePresenter(FeeStructurePresenter_Factory.<FeeStructureMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()),
        dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(PayFeeActivity activity) {
    // Same three fields as PaymentsActivity, set after the base members, and no presenter.
    inject((BaseActivity) activity);
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(StructureInstallmentsActivity activity) {
    inject((BaseActivity) activity);
    // Identical pattern to PaymentsActivity and PayFeeActivity: base members, then DataManager,
    // SchedulerProvider and CompositeDisposable.
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
    activity.compositeDisposable = disposable();
  }

  @Override
  public void inject(EditInstallmentActivity activity) {
    // Only BaseActivity members. This screen receives nothing of its own from this component.
    inject((BaseActivity) activity);
  }

  @Override
  public void inject(CaretakerSettingsActivity activity) {
    // The tracker provider comes first and the presenter provider third. The order must follow
    // this injector's create.
    CaretakerSettingsActivity_MembersInjector.create(uxCamTrackerProvider, viewModelFactoryProvider,
        () -> activityModule.provideCaretakerPresenter(CaretakerPresenter_Factory.<CaretakerView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())),
        dataManagerProvider, schedulerProvider).injectMembers(activity);
  }

  @Override
  public void inject(EzCreditSchemesActivity activity) {
    // No presenter provider is built. The injector receives dataManagerProvider and
    // schedulerProvider at two positions each, and every position reads the same Provider.
    EzCreditSchemesActivityMembersInjector.create(viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider,
        dataManagerProvider, compositeDisposableProvider, schedulerProvider).injectMembers(activity);
  }

  @Override
  public void inject(PaidFragment fragment) {
    // The fee fragments receive only the view-model factory and a deferred presenter. No
    // DataManager, scheduler or tracker is passed to their injectors.
    PaidFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> activityModule.providePaidPresenter(PaidPresenterImpl_Factory.<PaidView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(UnpaidFragment fragment) {
    // Same shape as PaidFragment, with the unpaid presenter passed through provideUnpaidPresenter.
    UnpaidFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> activityModule.provideUnpaidPresenter(UnpaidPresenter_Factory.<UnpaidMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(UpcomingFragment fragment) {
    // Same shape as PaidFragment, with the upcoming presenter passed through
    // provideUpcomingPresenter.
    UpcomingFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> activityModule.provideUpcomingPresenter(UpcomingPresenter_Factory.<UpcomingView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  @Override
  public void inject(PaymentStudentsFragment fragment) {
    // Reuses the StudentListActivity presenter route, but deferred behind a Provider instead of
    // assigned eagerly.
    PaymentStudentsFragmentInjector.create(viewModelFactoryProvider,
        () -> activityModule.provideStudentListPresenter(StudentListPresenterFactory.<StudentListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()))).injectMembers(fragment);
  }

  // ---- settings area ----

  @Override
  public void inject(SettingsActivity activity) {
    // Base members first, then a presenter from a just-created factory's getPresenter.
    inject((BaseActivity) activity);
    // The presenter passes through provideSettingsPresenter before the field is set.
    activity.presenter = activityModule.provideSettingsPresenter(
        SettingsPresenterFactory.<SettingsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).getPresenter());
  }

  /**
   * Shared by UserProfileFragment and UserProfileActivity. Each call builds a new
   * ProfilePresenter, so the fragment and activity never share one.
   */
  private co.valmera.app.ui.common.userprofile.ProfileMvpPresenter<co.valmera.app.ui.common.userprofile.ProfileMvpView> userProfilePresenter() {
    return activityModule.provideUserProfilePresenter(new co.valmera.app.ui.common.userprofile.ProfilePresenter<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.userprofile.UserProfileFragment fragment) {
    // Sets only the view-model factory, the single member the BaseFragment overload would inject,
    // and then the presenter field.
    co.valmera.app.ui.base.BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    fragment.presenter = userProfilePresenter();
  }

  @Override
  public void inject(co.valmera.app.ui.common.userprofile.UserProfileActivity activity) {
    inject((BaseActivity) activity);
    // Base members first, then a fresh presenter from userProfilePresenter() through the screen's
    // setter.
    activity.setPresenter(userProfilePresenter());
  }

  @Override
  public void inject(co.valmera.app.ui.common.edituserprofile.EditUserProfile activity) {
    inject((BaseActivity) activity);
    // Built eagerly and passed through provideEditUserProfilePresenter before the field is
    // written.
    activity.presenter = activityModule.provideEditUserProfilePresenter(new co.valmera.app.ui.common.edituserprofile.EditUserProfilePresenterImpl<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.userprofile.editparent.AddEditParentActivity activity) {
    inject((BaseActivity) activity);
    // Same eager pattern as EditUserProfile, using the edit-parent presenter and its provide
    // method.
    activity.presenter = activityModule.provideEditParentPresenter(new co.valmera.app.ui.common.userprofile.editparent.EditParentPresenterImpl<>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.utils.CommonOnlinePayActivity activity) {
    inject((BaseActivity) activity);
    // A plain BasePresenter with its view type inferred from the field. It does not go through
    // ActivityModule.
    activity.presenter = new co.valmera.app.ui.base.BasePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.common.profile.ProfileActivity activity) {
    inject((BaseActivity) activity);
    // A new ProfilePresenter_Factory is created and asked once, then its presenter goes through
    // provideProfilePresenter.
    activity.presenter = activityModule.provideProfilePresenter(
        co.valmera.app.ui.common.profile.ProfilePresenter_Factory.<co.valmera.app.ui.common.profile.ProfileMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get());
  }

  // ---- login area: screens with their own members ----

  private co.valmera.app.ui.common.signupType.SignUpTypeMvpPresenter<co.valmera.app.ui.common.signupType.SignUpTypeMvpView> signUpTypePresenter() {
    // Used by both SignUpTypeActivity and AfterTutorSignupActivity. Each call builds a new
    // presenter and passes it through provideSignUpTypePresenter.
    return activityModule.provideSignUpTypePresenter(co.valmera.app.ui.common.signupType.SignUpTypePresenter_Factory.<co.valmera.app.ui.common.signupType.SignUpTypeMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  private co.valmera.app.ui.tutor.home.HomeMvpPresenter<co.valmera.app.ui.tutor.home.HomeMvpView> homePresenter() {
    // Supplied as this::homePresenter, a Provider that builds a new home presenter on each
    // request. The tutor, student and parent home screens all use it.
    return activityModule.provideHomePresenter(co.valmera.app.ui.tutor.home.HomePresenterFactory.<co.valmera.app.ui.tutor.home.HomeMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.signupType.SignUpTypeActivity activity) {
    inject((BaseActivity) activity);
    // The static injectPresenter writes the presenter after the base members; the presenter is
    // built eagerly.
    co.valmera.app.ui.common.signupType.SignUpTypeActivity_MembersInjector.injectPresenter(activity, signUpTypePresenter());
  }

  @Override
  public void inject(co.valmera.app.ui.common.signup.SignupActivity activity) {
    inject((BaseActivity) activity);
    // The signup presenter is constructed inline and wrapped by provideSignupPresenter before the
    // static setter stores it.
    co.valmera.app.ui.common.signup.SignupActivity_MembersInjector.injectPresenter(activity, activityModule.provideSignupPresenter(
        new co.valmera.app.ui.common.signup.SignupPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get())));
  }

  @Override
  public void inject(co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity activity) {
    inject((BaseActivity) activity);
    // Reuses the sign-up-type presenter rather than one of its own type.
    co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity_MembersInjector.injectPresenter(activity, signUpTypePresenter());
  }

  @Override
  public void inject(co.valmera.app.ui.common.deeplink.DeepLinkActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly without ActivityModule, after the base members.
    activity.presenter = new co.valmera.app.ui.common.deeplink.DeepLinkPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.common.deeplink.NotificationLandingActivity activity) {
    inject((BaseActivity) activity);
    // Same direct construction as DeepLinkActivity, with the notification-landing presenter.
    activity.presenter = new co.valmera.app.ui.common.deeplink.NotificationLandingPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.HomeActivity activity) {
    // The injector is constructed with new rather than create. PosterCoachMarkHelper::new is a
    // Provider that makes a new helper on each get().
    new co.valmera.app.ui.tutor.home.HomeActivityMembersInjector(viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider,
        this::homePresenter, dataManagerProvider, co.valmera.app.ui.tutor.grow.PosterCoachMarkHelper::new).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.student.home.StudentHomeActivity activity) {
    // Argument order differs from HomeActivity (scheduler first, presenter last), and no
    // coach-mark helper is passed.
    new co.valmera.app.ui.student.home.StudentHomeActivity_MembersInjector(schedulerProvider, viewModelFactoryProvider, dataManagerProvider, uxCamTrackerProvider, this::homePresenter).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.parent.home.ParentHomeActivity activity) {
    // DataManager first, presenter last. The order must follow this injector's constructor.
    new co.valmera.app.ui.parent.home.ParentHomeActivityMembersInjector(dataManagerProvider, viewModelFactoryProvider, schedulerProvider, uxCamTrackerProvider, this::homePresenter).injectMembers(activity);
  }

  // ---- login area ----

  @Override
  public void inject(co.valmera.app.ui.base.BaseFragment fragment) {
    // Injects only the view-model factory. Fragment overloads that set their own fields call this
    // through a (BaseFragment) cast first.
    co.valmera.app.ui.base.BaseFragment_MembersInjector.create(viewModelFactoryProvider).injectMembers(fragment);
  }

  // ---- enquiries area ----

  @Override
  public void inject(co.valmera.app.ui.tutor.signups.SignUpsActivity activity) {
    // One factory per injection, built from the shared providers.
    co.valmera.app.ui.tutor.signups.SignUpsPresenterFactory<co.valmera.app.ui.tutor.signups.SignUpsView> factory =
        co.valmera.app.ui.tutor.signups.SignUpsPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    // factory::getPresenter adapts the factory into the Provider the injector expects, so each
    // request asks the same factory.
    co.valmera.app.ui.tutor.signups.SignUpsActivity_MembersInjector.create(dataManagerProvider, schedulerProvider,
        factory::getPresenter, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity) {
    // One presenter factory per injection; factory::get below hands it to the injector as a
    // Provider.
    co.valmera.app.ui.tutor.editstudentparent.EditStudentParentPresenter_Factory<co.valmera.app.ui.tutor.editstudentparent.EditStudentParentMvpView> factory =
        co.valmera.app.ui.tutor.editstudentparent.EditStudentParentPresenter_Factory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity_MembersInjector.create(viewModelFactoryProvider, schedulerProvider,
        dataManagerProvider, uxCamTrackerProvider, factory::get).injectMembers(activity);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(co.valmera.app.ui.tutor.referearn.ReferEarnActivity activity) {
    // The annotation only silences unchecked warnings within this method. The lambda builds a
    // plain BasePresenter each time the injector asks.
    co.valmera.app.ui.tutor.referearn.ReferEarnActivity_MembersInjector.create(
        () -> new co.valmera.app.ui.base.BasePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity activity) {
    // One factory per injection, created from the shared providers.
    co.valmera.app.ui.tutor.enquiry.list.EnquiryListPresenterFactory<co.valmera.app.ui.tutor.enquiry.list.EnquiryListView> factory =
        co.valmera.app.ui.tutor.enquiry.list.EnquiryListPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    // The presenter provider sits second here, between the DataManager and scheduler providers.
    co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity_MembersInjector.create(dataManagerProvider, factory::get,
        schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity activity) {
    // Same factory-per-injection pattern as EditStudentParentActivity, with an identical argument
    // order.
    co.valmera.app.ui.tutor.deleteuser.DeleteUserPresenter_Factory<co.valmera.app.ui.tutor.deleteuser.DeleteUserView> factory =
        co.valmera.app.ui.tutor.deleteuser.DeleteUserPresenter_Factory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity_MembersInjector.create(viewModelFactoryProvider, schedulerProvider,
        dataManagerProvider, uxCamTrackerProvider, factory::get).injectMembers(activity);
  }

  // ---- live area ----

  @Override
  public void inject(co.valmera.app.ui.live.GoLiveActivity activity) {
    // GoLiveActivity gets no presenter. After the base members, the shared values arrive through
    // its own setters.
    inject((BaseActivity) activity);
    activity.setSchedulerProvider(schedulerProvider.get());
    activity.setDataManager(dataManagerProvider.get());
    activity.setCompositeDisposable(compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.live.ui.room.LiveRoomFragment fragment) {
    // BaseFragment members first, through the cast, then an eagerly built RoomPresenter through
    // setPresenter.
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    fragment.setPresenter(new co.valmera.app.ui.live.ui.room.RoomPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity activity) {
    // The factory is created inline and its get bound as a method reference. One factory serves
    // every presenter request of this injection.
    new co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivityMembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        co.valmera.app.ui.common.liveClasses.LiveClassesPresenterFactory.<co.valmera.app.ui.common.liveClasses.LiveClassesView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivity activity) {
    // No presenter. The arguments are positional and include DataManager and SchedulerProvider
    // twice each, so any change must follow this constructor's parameter order.
    new co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivityMembersInjector(dataManagerProvider, viewModelFactoryProvider, dataManagerProvider,
        compositeDisposableProvider, schedulerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.zoom.ZoomWebViewActivity activity) {
    // Same setter pattern as GoLiveActivity, with the calls in a different order. Each setter
    // takes a fresh provider value.
    inject((BaseActivity) activity);
    activity.setDataManager(dataManagerProvider.get());
    activity.setCompositeDisposable(compositeDisposableProvider.get());
    activity.setSchedulerProvider(schedulerProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.common.surveymonkey.SMSurveyActivity activity) {
    // The presenter is a plain BasePresenter, built anew on each request from the injector.
    new co.valmera.app.ui.common.surveymonkey.SMSurveyActivityMembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> new co.valmera.app.ui.base.BasePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get())).injectMembers(activity);
  }

  // ---- batches area ----

  @Override
  public void inject(co.valmera.app.ui.tutor.batchTimings.BatchTimingFragment fragment) {
    // Factory created once and bound with ::get. The fragment injector takes only that and the
    // view-model factory.
    new co.valmera.app.ui.tutor.batchTimings.BatchTimingsFragmentMembersInjector(
        co.valmera.app.ui.tutor.batchTimings.BatchTimingsPresenterFactory.<co.valmera.app.ui.tutor.batchTimings.BatchTimingView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get,
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createclass.CreateClassActivity activity) {
    inject((BaseActivity) activity);
    // Presenter constructed directly after the base members, without ActivityModule.
    activity.presenter = new co.valmera.app.ui.tutor.createclass.CreateClassPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.attendance.BatchAttendanceFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // The presenter comes from BatchTimingsPresenterFactory.newInstance, the factory class
    // BatchTimingFragment uses. Here it is built eagerly, not behind a Provider.
    fragment.presenter = co.valmera.app.ui.tutor.batchTimings.BatchTimingsPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // Homework presenter constructed directly after the BaseFragment members.
    fragment.presenter = new co.valmera.app.ui.tutor.batchdetails.homework.HomeworkPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.CreateHomeworkActivity activity) {
    inject((BaseActivity) activity);
    // Only DataManager and SchedulerProvider are written after the base members. No
    // CompositeDisposable or presenter is assigned to this screen.
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragment fragment) {
    // Same factory-method-reference pattern as BatchTimingFragment, using the attendance-mark
    // presenter factory.
    new co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragmentMembersInjector(
        co.valmera.app.ui.tutor.attendance.viewmark.AttendanceMarkPresenterFactory.<co.valmera.app.ui.tutor.attendance.viewmark.AttendanceMarkView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get,
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity activity) {
    inject((BaseActivity) activity);
    // Same two fields as CreateHomeworkActivity, written after the base members.
    activity.dataManager = dataManagerProvider.get();
    activity.schedulerProvider = schedulerProvider.get();
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity activity) {
    inject((BaseActivity) activity);
    // The presenter comes from AddContactsPresenterFactory.newAddContactsPresenter, which
    // AddContactManuallyActivity also uses through a Provider.
    activity.presenter = co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddContactsPresenterFactory.newAddContactsPresenter(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.chatslist.ChatsListFragment fragment) {
    // The lambda builds a new ChatsListPresenterImpl for each injector request.
    new co.valmera.app.ui.tutor.home.chatslist.ChatsListFragmentMembersInjector(viewModelFactoryProvider,
        () -> new co.valmera.app.ui.tutor.home.chatslist.ChatsListPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment fragment) {
    // Presenter provider first, view-model factory second. The order follows this injector's
    // constructor.
    new co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment_MembersInjector(
        () -> new co.valmera.app.ui.tutor.home.timetable.list.TimeTablePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.timetable.create.CreateEventActivity activity) {
    // this::inject hands the injector a callback into this component, resolved to the inject
    // overload whose shape fits the functional type the injector expects. The presenter lambda
    // defers construction.
    new co.valmera.app.ui.tutor.home.timetable.create.CreateEventActivity_MembersInjector(this::inject,
        () -> new co.valmera.app.ui.tutor.home.timetable.create.CreateEventPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.batcheslist.BatchesListFragment fragment) {
    // BatchesListFragment and AllBatchesActivity each get their own BatchesListPresenter, built
    // eagerly.
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    fragment.presenter = new co.valmera.app.ui.tutor.home.batcheslist.BatchesListPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity activity) {
    inject((BaseActivity) activity);
    // Same presenter class as BatchesListFragment; this activity's instance is separate.
    activity.presenter = new co.valmera.app.ui.tutor.home.batcheslist.BatchesListPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.home.dashboard.DashboardFragment fragment) {
    // Same callback-plus-presenter shape as CreateEventActivity.
    new co.valmera.app.ui.tutor.home.dashboard.DashboardFragment_MembersInjector(this::inject,
        () -> new co.valmera.app.ui.tutor.home.dashboard.DashboardPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment fragment) {
    // One of the few fragment injectors that also receives the UxCamTracker provider.
    new co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment_MembersInjector(viewModelFactoryProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.overview.BatchOverviewPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        uxCamTrackerProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity activity) {
    // The BatchTabsPresenter is built fresh on each request from the injector.
    new co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsMembersInjector(dataManagerProvider, schedulerProvider,
        viewModelFactoryProvider, uxCamTrackerProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.settings.BatchSettingsActivity activity) {
    // Same shape as BatchTabsSettingsActivity, with the batch-settings presenter.
    new co.valmera.app.ui.tutor.batchdetails.settings.BatchSettingsMembersInjector(dataManagerProvider, schedulerProvider,
        viewModelFactoryProvider, uxCamTrackerProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.settings.BatchSettingsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity activity) {
    // The presenter provider comes first here, followed by the tracker, scheduler, DataManager and
    // view-model factory.
    new co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity_MembersInjector(
        () -> new co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CoownerDetailsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        uxCamTrackerProvider, schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity activity) {
    // The deferred presenter comes from the same factory method AddStudentFromContactsActivity
    // uses eagerly.
    new co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity_MembersInjector(dataManagerProvider, schedulerProvider,
        viewModelFactoryProvider,
        () -> co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddContactsPresenterFactory.newAddContactsPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment fragment) {
    // Only a view-model factory and a deferred StudentsPresenterImpl are passed.
    new co.valmera.app.ui.tutor.batchdetails.students.StudentsFragmentInjector(viewModelFactoryProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.students.StudentsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity activity) {
    // dataManagerProvider appears at the first and fifth positions; both read the same Provider.
    new co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivityMembersInjector(dataManagerProvider, schedulerProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider, dataManagerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity activity) {
    // DataManager is passed at the third and last positions around the presenter provider.
    new co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity_MembersInjector(schedulerProvider, uxCamTrackerProvider,
        dataManagerProvider, viewModelFactoryProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        dataManagerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity activity) {
    // The presenter provider is third; the view-model factory and tracker follow it.
    new co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivityMembersInjector(dataManagerProvider, schedulerProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectStudentPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment fragment) {
    // Presenter provider first, then the view-model factory.
    new co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment_MembersInjector(
        () -> new co.valmera.app.ui.tutor.batchdetails.resources.BatchResourcesPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity activity) {
    // The tracker comes before the presenter provider in this constructor.
    new co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity_MembersInjector(dataManagerProvider, schedulerProvider,
        uxCamTrackerProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourcePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment fragment) {
    // The announcement-history presenter is deferred, with only the view-model factory beside it.
    new co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment_MembersInjector(
        () -> new co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoFragment fragment) {
    // Same two-argument fragment pattern as AnnouncementHistoryFragment.
    new co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoFragment_MembersInjector(
        () -> new co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity activity) {
    // The presenter provider is third, after the DataManager and scheduler providers.
    new co.valmera.app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity_MembersInjector(dataManagerProvider, schedulerProvider,
        () -> new co.valmera.app.ui.tutor.createbatch.batchupdate.UpdateBatchPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()),
        viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createbatch.CreateBatchActivity activity) {
    // Same callback-plus-presenter shape as CreateEventActivity and DashboardFragment.
    new co.valmera.app.ui.tutor.createbatch.CreateBatchActivity_MembersInjector(this::inject,
        () -> new co.valmera.app.ui.tutor.createbatch.CreateBatchPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.attendance.AttendanceActivity activity) {
    // The factory is built once and bound with ::get as the first argument.
    new co.valmera.app.ui.tutor.attendance.AttendanceActivity_MembersInjector(
        co.valmera.app.ui.tutor.attendance.AttendancePresenter_Factory.<co.valmera.app.ui.tutor.attendance.AttendanceView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get,
        viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity activity) {
    // No presenter is passed; DataManager appears at the second and third positions.
    new co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity_MembersInjector(viewModelFactoryProvider, dataManagerProvider,
        dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity activity) {
    // This injector is run with injectActivity rather than injectMembers. The presenter factory is
    // created once and bound with ::get.
    new co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity_MembersInjector(schedulerProvider, uxCamTrackerProvider,
        viewModelFactoryProvider, dataManagerProvider,
        co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailPresenterFactory.<co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get)
        .injectActivity(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment fragment) {
    // The presenter is built only when the injector asks for it.
    new co.valmera.app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment_MembersInjector(viewModelFactoryProvider,
        () -> new co.valmera.app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdatePresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(fragment);
  }

  // ---- tests of a batch ----

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment fragment) {
    // disposable() inside the lambda means each presenter request triggers a new
    // CompositeDisposable lookup.
    co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment_MembersInjector.create(
        () -> co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsPresenter_Factory.<co.valmera.app.ui.tutor.batchdetails.tests.BatchTestsView>newBatchDetailsTestsPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.CreateTestActivity activity) {
    // The presenter provider is last, after the four shared providers.
    co.valmera.app.ui.tutor.createtest.CreateTestActivityMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.createtest.CreateTestPresenterFactory.<co.valmera.app.ui.tutor.createtest.CreateTestMvpView>newCreateTestPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment fragment) {
    // The view-model factory and a deferred presenter are the only arguments.
    co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.tutor.createtest.testtype.TestTypePresenterFactory.<co.valmera.app.ui.tutor.createtest.testtype.TestTypeMvpView>newTestTypePresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.selectchapter.SelectChapterFragment fragment) {
    // Same fragment pattern as TestTypeFragment, with the select-chapter presenter.
    co.valmera.app.ui.tutor.createtest.selectchapter.SelectChapterFragmentMembersInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.tutor.createtest.selectchapter.SelectChapterPresenterFactory.<co.valmera.app.ui.tutor.createtest.selectchapter.SelectChapterView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.selecttopic.SelectTopicFragment fragment) {
    // Same fragment pattern, with SelectTopicPresenterImpl_Factory.
    co.valmera.app.ui.tutor.createtest.selecttopic.SelectTopicFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.tutor.createtest.selecttopic.SelectTopicPresenterImpl_Factory.<co.valmera.app.ui.tutor.createtest.selecttopic.SelectTopicView>newSelectTopicPresenterImpl(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsFragment fragment) {
    // BaseFragment members first through the cast, then an eager presenter field.
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    fragment.presenter = new co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity activity) {
    // The presenter's view type is StudentListView from the assignTest package.
    co.valmera.app.ui.tutor.createtest.assignTest.AssignTestActivityMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.createtest.assignTest.AssignTestPresenterFactory.<co.valmera.app.ui.tutor.createtest.assignTest.StudentListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity activity) {
    // TestPerformancePresenterFactory.createPresenter builds the presenter only when asked.
    co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.testdetails.TestPerformancePresenterFactory.<co.valmera.app.ui.tutor.testdetails.TestPerformanceView>createPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  /**
   * Shared by TestStatsFragment and EditTestMarksFragment through this::editMarksPresenter. Each
   * request makes a new presenter.
   */
  private co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksPresenter<co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView> editMarksPresenter() {
    return co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.testdetails.stats.TestStatsFragment fragment) {
    // this::editMarksPresenter serves as the presenter Provider.
    new co.valmera.app.ui.tutor.testdetails.stats.TestStatsFragmentMembersInjector(viewModelFactoryProvider, this::editMarksPresenter).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksFragment fragment) {
    // The same helper reference used by TestStatsFragment, so the two fragments get separate
    // presenters.
    co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksFragment_MembersInjector.create(viewModelFactoryProvider, this::editMarksPresenter).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestActivity activity) {
    // PresenterFactory.newPresenter is called lazily through the lambda.
    new co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.testdetails.testupdate.PresenterFactory.<co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.customgrading.CustomGradingActivity activity) {
    inject((BaseActivity) activity);
    // Built eagerly and set through setPresenter after the base members.
    activity.setPresenter(new co.valmera.app.ui.common.customgrading.GradingSettingsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.common.leaderboard.LeaderboardFragment fragment) {
    // The leaderboard presenter is deferred behind the lambda.
    co.valmera.app.ui.common.leaderboard.LeaderboardFragmentMembersInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.leaderboard.LeaderboardPresenterFactory.<co.valmera.app.ui.common.leaderboard.LeaderboardView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  // ---- course store (videostore, recommendcourse) ----

  @Override
  public void inject(co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity activity) {
    // The injector receives the batch-course presenter provider first.
    co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivityMembersInjector.create(
        () -> co.valmera.app.ui.common.videostore.batchdetail.BatchCoursePresenterFactory.<co.valmera.app.ui.common.videostore.batchdetail.BatchCourseView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
    // After the injector, a second presenter of the online-batch-detail type is assigned to
    // overviewPresenter. The activity therefore holds two presenters.
    activity.overviewPresenter = co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailPresenterFactory.<co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.batchdetail.ContentActivity activity) {
    // The online-batch-detail presenter is the one this screen receives through its injector.
    co.valmera.app.ui.common.videostore.batchdetail.ContentActivityMembersInjector.create(() -> co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailPresenterFactory.<co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsActivity activity) {
    // The view type is OnlineBatchSettingsView from the videostore settings package.
    co.valmera.app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsActivityMembersInjector.create(() -> co.valmera.app.ui.common.videostore.batchdetail.settings.BatchSettingsPresenterFactory.<co.valmera.app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity activity) {
    // Same five-argument layout as ContentActivity, with the category-listing presenter.
    co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivityMembersInjector.create(() -> co.valmera.app.ui.common.videostore.categoryListing.CategoryListingPresenterFactory.<co.valmera.app.ui.common.videostore.categoryListing.CategoryListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider, dataManagerProvider, schedulerProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.courseListing.CourseListingActivity activity) {
    // The UxCamTracker provider is passed at the second and fifth positions; both read the same
    // Provider.
    co.valmera.app.ui.common.videostore.courseListing.CourseListingMembersInjector.create(dataManagerProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.videostore.courseListing.CourseListingPresenterFactory.<co.valmera.app.ui.common.videostore.courseListing.CourseListView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.coursedetail.CourseDetailActivity activity) {
    // Presenter provider third, as in CourseListingActivity, with four other providers around it.
    co.valmera.app.ui.common.videostore.coursedetail.CourseDetailMembersInjector.create(dataManagerProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.videostore.coursedetail.CourseDetailPresenterFactory.<co.valmera.app.ui.common.videostore.coursedetail.CourseDetailView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        schedulerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.editCourse.EditCourseActivity activity) {
    // Same argument layout as CourseDetailActivity.
    co.valmera.app.ui.common.videostore.editCourse.EditCourseMembersInjector.create(dataManagerProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.videostore.editCourse.EditCoursePresenterFactory.<co.valmera.app.ui.common.videostore.editCourse.EditCourseView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        schedulerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity activity) {
    // The presenter provider comes last, after the four shared providers.
    co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivityMembersInjector.create(dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.SubcategorySelectionPresenterFactory.<co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.SubCategoryView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity activity) {
    // Same layout as MultiItemSelectActivity, with the filters presenter.
    co.valmera.app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivityMembersInjector.create(dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.videostore.genericfilters.allfilters.AllFiltersPresenterFactory.<co.valmera.app.ui.common.videostore.genericfilters.allfilters.FiltersView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseActivity activity) {
    // The presenter provider is last; construction is deferred.
    co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseActivityMembersInjector.create(dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.videostore.recommendCourse.RecommendCoursePresenterFactory.<co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivity activity) {
    // Same layout as RecommendCourseActivity, with the receipt-selection presenter.
    co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivityMembersInjector.create(dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptPresenterFactory.<co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.videostore.teststats.StoreTestStatsActivity activity) {
    // Same layout, with the store test-stats presenter.
    co.valmera.app.ui.common.videostore.teststats.StoreTestStatsActivityMembersInjector.create(dataManagerProvider, schedulerProvider, uxCamTrackerProvider, viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.videostore.teststats.StoreTestStatsPresenterFactory.<co.valmera.app.ui.common.videostore.teststats.StoreTestStatsView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.recommendcourse.RecommendBundleCourseActivity activity) {
    // The presenter comes from the recommendcourse package, not from videostore.
    co.valmera.app.ui.common.recommendcourse.RecommendBundleCourseActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.recommendcourse.RecommendBundlePresenter_Factory.<co.valmera.app.ui.common.recommendcourse.RecommendCourseView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  // ---- chat, notifications and study material ----

  @Override
  public void inject(co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity activity) {
    // The scheduler comes first here and the view-model factory last.
    co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity_MembersInjector.create(schedulerProvider, dataManagerProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.chat.chatwindow.ChatWindowPresenter_Factory.<co.valmera.app.ui.common.chat.chatwindow.ChatWindowMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider).injectMembers(activity);
  }

  /**
   * Shared by ShowAllFiltersActivity and SelectRecipientActivity. Each call builds a new
   * presenter.
   */
  private co.valmera.app.ui.common.chatV2.selectrecipient.ChatRecipientPresenterImpl<co.valmera.app.ui.common.chatV2.selectrecipient.ChatRecipientView> chatRecipientPresenter() {
    return co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientPresenterFactory.<co.valmera.app.ui.common.chatV2.selectrecipient.ChatRecipientView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity activity) {
    inject((BaseActivity) activity);
    // Assigned eagerly from chatRecipientPresenter() after the base members.
    activity.presenter = chatRecipientPresenter();
  }

  @Override
  public void inject(co.valmera.app.ui.common.chat.contacts.ChatContactsActivity activity) {
    // The presenter provider is last, after the four shared providers.
    co.valmera.app.ui.common.chat.contacts.ChatContactsActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.chat.contacts.ChatContactsPresenter_Factory.<co.valmera.app.ui.common.chat.contacts.ChatContactsMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity activity) {
    // this::chatRecipientPresenter is the presenter Provider.
    co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivityMembersInjector.create(schedulerProvider, uxCamTrackerProvider, dataManagerProvider,
        this::chatRecipientPresenter, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity activity) {
    // Same argument order as SelectRecipientActivity, with a create-group presenter.
    co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivityMembersInjector.create(schedulerProvider, uxCamTrackerProvider, dataManagerProvider,
        () -> co.valmera.app.ui.common.chatV2.createGroup.CreateGroupPresenterFactory.<co.valmera.app.ui.common.chatV2.createGroup.CreateGroupView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly, after the base members.
    activity.presenter = new co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.common.chatV2.options.CategoryActivity activity) {
    // Same argument order as CreateGroupActivity.
    co.valmera.app.ui.common.chatV2.options.CategoryActivityMembersInjector.create(schedulerProvider, uxCamTrackerProvider, dataManagerProvider,
        () -> co.valmera.app.ui.common.chatV2.options.CategoryPresenterFactory.<co.valmera.app.ui.common.chatV2.options.CategoryView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.recieve.NotificationPanelActivity activity) {
    // A plain BasePresenter with an explicit MvpView type argument. The tracker provider is passed
    // at two positions.
    co.valmera.app.ui.common.notifications.recieve.NotificationPanelInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> new co.valmera.app.ui.base.BasePresenter<co.valmera.app.ui.base.MvpView>(dataManagerProvider.get(), schedulerProvider.get(), disposable()),
        uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.recieve.NotificationListFragment fragment) {
    // The receive presenter is deferred; only the view-model factory accompanies it.
    co.valmera.app.ui.common.notifications.recieve.NotificationReceiveInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.notifications.recieve.ReceivePresenterFactory.<co.valmera.app.ui.common.notifications.recieve.ReceiveView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly after the base members.
    activity.presenter = new co.valmera.app.ui.common.notifications.create.CreateNotificationsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsActivity activity) {
    // The presenter comes from RecipientsPresenterFactory.newPresenter on each request.
    co.valmera.app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.notifications.create.notificationRecipients.RecipientsPresenterFactory.<co.valmera.app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsActivity activity) {
    // The presenter comes from RecipientDetailsPresenterFactory.newPresenter on each request.
    co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsPresenterFactory.<co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.details.NotificationDetailActivity activity) {
    // Same layout as the other notification screens.
    co.valmera.app.ui.common.notifications.details.NotificationDetailInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.notifications.details.NotificationDetailPresenterFactory.<co.valmera.app.ui.common.notifications.details.NotificationDetailView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.notifications.landing.LandingActivity activity) {
    // Same layout, with the landing presenter.
    co.valmera.app.ui.common.notifications.landing.LandingInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.notifications.landing.LandingPresenterFactory.<co.valmera.app.ui.common.notifications.landing.LandingView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment fragment) {
    // The study-material presenter is deferred behind the lambda.
    co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment_MembersInjector.create(viewModelFactoryProvider,
        () -> co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialPresenter_Factory.<co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(fragment);
  }

  @Override
  public void inject(co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly after the base members.
    activity.presenter = new co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity activity) {
    // NewFolderPresenter_Factory.newPresenter runs only when the injector asks.
    co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderPresenter_Factory.<co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderMvpView>newPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  // ---- business area: coupons, CMS tests of a student, enquiry filter ----

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing activity) {
    // Each request builds a new CouponListingPresenterFactory and takes one presenter from it. The
    // other coupon screens follow the same pattern.
    co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListingMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListingPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListingView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails activity) {
    // Same coupon pattern, with the course-details presenter.
    co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetailsMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetailsPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetailsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType activity) {
    // A second Provider makes a new DatePickerDialogFragment on every call.
    co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountTypeMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountTypePresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(), () -> new co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory activity) {
    // Same coupon pattern, with the history presenter.
    co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistoryView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelp activity) {
    // Same coupon pattern, with the help presenter.
    co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses activity) {
    // The tracker provider comes first and the presenter provider second in this injector.
    co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCoursesMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCoursesPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCoursesView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails activity) {
    // Same order as CouponSelectedCourses.
    co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetailsMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetailsPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetailsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection activity) {
    // Same order as CouponSelectedCourses, with the student-selection presenter.
    co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelectionMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelectionPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.StudentSelectionView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShare activity) {
    // Same order, with the share presenter.
    co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShareMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponShare.CouponSharePresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShareView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails activity) {
    // Same order, with the usage-details presenter.
    co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsMembersInjector.create(uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsPresenterFactory.<co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetailsView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get(),
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails activity) {
    inject((BaseActivity) activity);
    // Constructed directly with an explicit view type, after the base members.
    activity.presenter = new co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetailsPresenterImpl<co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetailsView>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.couponManagement.createCoupon.CreateCoupon activity) {
    inject((BaseActivity) activity);
    // Same direct construction as CouponDetails, using the create-coupon presenter.
    activity.presenter = new co.valmera.app.ui.tutor.couponManagement.createCoupon.CreateCouponPresenter<co.valmera.app.ui.tutor.couponManagement.createCoupon.CreateCouponMvpView>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.student.cms.web.CMSWebviewActivity activity) {
    inject((BaseActivity) activity);
    // The presenter is built eagerly and stored by the static injectPresenter after the base
    // members.
    co.valmera.app.ui.student.cms.web.CmsWebviewActivity_MembersInjector.injectPresenter(activity, co.valmera.app.ui.student.cms.web.CmsPresenterFactory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.cms.taketest.TestTakingActivity activity) {
    // The factory is created once per injection and bound as the first argument.
    new co.valmera.app.ui.student.cms.taketest.TestTakingActivity_MembersInjector(
        co.valmera.app.ui.student.cms.taketest.TestTakingPresenter_Factory.<co.valmera.app.ui.student.cms.taketest.TestTakingView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider)::get,
        dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.student.cms.report.TestReportActivity activity) {
    inject((BaseActivity) activity);
    // The static setPresenter stores an eagerly built TestReportPresenter.
    co.valmera.app.ui.student.cms.report.TestReportActivityMembersInjector.setPresenter(activity, new co.valmera.app.ui.student.cms.report.TestReportPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.cms.solutions.SolutionsActivity activity) {
    inject((BaseActivity) activity);
    // Same static-setter pattern as TestReportActivity.
    co.valmera.app.ui.student.cms.solutions.SolutionsActivityMembersInjector.setPresenter(activity, new co.valmera.app.ui.student.cms.solutions.SolutionsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity activity) {
    inject((BaseActivity) activity);
    // The DataManager is set first, then the presenter.
    co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity_MembersInjector.setDataManager(activity, dataManagerProvider.get());
    // A new EditMarksPresenterFactory is created and asked once, so this screen gets its own
    // edit-marks presenter.
    co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity_MembersInjector.setEditMarksPresenter(activity,
        co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksPresenterFactory.<co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity activity) {
    // The enquiry-filter presenter is deferred, with the presenter provider last.
    new co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        () -> co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterPresenter_Factory.<co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterMvpView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable())).injectMembers(activity);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity activity) {
    inject((BaseActivity) activity);
    // AddEnquiryActivity and AssignLeadActivity both use
    // EnquiryCreatePresenter_Factory.newInstance, each getting a separate presenter.
    co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity_MembersInjector.setPresenter(activity, co.valmera.app.ui.tutor.enquiry.create.EnquiryCreatePresenter_Factory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity activity) {
    inject((BaseActivity) activity);
    // Same factory method as AddEnquiryActivity.
    co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity_MembersInjector.setPresenter(activity, co.valmera.app.ui.tutor.enquiry.create.EnquiryCreatePresenter_Factory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryActivity activity) {
    inject((BaseActivity) activity);
    // Built eagerly and stored by the static injectPresenter after the base members.
    co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryActivity_MembersInjector.injectPresenter(activity, co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryPresenter_Factory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // A new CreateEventPresenter fills the fragment's time-validator member after the BaseFragment
    // members.
    co.valmera.app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment_MembersInjector.injectTimeValidator(fragment, new co.valmera.app.ui.tutor.home.timetable.create.CreateEventPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment fragment) {
    // Only the DataManager is set. This overload does not run the BaseFragment injection.
    co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment_MembersInjector.setDataManager(fragment, dataManagerProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly after the base members.
    activity.presenter = new co.valmera.app.ui.tutor.smsrecharge.SmsRechargePresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity activity) {
    inject((BaseActivity) activity);
    // Constructed directly after the base members.
    activity.presenter = new co.valmera.app.ui.student.batchdetails.BatchDetailsPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  @Override
  public void inject(co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity activity) {
    inject((BaseActivity) activity);
    // The DataManager is injected first, then the presenter, each from its own provider call.
    co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity_MembersInjector.injectDataManager(activity, dataManagerProvider.get());
    // The presenter comes from the student homework package's factory method.
    co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity_MembersInjector.injectPresenter(activity, co.valmera.app.ui.student.batchdetails.homework.HomeworkDetailPresenter_Factory.newHomeworkDetailPresenter(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity activity) {
    inject((BaseActivity) activity);
    // No presenter. Three static setters follow the base members.
    co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity_MembersInjector.setDataManager(activity, dataManagerProvider.get());
    co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity_MembersInjector.setCompositeDisposable(activity, disposable());
    co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity_MembersInjector.setSchedulerProvider(activity, schedulerProvider.get());
  }

  @Override
  public void inject(co.valmera.app.ui.student.attendance.StudentAttendanceFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // BaseFragment members first, then the presenter through a static setter.
    co.valmera.app.ui.student.attendance.StudentAttendanceFragment_MembersInjector.setPresenter(fragment, co.valmera.app.ui.student.attendance.StudentAttendancePresenter_Factory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.dashboard.StudentDashboardFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // Same pattern as StudentAttendanceFragment.
    co.valmera.app.ui.student.dashboard.StudentDashboardFragment_MembersInjector.injectPresenter(fragment, co.valmera.app.ui.student.dashboard.StudentDashboardPresenter_Factory.newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.student.home.batcheslist.BatchesFragment fragment) {
    inject((co.valmera.app.ui.base.BaseFragment) fragment);
    // The BatchesPresenter is constructed directly.
    co.valmera.app.ui.student.home.batcheslist.BatchesFragment_MembersInjector.injectPresenter(fragment, new co.valmera.app.ui.student.home.batcheslist.BatchesPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), disposable()));
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity activity) {
    inject((BaseActivity) activity);
    // An eager presenter from EnquiryDetailsPresenterFactory.newInstance, set after the base
    // members.
    activity.presenter = co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsPresenterFactory.<co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsView>newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposable());
  }

  /**
   * Collects the two required parts. Each setter rejects null at once and can be called again to
   * replace the value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
      // here rather than at build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ActivityComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the unset class. A builder
      // missing either part fails at build, before any inject call.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // Each build call makes a new component from the current fields, so one Builder can produce
      // several components.
      return new ComponentBuilder(activityModule, applicationComponent);
    }
  }
}
