/*
 * Binds each screen's presenter interface to its implementation so a screen asks only for the
 * interface. Every provides method takes the concrete presenter, which the component builds, as
 * its parameter and returns it unchanged under the interface type. The activity given to the
 * constructor is handed out both as Activity and as Context. No method here carries a scope
 * annotation.
 */
package co.valmera.app.di.module;

import android.app.Activity;
import android.content.Context;

import co.valmera.app.ui.common.settings.SettingsPresenter;
import co.valmera.app.ui.common.settings.SettingsPresenterImpl;
import co.valmera.app.ui.common.settings.SettingsView;
import co.valmera.app.ui.common.splash.SplashMvpPresenter;
import co.valmera.app.ui.common.splash.SplashMvpView;
import co.valmera.app.ui.common.splash.SplashPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordPresenterContract;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordView;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.InstalmentsMvpView;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.InstalmentsPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListPresenter;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListView;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidPresenter;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidPresenterImpl;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidView;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentMvpView;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentPresenter;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerPresenter;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerPresenterImpl;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerView;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureMvpView;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructurePresenter;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidMvpPresenter;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidMvpView;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidPresenter;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingPresenter;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingPresenterImpl;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingView;

import dagger.Module;
import dagger.Provides;

/**
 * The screen-level module of the ActivityComponent: the activity itself and the presenter of each
 * screen, bound to its Mvp interface. A screen's presenter is registered here with one
 * provides method, and made in ComponentBuilder from the screen's *Factory.
 */
@Module
public class ActivityModule {

    /**
     * Fixed at construction; every Activity and Context request served by this module returns this
     * same object.
     */
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    // ---- videos area ----

    @Provides
    public co.valmera.app.ui.common.jwplayer.JWPlayerPresenter<co.valmera.app.ui.common.jwplayer.JWPlayerMvpView> provideJWPlayerPresenter(
            co.valmera.app.ui.common.jwplayer.JWPlayerPresenterImpl<co.valmera.app.ui.common.jwplayer.JWPlayerMvpView> presenter) {
        // Both presenter and view are generic, and the binding exists only for the JWPlayerMvpView
        // parameterization, so a request typed on another view finds nothing here.
        return presenter;
    }

    /**
     * Offline downloads follow the same pattern: DownloadPresenterImpl typed on
     * OfflineDownloadView is returned as DownloadPresenter for that view.
     */
    @Provides
    public co.valmera.app.ui.common.offline.download.DownloadPresenter<co.valmera.app.ui.common.offline.download.OfflineDownloadView> provideDownloadPresenter(
            co.valmera.app.ui.common.offline.download.DownloadPresenterImpl<co.valmera.app.ui.common.offline.download.OfflineDownloadView> presenter) {
        return presenter;
    }

    /**
     * The online player interface is bound to OnlineExoPlayerPresenterImpl, so changing the
     * player's implementation means changing only this parameter type.
     */
    @Provides
    public co.valmera.app.ui.common.offline.player.OnlinePlayerPresenter<co.valmera.app.ui.common.offline.player.OnlinePlayerView> provideOnlinePlayerPresenter(
            co.valmera.app.ui.common.offline.player.OnlineExoPlayerPresenterImpl<co.valmera.app.ui.common.offline.player.OnlinePlayerView> presenter) {
        return presenter;
    }

    /**
     * Context here is the activity, not the application as in ApplicationModule, so whatever
     * receives it holds a reference to this activity.
     */
    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    public SplashMvpPresenter<SplashMvpView> provideSplashPresenter(SplashPresenter<SplashMvpView> presenter) {
        return presenter;
    }

    // ---- fee management ----

    @Provides
    public FeeRecordPresenterContract<FeeRecordView> provideFeeRecordPresenter(FeeRecordPresenter<FeeRecordView> presenter) {
        // Fee-management bindings follow the same rule, but some interfaces end in Contract or
        // lack Mvp, so a view must ask for the exact interface type written here, not one guessed
        // from the screen's name.
        return presenter;
    }

    @Provides
    public PaymentsInstallmentsPresenter<InstalmentsMvpView> providePaymentsInstallmentsPresenter(InstalmentsPresenter<InstalmentsMvpView> presenter) {
        // The interface is PaymentsInstallmentsPresenter and the class is InstalmentsPresenter;
        // the two spell the word differently, so use both names exactly as written.
        return presenter;
    }

    @Provides
    public StudentListMvpPresenter<StudentListView> provideStudentListPresenter(StudentListPresenter<StudentListView> presenter) {
        return presenter;
    }

    @Provides
    public RecordPaymentMvpPresenter<RecordPaymentMvpView> provideRecordPaymentPresenter(RecordPaymentPresenter<RecordPaymentMvpView> presenter) {
        return presenter;
    }

    @Provides
    public FeeStructureMvpPresenter<FeeStructureMvpView> provideFeeStructurePresenter(FeeStructurePresenter<FeeStructureMvpView> presenter) {
        return presenter;
    }

    @Provides
    public CaretakerPresenter<CaretakerView> provideCaretakerPresenter(CaretakerPresenterImpl<CaretakerView> presenter) {
        return presenter;
    }

    @Provides
    public PaidPresenter<PaidView> providePaidPresenter(PaidPresenterImpl<PaidView> presenter) {
        return presenter;
    }

    @Provides
    public UnpaidMvpPresenter<UnpaidMvpView> provideUnpaidPresenter(UnpaidPresenter<UnpaidMvpView> presenter) {
        return presenter;
    }

    @Provides
    public UpcomingPresenter<UpcomingView> provideUpcomingPresenter(UpcomingPresenterImpl<UpcomingView> presenter) {
        return presenter;
    }

    // ---- settings area ----

    @Provides
    public SettingsPresenter<SettingsView> provideSettingsPresenter(SettingsPresenterImpl<SettingsView> presenter) {
        // Settings-area bindings: each exposes an Impl class or a plain presenter class as its
        // interface, typed on the screen's view interface.
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.common.signup.SignupPresenter<co.valmera.app.ui.common.signup.SignupView> provideSignupPresenter(
            co.valmera.app.ui.common.signup.SignupPresenterImpl<co.valmera.app.ui.common.signup.SignupView> presenter) {
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.common.userprofile.ProfileMvpPresenter<co.valmera.app.ui.common.userprofile.ProfileMvpView> provideUserProfilePresenter(
            co.valmera.app.ui.common.userprofile.ProfilePresenter<co.valmera.app.ui.common.userprofile.ProfileMvpView> presenter) {
        // This ProfileMvpPresenter lives in the userprofile package; another interface with the
        // same simple name in the profile package is bound below, and the fully qualified names
        // keep the two bindings apart.
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.common.edituserprofile.EditUserProfilePresenter<co.valmera.app.ui.common.edituserprofile.EditUserProfileView> provideEditUserProfilePresenter(
            co.valmera.app.ui.common.edituserprofile.EditUserProfilePresenterImpl<co.valmera.app.ui.common.edituserprofile.EditUserProfileView> presenter) {
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.common.userprofile.editparent.EditParentPresenter<co.valmera.app.ui.common.userprofile.editparent.EditParentView> provideEditParentPresenter(
            co.valmera.app.ui.common.userprofile.editparent.EditParentPresenterImpl<co.valmera.app.ui.common.userprofile.editparent.EditParentView> presenter) {
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.common.profile.ProfileMvpPresenter<co.valmera.app.ui.common.profile.ProfileMvpView> provideProfilePresenter(
            co.valmera.app.ui.common.profile.ProfilePresenter<co.valmera.app.ui.common.profile.ProfileMvpView> presenter) {
        // The profile-package ProfileMvpPresenter, a type distinct from the userprofile one above
        // despite the shared simple names.
        return presenter;
    }

    // ---- login area ----

    @Provides
    public co.valmera.app.ui.common.signupType.SignUpTypeMvpPresenter<co.valmera.app.ui.common.signupType.SignUpTypeMvpView> provideSignUpTypePresenter(
            co.valmera.app.ui.common.signupType.SignUpTypePresenter<co.valmera.app.ui.common.signupType.SignUpTypeMvpView> presenter) {
        // The sign-up type screen's presenter, typed on SignUpTypeMvpView like the other bindings.
        return presenter;
    }

    @Provides
    public co.valmera.app.ui.tutor.home.HomeMvpPresenter<co.valmera.app.ui.tutor.home.HomeMvpView> provideHomePresenter(
            co.valmera.app.ui.tutor.home.HomePresenter<co.valmera.app.ui.tutor.home.HomeMvpView> presenter) {
        // The tutor home presenter is bound here among the login-area entries; a screen asks for
        // HomeMvpPresenter of HomeMvpView.
        return presenter;
    }
}
