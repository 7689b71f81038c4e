package co.valmera.app.di.component;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics2.UxCamTracker;
import co.valmera.app.di.module.PlayVideoModule;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.common.splash.SplashActivityMembersInjector;
import co.valmera.app.ui.common.splash.SplashMvpPresenter;
import co.valmera.app.ui.common.splash.SplashMvpView;
import co.valmera.app.ui.common.splash.SplashPresenterFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The {@link ActivityComponent}, written in the form Dagger generates: the shared dependencies come
 * from the ApplicationComponent, the presenters from their *Factory classes through
 * PlayVideoModule, and each inject method hands them to the screen's MembersInjector.
 */
public final class ComponentBuilder implements ActivityComponent {
  private final PlayVideoModule playVideoModule;

  private final ApplicationComponent applicationComponent;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<UxCamTracker> uxCamTrackerProvider;

  private ComponentBuilder(PlayVideoModule playVideoModule, ApplicationComponent applicationComponent) {
    this.playVideoModule = playVideoModule;
    this.applicationComponent = applicationComponent;
    this.dataManagerProvider = applicationComponent::getDataManager;
    this.schedulerProvider = applicationComponent::getSchedulerProvider;
    this.compositeDisposableProvider = applicationComponent::getCompositeDisposable;
    this.viewModelFactoryProvider = applicationComponent::getViewModelFactory;
    this.uxCamTrackerProvider = applicationComponent::getUxCamTracker;
  }

  public static Builder builder() {
    return new Builder();
  }

  private Provider<SplashMvpPresenter<SplashMvpView>> splashPresenterProvider() {
    SplashPresenterFactory<SplashMvpView> factory = SplashPresenterFactory.create(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    return () -> playVideoModule.provideSplashPresenter(factory.get());
  }

  @Override
  public void inject(BaseActivity activity) {
    BaseActivity_MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider).injectMembers(activity);
  }

  @Override
  public void inject(KSplashActivity activity) {
    SplashActivityMembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, splashPresenterProvider(), dataManagerProvider).injectMembers(activity);
  }

  public static final class Builder {
    private PlayVideoModule playVideoModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(PlayVideoModule playVideoModule) {
      this.playVideoModule = Preconditions.checkNotNull(playVideoModule);
      return this;
    }

    public Builder playVideoModule(PlayVideoModule playVideoModule) {
      return activityModule(playVideoModule);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(playVideoModule, PlayVideoModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ComponentBuilder(playVideoModule, applicationComponent);
    }
  }
}
