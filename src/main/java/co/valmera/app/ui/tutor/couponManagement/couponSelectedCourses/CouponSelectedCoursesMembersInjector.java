/*
 * Fills the injectable fields of a CouponSelectedCourses screen from five javax.inject Providers,
 * acting as a Dagger MembersInjector. The constructor, or create, only stores the providers.
 * injectMembers then pulls one value from each provider, writes four of them through the shared
 * BaseActivity_MembersInjector helpers, and finally sets the screen's own presenter field. Nothing
 * is resolved before injectMembers runs, so a provider that cannot supply its value fails at
 * injection time, not when the injector is built.
 */
package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses;

import co.valmera.app.data.DataManager;

import co.valmera.app.data.analytics.UxCamTracker;

import co.valmera.app.ui.base.BaseActivity_MembersInjector;

import co.valmera.app.ui.base.ViewModelFactory;

import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponSelectedCoursesMembersInjector implements MembersInjector<CouponSelectedCourses> {
    /**
     * These are stored unresolved and queried again on every injectMembers call, so whether two
     * screens share a tracker or presenter depends on how each binding is scoped.
     */
    private Provider<UxCamTracker> analyticsManager;
    private Provider<CouponSelectedCoursesPresenter<CouponSelectedCoursesView>> presenter;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<DataManager> dataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public CouponSelectedCoursesMembersInjector(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponSelectedCoursesPresenter<CouponSelectedCoursesView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.analyticsManager = analyticsManagerProvider;
        this.presenter = presenterProvider;
        this.schedulerProvider = schedulerProviderProvider;
        this.dataManager = dataManagerProvider;
        this.viewModelFactory = viewModelFactoryProvider;
    }

    public static MembersInjector<CouponSelectedCourses> create(Provider<UxCamTracker> analyticsManagerProvider,
            Provider<CouponSelectedCoursesPresenter<CouponSelectedCoursesView>> presenterProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        // A static entry point that only wraps the constructor, so callers need not name this
        // concrete class.
        return new CouponSelectedCoursesMembersInjector(analyticsManagerProvider, presenterProvider, schedulerProviderProvider, dataManagerProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CouponSelectedCourses instance) {
        // The four base-class members go through the shared helper, so this class needs no access
        // to those fields. The presenter is set last, through this class's own helper.
        BaseActivity_MembersInjector.injectDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, this.analyticsManager.get());
        injectPresenter(instance, this.presenter.get());
    }

    public static void injectPresenter(CouponSelectedCourses instance, CouponSelectedCoursesPresenter<CouponSelectedCoursesView> presenter) {
        // This is a plain field write, so presenter must be visible from this package. A null
        // instance throws NullPointerException, while a null presenter is stored as given.
        instance.presenter = presenter;
    }
}
