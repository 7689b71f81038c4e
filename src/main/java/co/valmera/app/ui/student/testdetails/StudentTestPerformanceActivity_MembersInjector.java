/*
 * Fills the injectable fields of a StudentTestPerformanceActivity from six Providers.
 * injectMembers forwards to injectActivity, which sets the four base-class fields through
 * BaseActivity_MembersInjector and then the activity's own data manager and presenter. Each
 * Provider's get() runs once per call, and a Provider that throws leaves every later field unset.
 */
package co.valmera.app.ui.student.testdetails;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.UxCamTracker;
import co.valmera.app.ui.base.BaseActivity_MembersInjector;
import co.valmera.app.ui.base.ViewModelFactory;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksPresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Typed on StudentTestPerformanceActivity, so injectMembers needs no cast.
 */
public final class StudentTestPerformanceActivity_MembersInjector implements MembersInjector<StudentTestPerformanceActivity> {
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<UxCamTracker> uxCamTracker;
    private Provider<DataManager> dataManager;
    /**
     * The presenter type comes from the tutor edit-marks package, parameterised with
     * EditMarksMvpView.
     */
    private Provider<EditTestMarksPresenter<EditMarksMvpView>> editMarksPresenter;
    private Provider<DataManager> activityDataManager;
    private Provider<ViewModelFactory> viewModelFactory;

    public StudentTestPerformanceActivity_MembersInjector(
            Provider<SchedulerProvider> schedulerProvider,
            Provider<UxCamTracker> uxCamTracker,
            Provider<DataManager> dataManager,
            Provider<EditTestMarksPresenter<EditMarksMvpView>> editMarksPresenter,
            Provider<DataManager> activityDataManager,
            Provider<ViewModelFactory> viewModelFactory) {
        this.schedulerProvider = schedulerProvider;
        this.uxCamTracker = uxCamTracker;
        this.dataManager = dataManager;
        this.editMarksPresenter = editMarksPresenter;
        this.activityDataManager = activityDataManager;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(StudentTestPerformanceActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(StudentTestPerformanceActivity instance) {
        BaseActivity_MembersInjector.setDataManager(instance, this.dataManager.get());
        BaseActivity_MembersInjector.setSchedulerProvider(instance, this.schedulerProvider.get());
        BaseActivity_MembersInjector.setViewModelFactory(instance, this.viewModelFactory.get());
        BaseActivity_MembersInjector.setUxCamTracker(instance, this.uxCamTracker.get());
        // The activity's own field takes activityDataManager, not dataManager. Both yield a
        // DataManager but are read separately.
        setDataManager(instance, this.activityDataManager.get());
        setEditMarksPresenter(instance, this.editMarksPresenter.get());
    }

    public static void setDataManager(StudentTestPerformanceActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * The field written is named presenter, not editMarksPresenter. If either the field or this
     * setter is renamed, the assignment must still match the field.
     */
    public static void setEditMarksPresenter(StudentTestPerformanceActivity instance, EditTestMarksPresenter<EditMarksMvpView> editMarksPresenter) {
        instance.presenter = editMarksPresenter;
    }
}
