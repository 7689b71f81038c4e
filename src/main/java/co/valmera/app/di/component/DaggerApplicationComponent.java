/*
 * Builds the app-wide object graph by hand and hands it out through the ApplicationComponent
 * getters. The Builder supplies an ApplicationModule, and the constructor then runs initialize,
 * which wraps the DataManager and UxCamTracker in caching providers and sets up the
 * ViewModelFactory provider. Every view-model provider in viewModelProviders pulls its
 * dependencies back through the public getters. So each view model shares the one DataManager but
 * gets its own scheduler provider, CompositeDisposable and BaseViewModel.
 */
package co.valmera.app.di.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import co.valmera.app.data.AppDataManager;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.di.module.ApplicationModule;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.common.loginV2.LoginLandingActivityViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app-wide graph, written in the form Dagger generates for {@link ApplicationComponent}.
 * DataManager and UxCamTracker are singletons; everything else is made anew on each request.
 * <p>
 * View models are registered in {@link #viewModelProviders()}: one entry per class that a screen
 * asks the ViewModelFactory for.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Source of the application, context, schedulers and disposables; it is read again on each
   * request, and nothing it returns is cached here.
   */
  private final ApplicationModule applicationModule;

  /**
   * Set once in initialize and wrapped by DoubleCheck, so the first get() builds the
   * AppDataManager and every later call returns that same instance.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    // Lazy: the AppDataManager is made with the application context only on the first
    // getDataManager call, and it goes through provideDataManager so the binding stays defined in
    // the module.
    this.dataManagerProvider = DoubleCheck.provider((Provider<DataManager>) () -> applicationModule.provideDataManager(new AppDataManager(context())));
    this.uxCamTrackerProvider = DoubleCheck.provider((Provider<UxCamTracker>) UxCamTracker::new);
    // Not cached: each getViewModelFactory call makes a new ViewModelFactory over a freshly built
    // map, and the view models are made only when an entry's provider is called.
    this.viewModelFactoryProvider = () -> new ViewModelFactory(viewModelProviders());
  }

  /**
   * Keys are the classes screens ask the factory for, and each value builds a new view model on
   * every get(). Adding a view model means one more put with its constructor or its
   * *_Factory.newInstance call; a class without an entry cannot be built through this map.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(1)
        .put(LoginLandingActivityViewModel.class, () -> new LoginLandingActivityViewModel(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        // login area
        .put(co.valmera.app.ui.common.loginV2.LoginBottomSheetViewModel.class, () -> {
          // Kept in a local so the bottom sheet's view model and the VerifyUserViewModel it
          // receives share one BaseViewModel, and with it one CompositeDisposable and scheduler
          // provider.
          BaseViewModel base = getBaseViewModel();
          return co.valmera.app.ui.common.loginV2.LoginBottomSheetViewModel_Factory.newInstance(getCompositeDisposable(), getSchedulerProvider(), base, application(), getDataManager(),
              new co.valmera.app.ui.base.VerifyUserViewModel(base, application(), getDataManager()));
        })
        .put(co.valmera.app.ui.common.loginV2.LoginV2ViewModel.class, () -> co.valmera.app.ui.common.loginV2.LoginV2ViewModel_Factory.newInstance(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        .put(co.valmera.app.ui.common.signup.SignUpViewModel.class, () -> new co.valmera.app.ui.common.signup.SignUpViewModel(getBaseViewModel(), getDataManager(), getSchedulerProvider(), getCompositeDisposable()))
        // live area
        .put(co.valmera.app.ui.common.liveClasses.CourseListViewModel.class, () -> co.valmera.app.ui.common.liveClasses.CourseListViewModel_Factory.newInstance(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        // course store
        .put(co.valmera.app.ui.common.videostore.viewmodel.StoreFacultiesViewModel.class, () -> new co.valmera.app.ui.common.videostore.viewmodel.StoreFacultiesViewModel(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        // business area: marketing posters
        .put(co.valmera.app.ui.tutor.grow.PostersViewModel.class, () -> co.valmera.app.ui.tutor.grow.PostersViewModel_Factory.newInstance(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        // batches area: a batch's details
        .put(co.valmera.app.ui.tutor.batchdetails.BatchDetailsViewModel.class, () -> co.valmera.app.ui.tutor.batchdetails.BatchDetailsViewModel_Factory.newInstance(getDataManager(), getCompositeDisposable(), getSchedulerProvider(), getBaseViewModel()))
        .build();
  }

  @Override
  public Application application() {
    return applicationModule.provideApplication();
  }

  @Override
  public Context context() {
    return applicationModule.provideContext();
  }

  @Override
  public DataManager getDataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public SchedulerProvider getSchedulerProvider() {
    return applicationModule.provideSchedulerProvider();
  }

  @Override
  public CompositeDisposable getCompositeDisposable() {
    return applicationModule.provideCompositeDisposable();
  }

  @Override
  public ViewModelFactory getViewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  @Override
  public UxCamTracker getUxCamTracker() {
    return uxCamTrackerProvider.get();
  }

  @Override
  public BaseViewModel getBaseViewModel() {
    // Not scoped: every call builds a new BaseViewModel with a new CompositeDisposable and
    // AppSchedulerProvider, plus the shared DataManager.
    return new BaseViewModel(application(), getDataManager(), getSchedulerProvider(), getCompositeDisposable());
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here with NullPointerException instead of later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule was never set, so the graph is never
      // built without its module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
