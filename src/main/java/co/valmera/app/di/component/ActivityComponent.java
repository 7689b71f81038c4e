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

    // ---- coupons area ----
    void inject(co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory activity);

    void inject(co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelp activity);

    void inject(co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShare activity);

    void inject(co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails activity);
}
