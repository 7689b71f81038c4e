/*
 * Fills the injectable fields of AssignTestToStudentsActivity from five providers kept since
 * construction. injectMembers hands off to injectCourseStudentListActivity. That method calls
 * get() on each provider once per injection. It passes the data manager, scheduler provider,
 * view-model factory and tracker to BaseActivity_MembersInjector, then assigns the presenter field
 * directly through setPresenter. The same injector object can serve any number of activity
 * instances, since it keeps no per-activity state.
 */
package co.valmera.app.ui.tutor.createtest.assignTest;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssignTestActivityMembersInjector implements MembersInjector<AssignTestToStudentsActivity>{
    private Provider<DataManager> dataManager;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<UxCamTracker> uxCamTracker;

    /**
     * Presenter provider, typed to the StudentListView view interface that the activity's
     * presenter field expects.
     */
    private Provider<AssignTestStudentsPresenter<StudentListView>>
            presenter;

    public AssignTestActivityMembersInjector(Provider<DataManager> dataManager,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<ViewModelFactory> viewModelFactory,
        Provider<UxCamTracker> uxCamTracker,
        Provider<AssignTestStudentsPresenter<StudentListView>> presenter) {
      this.dataManager = dataManager;
      this.schedulerProvider = schedulerProvider;
      this.viewModelFactory = viewModelFactory;
      this.uxCamTracker = uxCamTracker;
      this.presenter = presenter;
    }

    /**
     * Static counterpart of the constructor, taking the providers in the same order.
     */
    public static AssignTestActivityMembersInjector create(Provider<DataManager> dataManager,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<ViewModelFactory> viewModelFactory,
        Provider<UxCamTracker> uxCamTracker,
        Provider<AssignTestStudentsPresenter<StudentListView>> presenter) {
      return new AssignTestActivityMembersInjector(dataManager, schedulerProvider, viewModelFactory, uxCamTracker, presenter);
    }


    @Override
    public void injectMembers(AssignTestToStudentsActivity assignSelectedStudentsActivity) {
        injectCourseStudentListActivity(assignSelectedStudentsActivity);
    }

    /**
     * Base-class fields go first and the presenter last. If a provider throws partway, the fields
     * set before it remain set on the activity.
     */
    public void injectCourseStudentListActivity(AssignTestToStudentsActivity assignSelectedStudentsActivity) {
        BaseActivity_MembersInjector.injectDataManager(assignSelectedStudentsActivity, dataManager.get());
        BaseActivity_MembersInjector.injectSchedulerProvider(assignSelectedStudentsActivity, schedulerProvider.get());
        BaseActivity_MembersInjector.injectViewModelFactory(assignSelectedStudentsActivity, viewModelFactory.get());
        BaseActivity_MembersInjector.injectUxCamTracker(assignSelectedStudentsActivity, uxCamTracker.get());
        setPresenter(assignSelectedStudentsActivity, presenter.get());
    }

    /**
     * Writes the activity's presenter field directly, so that field must stay visible to code in
     * this package.
     */
    public static void setPresenter(AssignTestToStudentsActivity instance,
                                    AssignTestStudentsPresenter<StudentListView> presenter) {
        instance.presenter = presenter;
    }
}
