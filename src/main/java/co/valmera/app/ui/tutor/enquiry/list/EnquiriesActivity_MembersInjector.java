/*
 * Fills an EnquiriesActivity's injected members from five providers, one per dependency.
 * injectMembers hands the activity to injectActivity, which takes a value from each provider and
 * writes it into the activity. The data manager, scheduler provider, view-model factory and UxCam
 * tracker go through the shared base-activity injector's static setters. The presenter goes
 * through this class's own static injectPresenter, which assigns the field directly.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected members from their providers.
 */
public final class EnquiriesActivity_MembersInjector implements MembersInjector<EnquiriesActivity> {
    /**
     * Each provider is set once by the constructor and queried once per injectActivity call, so a
     * provider that builds new objects gives each activity its own instance.
     */
    private Provider<DataManager> dataManagerProvider;

    private Provider<EnquiryListPresenter<EnquiryListView>> presenterProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    public EnquiriesActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EnquiryListPresenter<EnquiryListView>> presenterProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  /**
   * Static factory with the same effect as the constructor; the providers keep the same order in
   * both.
   */
  public static MembersInjector<EnquiriesActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<EnquiryListPresenter<EnquiryListView>> presenterProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    return new EnquiriesActivity_MembersInjector(dataManagerProvider, presenterProvider, schedulerProviderProvider, viewModelFactoryProvider, uxCamTrackerProvider);
  }

  @Override
    public void injectMembers(EnquiriesActivity instance) {
        injectActivity(instance);
    }

    /**
     * Assigns the package-visible presenter field directly and makes no null check.
     */
    public static void injectPresenter(EnquiriesActivity instance, EnquiryListPresenter<EnquiryListView> presenter) {
        instance.presenter = presenter;
    }

    /**
     * Base members are set before the presenter, each get() running at injection time; if a
     * provider throws, the members already set stay set and the rest are skipped.
     */
    public void injectActivity(EnquiriesActivity activity) {
        BaseActivity_MembersInjector.injectDataManager(activity, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(activity, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(activity, uxCamTrackerProvider.get());
        injectPresenter(activity, presenterProvider.get());
    }
}
