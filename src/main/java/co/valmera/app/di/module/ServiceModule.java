/*
 * Binds each service's presenter implementation to its interface and exposes the running service
 * both as Service and as Context, so presenters that need a Context receive the service.
 */
package co.valmera.app.di.module;

import android.app.Service;
import android.content.Context;

import co.valmera.app.cloudmessaging.handle.FcmPresenter;
import co.valmera.app.cloudmessaging.handle.FcmPresenterImpl;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdatePresenter;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdatePresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * The module of the service component: the service and the presenter each service works with,
 * bound to its interface.
 */
@Module
public class ServiceModule {

    private final Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    Service provideService() {
        return service;
    }

    /**
     * The service, not the application, is the Context here; DaggerServiceComponent passes it to
     * the subscriber-update presenter factory.
     */
    @Provides
    public Context provideContext() {
        return service;
    }

    @Provides
    public FcmPresenter provideFcmPresenter(FcmPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    public UtmUpdatePresenter provideUtmUpdatePresenter(UtmUpdatePresenterImpl presenter) {
        return presenter;
    }

    /**
     * Used by DaggerServiceComponent when injecting SubscriberUpdateService, with the
     * implementation taken from its factory.
     */
    @Provides
    public co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdatePresenter provideSubscriberUpdatePresenter(
            co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdatePresenterImpl presenter) {
        return presenter;
    }
}
