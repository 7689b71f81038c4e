/*
 * Fills a ParentHomeActivity's injected fields. The four base-class values go through
 * BaseActivity_MembersInjector setters, then the activity's presenter through setPresenter.
 * injectMembers only delegates to injectParentHomeActivity, and each injection calls get() once on
 * each of the five providers.
 */
package co.valmera.app.ui.parent.home;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentHomeActivityMembersInjector implements MembersInjector<ParentHomeActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  /**
   * Source of the HomeMvpPresenter that ParentHomeActivity attaches to itself right after
   * injection in bindViewsAndInject.
   */
  private Provider<HomeMvpPresenter<HomeMvpView>> presenterProvider;

  public ParentHomeActivityMembersInjector(Provider<DataManager> dataManagerProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<UxCamTracker> uxCamTrackerProvider, Provider<HomeMvpPresenter<HomeMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ParentHomeActivity instance) {
    injectParentHomeActivity(instance);
  }

  /**
   * Must finish before ParentHomeActivity calls presenter.onAttach, since the presenter field
   * stays unset until setPresenter runs here.
   */
  public void injectParentHomeActivity(ParentHomeActivity instance) {
    BaseActivity_MembersInjector.setDataManager(instance, this.dataManagerProvider.get());
    BaseActivity_MembersInjector.setSchedulerProvider(instance, this.schedulerProviderProvider.get());
    BaseActivity_MembersInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.setUxCamTracker(instance, this.uxCamTrackerProvider.get());
    setPresenter(instance, this.presenterProvider.get());
  }

  /**
   * The presenter field has package access, so this direct write works only from the activity's
   * own package.
   */
  public static void setPresenter(ParentHomeActivity instance,
      HomeMvpPresenter<HomeMvpView> presenter) {
    instance.presenter = presenter;
  }
}
