package co.valmera.app.ui.tutor.referearn;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity fields and then the presenter; the provider fields are never assigned
 * here, so each get() needs them set elsewhere.
 */
public final class ReferEarnActivity_MembersInjector implements MembersInjector {
    private Provider<MvpPresenter<MvpView>> presenterProvider;

    private Provider<DataManager> appDataProvider;

    private Provider<SchedulerProvider> utilsProvider;

    /**
     * Despite its name this provider supplies the UxCamTracker.
     */
    private Provider<UxCamTracker> dataManagerProvider;

    private Provider<ViewModelFactory> baseProvider;

    public ReferEarnActivity_MembersInjector(Provider<MvpPresenter<MvpView>> presenterProvider,
      Provider<DataManager> appDataProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<UxCamTracker> dataManagerProvider,
      Provider<ViewModelFactory> baseProvider) {
    this.presenterProvider = presenterProvider;
    this.appDataProvider = appDataProvider;
    this.utilsProvider = utilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.baseProvider = baseProvider;
  }

  public static MembersInjector create(Provider<MvpPresenter<MvpView>> presenterProvider,
      Provider<DataManager> appDataProvider,
      Provider<SchedulerProvider> utilsProvider,
      Provider<UxCamTracker> dataManagerProvider,
      Provider<ViewModelFactory> baseProvider) {
    return new ReferEarnActivity_MembersInjector(presenterProvider, appDataProvider, utilsProvider, dataManagerProvider, baseProvider);
  }

  @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for any other type.
        injectFields((ReferEarnActivity) instance);
    }

    public void injectFields(ReferEarnActivity instance) {
        // Each field gets the value of the provider whose type matches the setter, not the one
        // whose name matches.
        BaseActivity_MembersInjector.injectDataManager(instance, appDataProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, dataManagerProvider.get());
        // The presenter is injected last, after all base activity fields.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(ReferEarnActivity instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }
}
