package co.valmera.app.ui.common.videostore.editCourse;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an EditCourseActivity's injected fields: the four base-activity dependencies first, then
 * its presenter.
 */
public final class EditCourseMembersInjector implements MembersInjector<EditCourseActivity> {
    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> apiHelperProvider;

    private Provider<EditCoursePresenter<EditCourseView>> presenterProvider;

    private Provider<SchedulerProvider> utilsProvider;

    private Provider<ViewModelFactory> baseDependencyProvider;


    public EditCourseMembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<EditCoursePresenter<EditCourseView>> presenterProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<ViewModelFactory> baseDependencyProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.presenterProvider = presenterProvider;
        this.utilsProvider = utilsProvider;
        this.baseDependencyProvider = baseDependencyProvider;
    }

    public static MembersInjector<EditCourseActivity> create(Provider<DataManager> dataManagerProvider,
            Provider<UxCamTracker> apiHelperProvider,
            Provider<EditCoursePresenter<EditCourseView>> presenterProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<ViewModelFactory> baseDependencyProvider) {
        return new EditCourseMembersInjector(dataManagerProvider, apiHelperProvider, presenterProvider, utilsProvider, baseDependencyProvider);
    }
    @Override
    public void injectMembers(EditCourseActivity instance) {
        // All injection goes through injectEditCourse, so new fields should be added there.
        injectEditCourse(instance);
    }

    public void injectEditCourse(EditCourseActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseDependencyProvider.get());
        // The base tracker comes from apiHelperProvider; this screen declares no tracker field of
        // its own.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, apiHelperProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static setter that replaces any presenter already assigned to the activity.
     */
    public static void injectPresenter(EditCourseActivity instance, EditCoursePresenter<EditCourseView> presenter) {
        instance.presenter = presenter;
    }

}
