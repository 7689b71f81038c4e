/*
 * Fills the injected fields of a CourseDetailActivity from five providers. injectCourseDetail sets
 * the four fields inherited from the base activity through BaseActivity_MembersInjector and then
 * the activity's own presenter field. No provider is read until an activity is injected, and each
 * injection calls get() once on every provider.
 */
package co.valmera.app.ui.common.videostore.coursedetail;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailMembersInjector implements MembersInjector<CourseDetailActivity> {

    private Provider<DataManager> dataManagerProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider;

    private Provider<SchedulerProvider> schedulerProviderProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;



    /**
     * Only stores the providers; nothing is resolved from them here.
     */
    public CourseDetailMembersInjector(Provider<DataManager> dataManagerProvider,

            Provider<UxCamTracker> uxCamTrackerProvider,

            Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider,

            Provider<SchedulerProvider> schedulerProviderProvider,

            Provider<ViewModelFactory> viewModelFactoryProvider) {

        this.dataManagerProvider = dataManagerProvider;

        this.uxCamTrackerProvider = uxCamTrackerProvider;

        this.presenterProvider = presenterProvider;

        this.schedulerProviderProvider = schedulerProviderProvider;

        this.viewModelFactoryProvider = viewModelFactoryProvider;

    }


    /**
     * Static entry point that forwards its arguments unchanged to the constructor.
     */
    public static MembersInjector<CourseDetailActivity> create(Provider<DataManager> dataManagerProvider,

            Provider<UxCamTracker> uxCamTrackerProvider,

            Provider<CourseDetailPresenter<CourseDetailView>> presenterProvider,

            Provider<SchedulerProvider> schedulerProviderProvider,

            Provider<ViewModelFactory> viewModelFactoryProvider) {

        return new CourseDetailMembersInjector(dataManagerProvider, uxCamTrackerProvider, presenterProvider, schedulerProviderProvider, viewModelFactoryProvider);

    }
    @Override
    public void injectMembers(CourseDetailActivity instance) {
        // Delegates to the named inject method so both entry points fill the same fields in the
        // same order.
        injectCourseDetail(instance);
    }

    public void injectCourseDetail(CourseDetailActivity instance) {
        // Base fields are set first, then the screen's presenter.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // The base activity's tracker is taken from uxCamTrackerProvider; this screen declares no
        // tracker field of its own.
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so presenter must stay visible to this package; it can be called
     * on its own to replace only the presenter.
     */
    public static void injectPresenter(CourseDetailActivity instance, CourseDetailPresenter<CourseDetailView> presenter) {
        instance.presenter = presenter;
    }

}
