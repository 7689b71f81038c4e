/*
 * Fills a sign-ups activity's injected members from five providers. The static create factory and
 * the constructor only store the providers. injectMembers passes the activity to
 * injectSignUpsActivity, which takes one value from each provider. It hands the four shared
 * members to the base activity injector and then sets the screen's own presenter.
 */
package co.valmera.app.ui.tutor.signups;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpsActivity_MembersInjector implements MembersInjector<SignUpsActivity> {
    /**
     * Providers are stored rather than values, so each injection asks every provider again;
     * whether that returns the same instance depends on how the provider is scoped.
     */
    private Provider<DataManager> dataManager;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<SignUpsMvpPresenter<SignUpsView>> presenter;
    private Provider<ViewModelFactory> viewModelFactory;
    private Provider<UxCamTracker> uxCamTracker;

    public SignUpsActivity_MembersInjector(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SignUpsMvpPresenter<SignUpsView>> presenter,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker) {
    this.dataManager = dataManager;
    this.schedulerProvider = schedulerProvider;
    this.presenter = presenter;
    this.viewModelFactory = viewModelFactory;
    this.uxCamTracker = uxCamTracker;
  }

  public static MembersInjector<SignUpsActivity> create(Provider<DataManager> dataManager,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SignUpsMvpPresenter<SignUpsView>> presenter,
      Provider<ViewModelFactory> viewModelFactory,
      Provider<UxCamTracker> uxCamTracker) {
    return new SignUpsActivity_MembersInjector(dataManager, schedulerProvider, presenter, viewModelFactory, uxCamTracker);
  }

  @Override
    public void injectMembers(SignUpsActivity object) {
        injectSignUpsActivity(object);
    }

    public void injectSignUpsActivity(SignUpsActivity object) {
        BaseActivity_MembersInjector.injectDataManager(object, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(object, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(object, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(object, uxCamTracker.get());

        // The presenter is set last, after the base members, through the static setter below.
        SignUpsActivity_MembersInjector.setPresenter(object, presenter.get());
    }

    /**
     * Assigns the field directly, so the activity's presenter field must stay visible within this
     * package; being static, it can be called without an injector instance.
     */
    public static void setPresenter(SignUpsActivity instance, SignUpsMvpPresenter<SignUpsView> presenter) {
        instance.presenter = presenter;
    }
}
