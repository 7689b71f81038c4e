/*
 * Supplies the activity's dependencies from one Provider per dependency. injectActivity fetches
 * each one with get() and assigns it: first the four base-activity fields through
 * BaseActivity_MembersInjector, then the presenter field. Each provider is called once per
 * injection, so the providers decide whether instances are shared. create is a static factory that
 * simply calls the constructor.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CownerDetailsActivity_MembersInjector implements MembersInjector {
  private Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  public CownerDetailsActivity_MembersInjector(Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CownerDetailsActivity> create(Provider<CownerDetailsPresenter<CoownerDetailsMvpView>> presenterProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CownerDetailsActivity_MembersInjector(presenterProvider, uxCamTrackerProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // This untyped entry point casts its argument, so passing any other type throws
    // ClassCastException.
    injectActivity((CownerDetailsActivity) instance);
  }

  public void injectActivity(CownerDetailsActivity instance) {
	    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
	    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
	    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
	    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    // The presenter is set last. The activity reads it only after inject returns in
    // setUpPresenter.
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(CownerDetailsActivity instance,
      CownerDetailsPresenter<CoownerDetailsMvpView> presenter) {
    // Writes the field directly, which is why the activity's presenter field cannot be private.
    instance.presenter = presenter;
  }
}
