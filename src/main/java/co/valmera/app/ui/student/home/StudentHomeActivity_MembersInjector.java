/*
 * Injects a StudentHomeActivity's fields. injectMembers delegates to injectFields, which reads one
 * value from each of five providers. It passes four of them to the shared BaseActivity injector
 * and stores the fifth, a tutor home presenter typed on HomeMvpView, in the activity's presenter
 * field. Each call reads the providers again, so whether the activity gets shared or new objects
 * depends on how those providers are scoped.
 */
package co.valmera.app.ui.student.home;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentHomeActivity_MembersInjector implements MembersInjector<StudentHomeActivity> {
    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<DataManager> dataManager;

    private Provider<UxCamTracker> analyticsHelper;

    private Provider<HomeMvpPresenter<HomeMvpView>> tutorHomePresenter;


    public StudentHomeActivity_MembersInjector(
            Provider<SchedulerProvider> schedulerProvider,
            Provider<ViewModelFactory> viewModelFactory,
            Provider<DataManager> dataManager,
            Provider<UxCamTracker> analyticsHelper,
            Provider<HomeMvpPresenter<HomeMvpView>> tutorHomePresenter) {
        this.schedulerProvider = schedulerProvider;
        this.viewModelFactory = viewModelFactory;
        this.dataManager = dataManager;
        this.analyticsHelper = analyticsHelper;
        this.tutorHomePresenter = tutorHomePresenter;
    }

    @Override
    public void injectMembers(StudentHomeActivity instance) {
        injectFields(instance);
    }

    public void injectFields(StudentHomeActivity instance) {
        // Base-class fields are filled first and the presenter last, and the provider get calls
        // happen in this same order.
        BaseActivity_MembersInjector.injectDataManager(instance, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(instance, analyticsHelper.get());
        injectTutorHomePresenter(instance, tutorHomePresenter.get());
    }

    /**
     * Static so a caller can set the field directly with an already-built presenter, without a
     * provider. It overwrites any previous value.
     */
    public static void injectTutorHomePresenter(StudentHomeActivity instance, HomeMvpPresenter<HomeMvpView> tutorHomePresenter) {
        instance.presenter = tutorHomePresenter;
    }
}
