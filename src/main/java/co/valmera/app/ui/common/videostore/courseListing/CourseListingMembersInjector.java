package co.valmera.app.ui.common.videostore.courseListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a CourseListingActivity, base-activity fields first and then the
 * presenter and apiHelper that this screen declares itself.
 */
public final class CourseListingMembersInjector implements MembersInjector<CourseListingActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> apiHelperProvider;

    private Provider<CourseListPresenter<CourseListView>> presenterProvider;

    private Provider<SchedulerProvider> utilsProvider;

    private Provider<UxCamTracker> helperProvider;

    private Provider<ViewModelFactory> baseDependencyProvider;


    public CourseListingMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<CourseListPresenter<CourseListView>> presenterProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<UxCamTracker> helperProvider,
            Provider<ViewModelFactory> baseDependencyProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.presenterProvider = presenterProvider;
        this.utilsProvider = utilsProvider;
        this.helperProvider = helperProvider;
        this.baseDependencyProvider = baseDependencyProvider;
    }

    public static MembersInjector<CourseListingActivity> create(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<CourseListPresenter<CourseListView>> presenterProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<UxCamTracker> helperProvider,
            Provider<ViewModelFactory> baseDependencyProvider) {
        return new CourseListingMembersInjector(dataManagerProvider, apiHelperProvider, presenterProvider, utilsProvider, helperProvider, baseDependencyProvider);
    }
    @Override
    public void injectMembers(CourseListingActivity instance) {
        // Every injection goes through injectCourseListing, so new fields only need adding there.
        injectCourseListing(instance);
    }

    public void injectCourseListing(CourseListingActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseDependencyProvider.get());
        // The base tracker comes from apiHelperProvider while the activity's own apiHelper field
        // comes from helperProvider, so the two may be different UxCamTracker instances.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, apiHelperProvider.get());
        // Each call to get() may yield a new presenter, depending on how the provider is scoped.
        injectPresenter(instance, presenterProvider.get());
        injectApiHelper(instance, helperProvider.get());
    }

    public static void injectPresenter(CourseListingActivity instance, CourseListPresenter<CourseListView> presenter) {
        instance.presenter = presenter;
    }

    public static void injectApiHelper(CourseListingActivity instance, UxCamTracker apiHelper) {
        instance.apiHelper = apiHelper;
    }

}
