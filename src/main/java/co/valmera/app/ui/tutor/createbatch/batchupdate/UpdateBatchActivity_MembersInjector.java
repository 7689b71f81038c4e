/*
 * Fills the injected fields of UpdateBatchActivity. injectMembers takes one value from each of the
 * five providers, passes four of them to BaseActivity_MembersInjector for the base activity's
 * fields, and sets presenter itself. The providers are read on every injectMembers call rather
 * than at construction, so each injection gets whatever the providers return at that moment.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateBatchActivity_MembersInjector implements MembersInjector<UpdateBatchActivity> {
  /**
   * Providers are kept as given and only read inside injectMembers.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UpdateBatchMvpPresenter<UpdateBatchMvpView>> presenterProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<UxCamTracker> uxCamTrackerProvider;

  public UpdateBatchActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UpdateBatchMvpPresenter<UpdateBatchMvpView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.uxCamTrackerProvider = uxCamTrackerProvider;
  }

  public static MembersInjector<UpdateBatchActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UpdateBatchMvpPresenter<UpdateBatchMvpView>> presenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<UxCamTracker> uxCamTrackerProvider) {
    // A plain wrapper around the constructor, taking the providers in the same order.
    return new UpdateBatchActivity_MembersInjector(dataManagerProvider, schedulerProvider, presenterProvider, viewModelFactoryProvider, uxCamTrackerProvider);
  }

  @Override
  public void injectMembers(UpdateBatchActivity instance) {
    // The base activity's dependencies are filled first, then this activity's own presenter field.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UpdateBatchActivity instance,
      UpdateBatchMvpPresenter<UpdateBatchMvpView> presenter) {
    // Writes the package-private presenter field directly, which works because this class shares
    // the activity's package.
    instance.presenter = presenter;
  }
}
