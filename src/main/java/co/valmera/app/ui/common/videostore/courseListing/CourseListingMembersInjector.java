/*
 * Fills the injected fields of a CourseListingActivity from six providers. injectCourseListing
 * first sets the four fields the activity inherits, through BaseActivity_MembersInjector, then the
 * presenter and apiHelper fields the activity declares itself. No provider is read until an
 * activity is injected, and each injection calls get() once on every provider, so what the
 * activity receives depends on how each provider is bound.
 */
package co.valmera.app.ui.common.videostore.courseListing;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListingMembersInjector implements MembersInjector<CourseListingActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<CourseListPresenter<CourseListView>> presenterProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Despite its name this supplies a UxCamTracker, which ends up in the activity's apiHelper
     * field.
     */
    private Provider<UxCamTracker> apiHelperProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;


    /**
     * Constructor and create both take two providers of the same type, UxCamTracker, in positions
     * two and five; swapping them still compiles but puts each tracker into the other field.
     */
    public CourseListingMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<CourseListPresenter<CourseListView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
        this.presenterProvider = presenterProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Static entry point that only forwards its arguments, in the same order, to the constructor.
     */
    public static MembersInjector<CourseListingActivity> create(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<CourseListPresenter<CourseListView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new CourseListingMembersInjector(dataManagerProvider, uxCamTrackerProvider, presenterProvider, schedulerProviderProvider, apiHelperProvider, viewModelFactoryProvider);
    }
    @Override
    public void injectMembers(CourseListingActivity instance) {
        injectCourseListing(instance);
    }

    public void injectCourseListing(CourseListingActivity instance) {
        // Inherited fields are filled before the screen's own ones, so by the time presenter and
        // apiHelper are set the base fields already hold values.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // The base tracker comes from uxCamTrackerProvider while the activity's own apiHelper field
        // comes from apiHelperProvider, so the two may be different UxCamTracker instances.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectApiHelper(instance, apiHelperProvider.get());
    }

    /**
     * The static inject helpers write the activity's fields directly, so those fields must stay
     * visible to this package; they can also be called without an injector instance to set one
     * field alone.
     */
    public static void injectPresenter(CourseListingActivity instance, CourseListPresenter<CourseListView> presenter) {
        instance.presenter = presenter;
    }

    public static void injectApiHelper(CourseListingActivity instance, UxCamTracker apiHelper) {
        instance.apiHelper = apiHelper;
    }

}
