/*
 * Fills an EditEnquiryActivity's injected fields from a set of providers. The constructor or the
 * static create method stores one provider per dependency, and injectMembers later calls each
 * provider's get() once per activity. The four base activity dependencies (data manager, scheduler
 * provider, view model factory and tracker) are handed to BaseActivity_MembersInjector, and the
 * presenter is assigned last through injectPresenter. The activity calls this from onCreate,
 * before it attaches itself to the presenter.
 */
package co.valmera.app.ui.tutor.enquiry.edit;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEnquiryActivity_MembersInjector
        implements MembersInjector<EditEnquiryActivity> {
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;
    private Provider<EditEnquiryMvpPresenter<EditEnquiryMvpView>> presenterProvider;

    /**
     * Writes straight into the package-visible presenter field, so that field cannot be made
     * private.
     */
    public static void injectPresenter(EditEnquiryActivity instance,
            EditEnquiryMvpPresenter<EditEnquiryMvpView> presenter) {
        instance.presenter = presenter;
    }

    public EditEnquiryActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<EditEnquiryMvpPresenter<EditEnquiryMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditEnquiryActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<EditEnquiryMvpPresenter<EditEnquiryMvpView>> presenterProvider) {
    return new EditEnquiryActivity_MembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider, presenterProvider);
  }

  @Override
    public void injectMembers(EditEnquiryActivity instance) {
        // Base fields are filled first, then the presenter, with a fresh get() for each.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }
}
