package co.valmera.app.di.component;

import co.valmera.app.di.module.PlayVideoModule;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.splash.KSplashActivity;

import dagger.Component;

/**
 * Injects screens (built by ComponentBuilder). One inject method per screen class: a screen whose
 * class has no method of its own here would get only BaseActivity's members.
 */
@Component(dependencies = ApplicationComponent.class, modules = PlayVideoModule.class)
public interface ActivityComponent {

    void inject(BaseActivity activity);

    void inject(KSplashActivity activity);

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
