package co.valmera.app.ui.common.videostore.coursedetail;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a CourseDetailActivity's injected fields: the four base-activity dependencies, then its
 * presenter.
 */
public final class CourseDetailMembersInjector implements MembersInjector<CourseDetailActivity> {

    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> apiHelperProvider;

    private Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider;

    private Provider<SchedulerProvider> utilsProvider;

    private Provider<ViewModelFactory> baseDependencyProvider;



    public CourseDetailMembersInjector(Provider<DataManager> dataManagerProvider,

            Provider<UxCamTracker> apiHelperProvider,

            Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider,

            Provider<SchedulerProvider> utilsProvider,

            Provider<ViewModelFactory> baseDependencyProvider) {

        this.dataManagerProvider = dataManagerProvider;

        this.apiHelperProvider = apiHelperProvider;

        this.presenterProvider = presenterProvider;

        this.utilsProvider = utilsProvider;

        this.baseDependencyProvider = baseDependencyProvider;

    }


    public static MembersInjector<CourseDetailActivity> create(Provider<DataManager> dataManagerProvider,

            Provider<UxCamTracker> apiHelperProvider,

            Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider,

            Provider<SchedulerProvider> utilsProvider,

            Provider<ViewModelFactory> baseDependencyProvider) {

        return new CourseDetailMembersInjector(dataManagerProvider, apiHelperProvider, presenterProvider, utilsProvider, baseDependencyProvider);

    }
    @Override
    public void injectMembers(CourseDetailActivity instance) {
        // All injection runs through injectCourseDetail, so added fields belong there.
        injectCourseDetail(instance);
    }

    public void injectCourseDetail(CourseDetailActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, utilsProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, baseDependencyProvider.get());
        // The base activity's tracker is taken from apiHelperProvider; this screen declares no
        // tracker field of its own.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, apiHelperProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so it can be called with a presenter obtained elsewhere; it overwrites any existing
     * value.
     */
    public static void injectPresenter(CourseDetailActivity instance, CourseDetailPresenter<CourseDetailView> presenter) {
        instance.presenter = presenter;
    }

}
