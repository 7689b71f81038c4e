package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in the BaseActivity dependencies first and the presenter last, each from its own provider.
 */
public final class CaretakerSettingsActivity_MembersInjector
  implements MembersInjector
{
  /**
   * Despite their names, each provider feeds the dependency named in its type parameter, as
   * injectActivity shows.
   */
  private Provider<UxCamTracker> appPreferencesProvider;
  private Provider<ViewModelFactory> dependencyProvider;
  private Provider<CaretakerPresenter<CaretakerView>> presenterProvider;
  private Provider<DataManager> providerProvider;
  private Provider<SchedulerProvider> schedulerProvider;

  public CaretakerSettingsActivity_MembersInjector(
      Provider<UxCamTracker> appPreferencesProvider,
      Provider<ViewModelFactory> dependencyProvider,
      Provider<CaretakerPresenter<CaretakerView>> presenterProvider,
      Provider<DataManager> providerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.dependencyProvider = dependencyProvider;
    this.presenterProvider = presenterProvider;
    this.providerProvider = providerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static CaretakerSettingsActivity_MembersInjector create(
      Provider<UxCamTracker> appPreferencesProvider,
      Provider<ViewModelFactory> dependencyProvider,
      Provider<CaretakerPresenter<CaretakerView>> presenterProvider,
      Provider<DataManager> providerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new CaretakerSettingsActivity_MembersInjector(appPreferencesProvider, dependencyProvider, presenterProvider, providerProvider, schedulerProvider);
  }
  
  @Override
  public void injectMembers(Object paramObject)
  {
    injectActivity((CaretakerSettingsActivity) paramObject);
  }
  
  /**
   * The presenter field is package-private, which lets this class assign it directly.
   */
  public static void injectPresenter(CaretakerSettingsActivity paramCaretakerSettingsActivity, CaretakerPresenter<CaretakerView> paramCaretakerPresenter)
  {
    paramCaretakerSettingsActivity.presenter = paramCaretakerPresenter;
  }
  
  public void injectActivity(CaretakerSettingsActivity paramCaretakerSettingsActivity)
  {
    BaseActivity_MembersInjector.injectDataManager(paramCaretakerSettingsActivity, providerProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(paramCaretakerSettingsActivity, schedulerProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(paramCaretakerSettingsActivity, dependencyProvider.get());
    BaseActivity_MembersInjector.injectAdpTracker(paramCaretakerSettingsActivity, appPreferencesProvider.get());
    injectPresenter(paramCaretakerSettingsActivity, presenterProvider.get());
  }
}
