/*
 * Fills the injectable fields of ReferEarnActivity from five providers given at construction. Four
 * values go into BaseActivity fields through that class's own injector, and the presenter goes
 * straight into the activity's field. create and the constructor only store the providers. Each
 * injection calls every provider's get() once, so whether two activities share an instance depends
 * on the providers.
 */
package co.valmera.app.ui.tutor.referearn;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferEarnActivity_MembersInjector implements MembersInjector {
    /**
     * One provider per injected value. None is fetched until injectMembers runs.
     */
    private Provider<MvpPresenter<MvpView>> presenterProvider;

    private Provider<DataManager> dataManagerProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    public ReferEarnActivity_MembersInjector(Provider<MvpPresenter<MvpView>> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector create(Provider<MvpPresenter<MvpView>> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ReferEarnActivity_MembersInjector(presenterProvider, dataManagerProvider, schedulerProviderProvider, uxCamTrackerProvider, viewModelFactoryProvider);
  }

  @Override
    public void injectMembers(Object instance) {
        injectFields((ReferEarnActivity) instance);
    }

    public void injectFields(ReferEarnActivity instance) {
        // The dataManager, scheduler, view-model factory and UxCam fields belong to BaseActivity.
        // The presenter is the only field this class itself fills.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the package-private field directly, which works only because this class shares the
     * activity's package.
     */
    public static void injectPresenter(ReferEarnActivity instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }
}
