package co.valmera.app.di.module;

import android.app.Activity;
import android.content.Context;

import co.valmera.app.ui.common.splash.SplashMvpPresenter;
import co.valmera.app.ui.common.splash.SplashMvpView;
import co.valmera.app.ui.common.splash.SplashPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The screen-level module of the ActivityComponent: the activity itself and the presenter of each
 * screen, bound to its Mvp interface. A screen's presenter is registered here with one
 * provides method, and made in ComponentBuilder from the screen's *Factory.
 */
@Module
public class PlayVideoModule {

    private final Activity activity;

    public PlayVideoModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    public SplashMvpPresenter<SplashMvpView> provideSplashPresenter(SplashPresenter<SplashMvpView> presenter) {
        return presenter;
    }
}
