/*
 * Fills the injected fields of an AssignLeadActivity. The four base-activity dependencies go
 * through BaseActivity_MembersInjector, and the enquiry presenter is written straight to the
 * activity's package-private field. Each injectMembers call asks every provider for one value.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssignLeadActivity_MembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<EnquiryCreateMvpPresenter<EnquiryCreateView>> presenterProvider;

  /**
   * Only stores the five providers; no value is fetched until injection runs.
   */
  public AssignLeadActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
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

  @Override
  public void injectMembers(Object instance) {
    // Accepts only AssignLeadActivity instances; any other type fails the cast.
    injectFields((AssignLeadActivity) instance);
  }

  public void injectFields(AssignLeadActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    // The presenter is assigned last, after the shared base fields.
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(AssignLeadActivity instance,
      EnquiryCreateMvpPresenter<EnquiryCreateView> presenter) {
    // Direct assignment works because this class sits in the same package as the activity's
    // presenter field.
    instance.presenter = presenter;
  }
}
