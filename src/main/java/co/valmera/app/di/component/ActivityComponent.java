package co.valmera.app.di.component;

import co.valmera.app.di.module.PlayVideoModule;
import co.valmera.app.ui.base.BaseActivity;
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
}
