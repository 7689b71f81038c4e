package co.valmera.app.di.component;

import co.valmera.app.di.module.PlayVideoModule;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.student.payfee.PayFeeActivity;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.EditInstallmentActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.StructureInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingFragment;

import dagger.Component;

/**
 * Injects screens (built by ComponentBuilder). One inject method per screen class: a screen whose
 * class has no method of its own here would get only BaseActivity's members.
 */
@Component(dependencies = ApplicationComponent.class, modules = PlayVideoModule.class)
public interface ActivityComponent {

    void inject(BaseActivity activity);

    void inject(KSplashActivity activity);

    // ---- fee management ----

    void inject(PaymentsActivity activity);
    void inject(FeeRecordActivity activity);
    void inject(PaymentsInstallmentsActivity activity);
    void inject(StudentListActivity activity);
    void inject(RecordPaymentActivity activity);
    void inject(FeeStructureActivity activity);
    void inject(StructureInstallmentsActivity activity);
    void inject(EditInstallmentActivity activity);
    void inject(CaretakerSettingsActivity activity);
    void inject(EzCreditSchemesActivity activity);
    void inject(PaidFragment fragment);
    void inject(UnpaidFragment fragment);
    void inject(UpcomingFragment fragment);
    void inject(PaymentStudentsFragment fragment);
    void inject(PayFeeActivity activity);

    // ---- settings area ----
    void inject(SettingsActivity activity);

    void inject(co.valmera.app.ui.common.userprofile.UserProfileFragment fragment);

    void inject(co.valmera.app.ui.common.edituserprofile.EditUserProfile activity);

    void inject(co.valmera.app.ui.common.userprofile.editparent.AddEditParentActivity activity);

    void inject(co.valmera.app.ui.common.utils.CommonOnlinePayActivity activity);

    void inject(co.valmera.app.ui.common.profile.ProfileActivity activity);

    // ---- login area: screens with their own members ----
    void inject(co.valmera.app.ui.common.signupType.SignUpTypeActivity activity);

    void inject(co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity activity);

    void inject(co.valmera.app.ui.common.deeplink.DeepLinkActivity activity);

    void inject(co.valmera.app.ui.common.deeplink.NotificationLandingActivity activity);

    void inject(co.valmera.app.ui.tutor.home.HomeActivity activity);

    void inject(co.valmera.app.ui.student.home.StudentHomeActivity activity);

    void inject(co.valmera.app.ui.parent.home.ParentHomeActivity activity);
    // ---- login area ----
    void inject(co.valmera.app.ui.base.BaseFragment fragment);

    // ---- enquiries area (enquiries, sign-ups and the tutor's other tools) ----
    void inject(co.valmera.app.ui.tutor.signups.SignUpsActivity activity);

    void inject(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity);

    /** Same as inject(EditStudentParentActivity), the name that screen calls. */
    default void injectActivity(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity) {
        inject(activity);
    }

    void inject(co.valmera.app.ui.tutor.referearn.ReferEarnActivity activity);

    void inject(co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity activity);

    void inject(co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity activity);
}
