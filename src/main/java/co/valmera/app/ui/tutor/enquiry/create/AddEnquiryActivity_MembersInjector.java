/*
 * Fills the injected fields of an AddEnquiryActivity from five providers. The four shared
 * base-activity dependencies are set through BaseActivity_MembersInjector, and the enquiry
 * presenter is written directly. The providers are stored at construction, and each injectMembers
 * call asks every provider for one value. Whether instances are shared across activities therefore
 * depends on how those providers are bound.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEnquiryActivity_MembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<EnquiryCreateMvpPresenter<EnquiryCreateView>> presenterProvider;

  public AddEnquiryActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<EnquiryCreateMvpPresenter<EnquiryCreateView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that matches the constructor and takes the providers in the same order.
   */
  public static MembersInjector create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<EnquiryCreateMvpPresenter<EnquiryCreateView>> presenterProvider) {
    return new AddEnquiryActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast means that passing any object other than an AddEnquiryActivity throws
    // ClassCastException.
    injectFields((AddEnquiryActivity) instance);
  }

  public void injectFields(AddEnquiryActivity instance) {
    // The base fields are set before the presenter, so the activity's shared dependencies are
    // already in place when presenter is assigned.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(AddEnquiryActivity instance,
      EnquiryCreateMvpPresenter<EnquiryCreateView> presenter) {
    // Writes the field directly, which works because presenter is package-private in
    // AddEnquiryActivity and this class shares its package.
    instance.presenter = presenter;
  }
}
