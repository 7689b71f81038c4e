/*
 * Dagger members injector for YoutubeAnalyticsService. injectMembers goes through injectService,
 * which takes one presenter from the provider per call and writes it into the service's
 * package-visible presenter field.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoutubeAnalyticsService_MembersInjector implements MembersInjector<YoutubeAnalyticsService> {
    private Provider<YoutubeAnalyticsMvpPresenter> presenterProvider;

    public YoutubeAnalyticsService_MembersInjector(Provider<YoutubeAnalyticsMvpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(YoutubeAnalyticsService service) {
        this.injectService(service);
    }

    public void injectService(YoutubeAnalyticsService service) {
        injectPresenter(service, presenterProvider.get());
    }

    /**
     * Static entry point so a component can set the field without holding an injector instance.
     */
    public static void injectPresenter(YoutubeAnalyticsService service, YoutubeAnalyticsMvpPresenter presenter) {
        service.presenter = presenter;
    }
}
