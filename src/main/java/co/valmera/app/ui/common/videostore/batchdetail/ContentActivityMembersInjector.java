/*
 * Fills a ContentActivity's injected fields from five providers held since construction.
 * injectMembers runs injectContentActivity, which takes one value from each provider. It hands the
 * data manager, scheduler provider, view-model factory and tracker to BaseActivity_MembersInjector
 * for the inherited fields, then stores the presenter in the activity's presenter field. Each
 * injection calls get() on every provider again, so whether activities share instances depends on
 * how those providers are bound.
 */
package co.valmera.app.ui.common.videostore.batchdetail;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity's members and the presenter, from the providers given to create().
 */
public final class ContentActivityMembersInjector implements MembersInjector<ContentActivity> {
    /**
     * Supplies a presenter typed to OnlineBatchDetailView and is read only during injection.
     */
    private Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;


    /**
     * Stores the providers unchecked, so a null provider surfaces as a NullPointerException only
     * on the first injection.
     */
    public ContentActivityMembersInjector(Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider,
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
     * Static factory that only wraps the constructor; the injector it returns keeps the same five
     * providers.
     */
    public static MembersInjector<ContentActivity> create(Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        return new ContentActivityMembersInjector(presenterProvider, viewModelFactoryProvider, dataManagerProvider, schedulerProviderProvider, uxCamTrackerProvider);
    }
    @Override
    public void injectMembers(ContentActivity instance) {
        injectContentActivity(instance);
    }

    public void injectContentActivity(ContentActivity instance) {
        // The four inherited fields are filled before the presenter, each from a fresh get() call
        // on its provider.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so the presenter can be set without an injector instance; it writes the field
     * directly, so presenter must be visible from this package.
     */
    public static void setPresenter(ContentActivity instance, OnlineBatchDetailPresenter<OnlineBatchDetailView> presenter) {
        instance.presenter= presenter;
    }


}
