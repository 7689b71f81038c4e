/*
 * Fills a CreateTestActivity's injected fields from five Dagger providers. The constructor or
 * create only stores the providers. Each inject call then pulls one value from every provider at
 * that moment. The four base-activity fields are written through BaseActivity_MembersInjector, and
 * the presenter field is written directly.
 */
package co.valmera.app.ui.tutor.createtest;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTestActivityMembersInjector implements MembersInjector {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> analyticsHelperProvider;

  private Provider<CreateTestMvpPresenter<CreateTestMvpView>> presenterProvider;

  /**
   * Providers are stored, not called, so nothing is resolved until inject runs.
   */
  public CreateTestActivityMembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<CreateTestMvpPresenter<CreateTestMvpView>> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static CreateTestActivityMembersInjector create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> analyticsHelperProvider,
      Provider<CreateTestMvpPresenter<CreateTestMvpView>> presenterProvider) {
    return new CreateTestActivityMembersInjector(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, analyticsHelperProvider, presenterProvider);
  }


  /**
   * This is the untyped entry point from the MembersInjector interface; any object that is not a
   * CreateTestActivity fails the cast with ClassCastException.
   */
  @Override
  public void injectMembers(final Object instance) {
    inject((CreateTestActivity) instance);
  }

  /**
   * The base-class fields are set before the presenter. Each provider's get() is called once per
   * injection, so a provider that yields new objects gives each activity its own.
   */
  public void inject(CreateTestActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * This is static so the presenter can be set on an activity without an injector instance; it
   * writes the field directly, so presenter must be visible within this package.
   */
  public static void setPresenter(CreateTestActivity instance, CreateTestMvpPresenter<CreateTestMvpView> presenter) {
    instance.presenter = presenter;
  }
}
