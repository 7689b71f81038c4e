/*
 * Fills a HomeActivity's dependencies from seven providers passed in at construction.
 * injectMembers hands off to injectFields, which first sets the four base-activity fields through
 * BaseActivity_MembersInjector. It then sets the three HomeActivity fields through the static
 * setters. Each provider's get() is called once per injection, so the providers' own scoping
 * decides whether activities share instances. The static setters write the activity's fields
 * directly, so those fields must be visible from this package.
 */
package co.valmera.app.ui.tutor.home;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.grow.PosterCoachMarkHelper;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<DataManager> dataManagerProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<UxCamTracker> uxCamTrackerProvider;

    private Provider<HomeMvpPresenter<HomeMvpView>> homePresenterProvider;

    /**
     * Feeds the activity's own dataManager field, which is separate from the base-class data
     * manager set from dataManagerProvider. Nothing here requires the two providers to return the
     * same instance.
     */
    private Provider<DataManager> appDataManagerProvider;

    private Provider<PosterCoachMarkHelper> coachMarkHelperProvider;

    public HomeActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<UxCamTracker> uxCamTrackerProvider, Provider<HomeMvpPresenter<HomeMvpView>> homePresenterProvider, Provider<DataManager> appDataManagerProvider, Provider<PosterCoachMarkHelper> coachMarkHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.uxCamTrackerProvider = uxCamTrackerProvider;
        this.homePresenterProvider = homePresenterProvider;
        this.appDataManagerProvider = appDataManagerProvider;
        this.coachMarkHelperProvider = coachMarkHelperProvider;
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        injectFields(instance);
    }

    /**
     * Calls each provider exactly once, in a fixed order (base-class members first), and passes
     * the values straight to field setters with no null checks.
     */
    public void injectFields(HomeActivity instance) {
        BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, uxCamTrackerProvider.get());
        setPresenter(instance, homePresenterProvider.get());
        setDataManager(instance, appDataManagerProvider.get());
        setCoachMarkHelper(instance, coachMarkHelperProvider.get());
    }

    /**
     * Static so the setters can also be called directly with a ready value, without going through
     * the providers.
     */
    public static void setPresenter(HomeActivity instance, HomeMvpPresenter<HomeMvpView> presenter) {
        instance.presenter = presenter;
    }

    public static void setDataManager(HomeActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void setCoachMarkHelper(HomeActivity instance, PosterCoachMarkHelper coachMarkHelper) {
        instance.coachMarkHelper = coachMarkHelper;
    }
}
