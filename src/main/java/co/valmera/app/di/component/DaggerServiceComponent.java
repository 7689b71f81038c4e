/*
 * Injects the app's background services: each inject method builds a presenter provider and hands
 * it to that service's members injector, which sets the presenter on the service. The data
 * manager, schedulers and disposables come from the ApplicationComponent given to the Builder,
 * read through method references on every get(). ServiceModule exposes the concrete presenters as
 * their interfaces and supplies the service as Context. Nothing is kept between inject calls:
 * every call builds its factories and providers anew.
 */
package co.valmera.app.di.component;

import co.valmera.app.cloudmessaging.handle.FcmMessagingService;
import co.valmera.app.cloudmessaging.handle.FcmPresenter;
import co.valmera.app.cloudmessaging.handle.FcmPresenterImpl_Factory;
import co.valmera.app.cloudmessaging.handle.FcmServiceMembersInjector;
import co.valmera.app.data.DataManager;
import co.valmera.app.di.module.ServiceModule;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdatePresenter;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdatePresenterFactory;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateService;
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateServiceMembersInjector;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The {@link AppComponent} of the services, written in the form Dagger generates: presenters from
 * their *Factory classes through ServiceModule, handed to each service's MembersInjector.
 */
public final class DaggerServiceComponent implements AppComponent {
  private final ServiceModule serviceModule;

  /**
   * Delegates to applicationComponent.getDataManager on each get(), so services see whatever that
   * component returns; for DaggerApplicationComponent that is its one cached DataManager.
   */
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Also delegates on each get(); with ApplicationModule behind the application component, each
   * call yields a new scheduler provider, and the next field likewise a new CompositeDisposable.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private DaggerServiceComponent(ServiceModule serviceModule, ApplicationComponent applicationComponent) {
    this.serviceModule = serviceModule;
    this.dataManagerProvider = applicationComponent::getDataManager;
    this.schedulerProvider = applicationComponent::getSchedulerProvider;
    this.compositeDisposableProvider = applicationComponent::getCompositeDisposable;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new factory per call; the returned provider takes an FcmPresenterImpl from it and passes it
   * through ServiceModule to expose it as FcmPresenter.
   */
  private Provider<FcmPresenter> fcmPresenterProvider() {
    FcmPresenterImpl_Factory factory = FcmPresenterImpl_Factory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    return () -> serviceModule.provideFcmPresenter(factory.get());
  }

  private Provider<UtmUpdatePresenter> utmUpdatePresenterProvider() {
    UtmUpdatePresenterFactory factory = UtmUpdatePresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    return () -> serviceModule.provideUtmUpdatePresenter(factory.get());
  }

  @Override
  public void inject(FcmMessagingService service) {
    FcmServiceMembersInjector.create(fcmPresenterProvider()).injectMembers(service);
  }

  @Override
  public void inject(UtmUpdateService service) {
    UtmUpdateServiceMembersInjector.create(utmUpdatePresenterProvider()).injectMembers(service);
  }

  @Override
  public void inject(co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService service) {
    // Unlike the FCM and UTM factories, this one also takes a Context, supplied as the service
    // itself through ServiceModule.provideContext.
    co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdatePresenterFactory factory =
        co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdatePresenterFactory.create(
            dataManagerProvider, schedulerProvider, compositeDisposableProvider, serviceModule::provideContext);
    co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateServiceInjector.create(
        () -> serviceModule.provideSubscriberUpdatePresenter(factory.get())).injectMembers(service);
  }

  @Override
  public void inject(co.valmera.app.ui.common.chat.SendChatMessageService service) {
    // Here the presenter is constructed directly, with no ServiceModule binding in between, from
    // one value of each delegating provider.
    co.valmera.app.ui.common.chat.SendChatMessageServiceMembersInjector.create(() -> new co.valmera.app.ui.common.chat.SendChatMessagePresenter(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get())).injectMembers(service);
  }

  // ---- batches area ----

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNewNoticeService service) {
    // The batches-area services build their injectors with the constructor instead of a create
    // method, with the presenter made in the lambda the same way.
    new co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNewNoticeService_MembersInjector(
        () -> new co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNoticePresenterImpl(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(service);
  }

  @Override
  public void inject(co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService service) {
    new co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService_MembersInjector(
        () -> new co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsPresenter(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()))
        .injectMembers(service);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Another name for applicationComponent; both set the same field.
     */
    public Builder appComponent(ApplicationComponent applicationComponent) {
      return applicationComponent(applicationComponent);
    }

    /**
     * Throws IllegalStateException unless both the service module and the application component
     * were set.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerServiceComponent(serviceModule, applicationComponent);
    }
  }
}
