/*
 * Declares the Dagger component for background services. It takes shared bindings from
 * ApplicationComponent's provision methods and its own from ServiceModule, and each service calls
 * the inject overload for its own class.
 */
package co.valmera.app.di.component;

import co.valmera.app.cloudmessaging.handle.FcmMessagingService;
import co.valmera.app.di.module.ServiceModule;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateService;

import dagger.Component;

/**
 * Injects the app's services (built by DaggerServiceComponent). One inject method per service
 * class.
 */
@Component(dependencies = ApplicationComponent.class, modules = ServiceModule.class)
public interface AppComponent {

    /**
     * A static interface method, so callers can start building through AppComponent. It returns
     * the builder that DaggerServiceComponent.builder() creates.
     */
    static DaggerServiceComponent.Builder builder() {
        return DaggerServiceComponent.builder();
    }

    void inject(FcmMessagingService service);

    void inject(UtmUpdateService service);

    void inject(co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService service);

    void inject(co.valmera.app.ui.common.chat.SendChatMessageService service);

    // ---- batches area ----
    void inject(co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNewNoticeService service);

    void inject(co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService service);
}
