/*
 * Fills the injectable fields of a CaretakerSettingsActivity. The four base-activity dependencies
 * go in through BaseActivity_MembersInjector, then the presenter, each taken from its provider on
 * every injection. create and the constructor only store the providers; nothing is resolved until
 * injectMembers or injectActivity runs.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaretakerSettingsActivity_MembersInjector
  implements MembersInjector
{
  private Provider<UxCamTracker> uxCamTrackerProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  /**
   * Typed with CaretakerView as the argument to match the activity's presenter field exactly.
   */
  private Provider<CaretakerPresenter<CaretakerView>> presenterProvider;
  private Provider<DataManager> dataManagerProvider;
  private Provider<SchedulerProvider> schedulerProvider;

  public CaretakerSettingsActivity_MembersInjector(
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CaretakerPresenter<CaretakerView>> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.uxCamTrackerProvider = uxCamTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static CaretakerSettingsActivity_MembersInjector create(
      Provider<UxCamTracker> uxCamTrackerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<CaretakerPresenter<CaretakerView>> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new CaretakerSettingsActivity_MembersInjector(uxCamTrackerProvider, viewModelFactoryProvider, presenterProvider, dataManagerProvider, schedulerProvider);
  }
  
  /**
   * The raw MembersInjector type takes an Object, so an argument that is not a
   * CaretakerSettingsActivity fails here with ClassCastException.
   */
  @Override
  public void injectMembers(Object paramObject)
  {
    injectActivity((CaretakerSettingsActivity) paramObject);
  }
  
  /**
   * Writes the activity's package-visible field directly. It needs no instance, so a presenter can
   * be set without the other providers.
   */
  public static void injectPresenter(CaretakerSettingsActivity paramCaretakerSettingsActivity, CaretakerPresenter<CaretakerView> paramCaretakerPresenter)
  {
    paramCaretakerSettingsActivity.presenter = paramCaretakerPresenter;
  }
  
  /**
   * Each get() resolves a dependency at injection time. Whether the activity shares instances with
   * other screens depends on what the providers return.
   */
  public void injectActivity(CaretakerSettingsActivity paramCaretakerSettingsActivity)
  {
    BaseActivity_MembersInjector.injectDataManager(paramCaretakerSettingsActivity, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(paramCaretakerSettingsActivity, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(paramCaretakerSettingsActivity, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectUxCamTracker(paramCaretakerSettingsActivity, uxCamTrackerProvider.get());
    injectPresenter(paramCaretakerSettingsActivity, presenterProvider.get());
  }
}
