/*
 * Fills an OnlineBatchDetailActivity's injected fields from five providers fixed at construction.
 * injectMembers delegates to injectOnlineBatchDetailActivity. That method passes the data manager,
 * scheduler provider, view-model factory and tracker through BaseActivity_MembersInjector for the
 * inherited fields, then assigns a ResellPresenter<BatchCourseView> as the activity's presenter.
 * Every injection calls get() once on each provider, so instance sharing between activities
 * follows from the providers' bindings, not from this class.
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
 * Injects the base activity's members and the presenter, from the five providers given to create().
 */
public final class OnlineBatchDetailActivityMembersInjector implements MembersInjector<OnlineBatchDetailActivity> {
    /**
     * Yields the presenter typed to BatchCourseView; its type must match the activity's presenter
     * field for setPresenter to compile.
     */
    private Provider<ResellPresenter<BatchCourseView>> presenterProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<UxCamTracker> uxCamTrackerProvider;


    /**
     * Keeps each provider as passed, with no null check; a missing provider fails only when
     * injection calls get() on it.
     */
    public OnlineBatchDetailActivityMembersInjector(Provider<ResellPresenter<BatchCourseView>> presenterProvider,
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
     * Equivalent to calling the constructor; offered as a static entry point returning the
     * MembersInjector interface.
     */
    public static MembersInjector<OnlineBatchDetailActivity> create(Provider<ResellPresenter<BatchCourseView>> presenterProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> uxCamTrackerProvider) {
        return new OnlineBatchDetailActivityMembersInjector(presenterProvider, viewModelFactoryProvider, dataManagerProvider, schedulerProviderProvider, uxCamTrackerProvider);
    }
    @Override
    public void injectMembers(OnlineBatchDetailActivity instance) {
        injectOnlineBatchDetailActivity(instance);
    }

    public void injectOnlineBatchDetailActivity(OnlineBatchDetailActivity instance) {
        // The inherited fields go first, in the order data manager, scheduler provider, view-model
        // factory and tracker, and the presenter is set last.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Direct field write, so presenter cannot be private; being static, it also serves callers
     * that already hold a presenter instance.
     */
    public static void setPresenter(OnlineBatchDetailActivity instance, ResellPresenter<BatchCourseView> presenter) {
        instance.presenter= presenter;
    }


}
