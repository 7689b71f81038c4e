/*
 * Dagger members injector for UpdateTestActivity. It holds one provider for each injected
 * dependency and, on each injection, takes a value from every provider and writes it onto the
 * activity. The four base-class fields are filled through BaseActivity_MembersInjector, and the
 * presenter through setPresenter.
 */
package co.valmera.app.ui.tutor.testdetails.testupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity dependencies first, then the presenter.
 */
public final class UpdateTestActivity_MembersInjector implements MembersInjector<UpdateTestActivity> {
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<UpdateTestMvpPresenter<UpdateTestView>> presenterProvider;

    /**
     * Providers are stored rather than resolved, so each injection asks them again; whether that
     * yields a new object depends on each provider's scope.
     */
    public UpdateTestActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<UxCamTracker> uxCamTrackerProvider, Provider<UpdateTestMvpPresenter<UpdateTestView>> presenterProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(UpdateTestActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(UpdateTestActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the package-private presenter field directly, which works because this class sits in
     * the activity's package.
     */
    public static void setPresenter(UpdateTestActivity instance, UpdateTestMvpPresenter<UpdateTestView> presenter) {
        instance.presenter = presenter;
    }
}
