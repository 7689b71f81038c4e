/*
 * Fills an OnlineBatchSettingsActivity's injected fields from five providers supplied when the
 * injector is made. injectMembers forwards to injectOnlineBatchSettingsActivity. That method draws
 * one value per provider and routes the data manager, scheduler provider, view-model factory and
 * tracker into the inherited fields via BaseActivity_MembersInjector. It then assigns a
 * BatchSettingsPresenter as the activity's presenter. Each provider's get() runs on every
 * injection, so instance reuse depends entirely on the providers' bindings.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineBatchSettingsActivityMembersInjector implements MembersInjector<OnlineBatchSettingsActivity> {
    /**
     * Yields the settings presenter typed to OnlineBatchSettingsView; read only during injection.
     */
    private Provider<BatchSettingsPresenter<OnlineBatchSettingsView>> presenterProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;


    /**
     * Stores the five providers as given; none is validated, so a null one throws only when
     * injection first reaches it.
     */
    public OnlineBatchSettingsActivityMembersInjector(Provider<BatchSettingsPresenter<OnlineBatchSettingsView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        this.presenterProvider = presenterProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
    }

    /**
     * Static factory that just calls the constructor and returns the result as a MembersInjector.
     */
    public static MembersInjector<OnlineBatchSettingsActivity> create(Provider<BatchSettingsPresenter<OnlineBatchSettingsView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        return new OnlineBatchSettingsActivityMembersInjector(presenterProvider, viewModelFactoryProvider, dataManagerProvider, schedulerProviderProvider, uxCamTrackerProvider);
    }
    @Override
    public void injectMembers(OnlineBatchSettingsActivity instance) {
        injectOnlineBatchSettingsActivity(instance);
    }

    public void injectOnlineBatchSettingsActivity(OnlineBatchSettingsActivity instance) {
        // Base fields are set before the presenter; each value comes from a separate get() call
        // made during this injection.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so a presenter can be assigned without an injector; the direct write requires
     * presenter to be visible from this package.
     */
    public static void setPresenter(OnlineBatchSettingsActivity instance, BatchSettingsPresenter<OnlineBatchSettingsView> presenter) {
        instance.presenter= presenter;
    }


}
