/*
 * Sets the injected fields of an EditCourseActivity from five providers. injectEditCourse fills
 * the four fields the activity inherits, through BaseActivity_MembersInjector, and then its own
 * presenter. No provider is read until an activity is injected, and each injection reads every
 * provider once.
 */
package co.valmera.app.ui.common.videostore.editCourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCourseMembersInjector implements MembersInjector<EditCourseActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<EditCoursePresenter<EditCourseView>> presenterProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;


    public EditCourseMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<EditCoursePresenter<EditCourseView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
        this.presenterProvider = presenterProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Forwards its arguments unchanged to the constructor.
     */
    public static MembersInjector<EditCourseActivity> create(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> uxCamTrackerProvider,
            Provider<EditCoursePresenter<EditCourseView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new EditCourseMembersInjector(dataManagerProvider, uxCamTrackerProvider, presenterProvider, schedulerProviderProvider, viewModelFactoryProvider);
    }
    @Override
    public void injectMembers(EditCourseActivity instance) {
        // Both entry points share injectEditCourse, so they fill the same fields in the same
        // order.
        injectEditCourse(instance);
    }

    public void injectEditCourse(EditCourseActivity instance) {
        // Inherited fields first, then the screen's presenter.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // The base tracker comes from uxCamTrackerProvider; this screen declares no tracker field of
        // its own.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Assigns the field directly, which needs presenter to be visible from this package; it can
     * also be called alone to replace just the presenter.
     */
    public static void injectPresenter(EditCourseActivity instance, EditCoursePresenter<EditCourseView> presenter) {
        instance.presenter = presenter;
    }

}
