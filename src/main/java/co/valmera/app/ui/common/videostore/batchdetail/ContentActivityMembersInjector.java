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
    private Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider;
    private Provider<ViewModelFactory> baseProvider;
    private Provider<DataManager> dataManagerProvider;
    private Provider<SchedulerProvider> appUtilsProvider;
    private Provider<UxCamTracker> preferenceHelperProvider;


    public ContentActivityMembersInjector(Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider,
            Provider<ViewModelFactory> baseProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<UxCamTracker> preferenceHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.baseProvider = baseProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.appUtilsProvider = appUtilsProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
    }

    public static MembersInjector<ContentActivity> create(Provider<OnlineBatchDetailPresenter<OnlineBatchDetailView>> presenterProvider,
            Provider<ViewModelFactory> baseProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> appUtilsProvider,
            Provider<UxCamTracker> preferenceHelperProvider) {
        return new ContentActivityMembersInjector(presenterProvider, baseProvider, dataManagerProvider, appUtilsProvider, preferenceHelperProvider);
    }
    @Override
    public void injectMembers(ContentActivity instance) {
        injectContentActivity(instance);
    }

    /**
     * The base activity fields are set first and the presenter last, so the presenter arrives once
     * the base dependencies are in place.
     */
    public void injectContentActivity(ContentActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, preferenceHelperProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so the presenter field must not be private.
     */
    public static void setPresenter(ContentActivity instance, OnlineBatchDetailPresenter<OnlineBatchDetailView> presenter) {
        instance.presenter= presenter;
    }


}
