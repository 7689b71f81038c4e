/*
 * Fills an EnquiryFilterActivity's injected fields when Dagger calls injectMembers. The four
 * dependencies shared with the base activity go through BaseActivity_MembersInjector's static
 * helpers, and the presenter is written directly into the activity's presenter field. Each
 * Provider is asked for a value once per injectMembers call, so whether the activity gets a shared
 * or a new instance depends on how that provider is scoped.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnquiryFilterActivity_MembersInjector implements MembersInjector<EnquiryFilterActivity> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  private Provider<EnquiryFilterMvpPresenter<EnquiryFilterMvpView>> presenterProvider;

  public EnquiryFilterActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<EnquiryFilterMvpPresenter<EnquiryFilterMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EnquiryFilterActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    // The presenter is injected last, after all base fields are set, so once this method returns
    // every injected field on the activity holds a value from its provider.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so it can also be called with a presenter obtained elsewhere, bypassing
   * presenterProvider. It writes the field directly, so presenter must not be private to the
   * activity. Passing null leaves the activity with no presenter.
   */
  public static void injectPresenter(
      EnquiryFilterActivity instance,
      EnquiryFilterMvpPresenter<EnquiryFilterMvpView> presenter) {
    instance.presenter = presenter;
  }
}
